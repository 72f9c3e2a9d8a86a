/*
 * Extends BaseResult with one field of its own, a private List of Long values named data.
 */
package com.welnotix.android.cloudapi.result;

import com.welnotix.android.sdk.lib.request.BaseResult;

import java.util.List;

/**
 * 我管理的房间id
 */
public class ManageStarResult extends BaseResult {

    private List<Long> data;
}

/*
 * Like ManageStarResult, it extends BaseResult and adds only a private List of Long values named
 * data.
 */
package com.welnotix.android.cloudapi.result;

import com.welnotix.android.sdk.lib.request.BaseResult;

import java.util.List;

/**
 * 我守护的房间id
 */
public class MyGuardStarListResult extends BaseResult {

    private List<Long> data;
}

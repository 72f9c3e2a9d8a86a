/*
 * Models the family answer; data is one Family object.
 */
package com.welnotix.android.cloudapi.result;

import com.welnotix.android.cloudapi.data.Family;
import com.welnotix.android.sdk.lib.request.BaseResult;

/**
 * 家族信息
 */
public class FamilyInfoResult extends BaseResult {

    private Family data;
}

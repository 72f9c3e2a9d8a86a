/*
 * Models the sign-in record answer; data holds the number of days signed.
 */
package com.welnotix.android.cloudapi.result;

import com.welnotix.android.sdk.lib.request.BaseResult;

/**
 * 签到记录：已签到的天数
 */
public class SignRecordResult extends BaseResult {

    private Data data;

    public static class Data {

        private int days;
    }
}

/*
 * Models the sign-in reward answer; data holds the coins won, as a long.
 */
package com.welnotix.android.cloudapi.result;

import com.welnotix.android.sdk.lib.request.BaseResult;

/**
 * 签到或签到宝箱得到的奖励
 */
public class SignGiftResult extends BaseResult {

    private Data data;

    public static class Data {

        private long coin;
    }
}

/*
 * Models the balance answer; data holds the coin count as a long.
 */
package com.welnotix.android.cloudapi.result;

import com.welnotix.android.sdk.lib.request.BaseResult;

/**
 * 账户余额
 */
public class AccountInfoResult extends BaseResult {

    private Data data;

    public static class Data {

        private long coin;
    }
}

/*
 * Models the answer that says, as one boolean, whether the account profile is complete.
 */
package com.welnotix.android.cloudapi.result;

import com.welnotix.android.sdk.lib.request.BaseResult;

/**
 * 资料是否完整
 */
public class AccountStatusResult extends BaseResult {

    private Data data;

    public static class Data {

        private boolean complete;
    }
}

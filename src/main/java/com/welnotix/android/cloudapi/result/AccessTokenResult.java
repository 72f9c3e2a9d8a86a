/*
 * Models the answer to a login or a registration, whose data object carries the token.
 */
package com.welnotix.android.cloudapi.result;

import com.welnotix.android.sdk.lib.request.BaseResult;

/**
 * 登陆或注册得到的access_token
 */
public class AccessTokenResult extends BaseResult {

    private Data data;

    public Data getData() {
        return data;
    }

    /**
     * Gives null instead of throwing when the answer had no data object.
     */
    public String getAccessToken() {
        return data == null ? null : data.accessToken;
    }

    public static class Data {

        private String accessToken;

        public String getAccessToken() {
            return accessToken;
        }
    }
}

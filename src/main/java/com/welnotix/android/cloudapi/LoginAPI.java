/*
 * Builds the daily-login GET request on the current API base, with the token as access_token; the
 * base is read at each call.
 */
package com.welnotix.android.cloudapi;

import com.welnotix.android.cloudapi.config.APIConfig;
import com.welnotix.android.sdk.lib.request.BaseResult;
import com.welnotix.android.sdk.lib.request.GetMethodRequest;
import com.welnotix.android.sdk.lib.request.Request;

public final class LoginAPI {

    private LoginAPI() {
    }

    /**
     * 每日登陆
     */
    public static Request<? extends BaseResult> dayLogin(String token) {
        return new GetMethodRequest<>(BaseResult.class, APIConfig.getApiUrl(), "user/day_login").addQueryParam("access_token", token);
    }
}

/*
 * Builds GET requests for user data on the API base. Each carries the token as access_token and
 * names the result class that the answer is read into. The base is read from APIConfig on every
 * call, so setUrls affects only requests built afterwards.
 */
package com.welnotix.android.cloudapi;

import com.welnotix.android.cloudapi.config.APIConfig;
import com.welnotix.android.cloudapi.result.AccountInfoResult;
import com.welnotix.android.cloudapi.result.RechargeRecordListResult;
import com.welnotix.android.cloudapi.result.UserInfoResult;
import com.welnotix.android.sdk.lib.request.GetMethodRequest;
import com.welnotix.android.sdk.lib.request.Request;

public final class UserAPI {

    private UserAPI() {
    }

    public static Request<UserInfoResult> getUserInfo(String token) {
        return new GetMethodRequest<>(UserInfoResult.class, APIConfig.getApiUrl(), "user/info").addQueryParam("access_token", token);
    }

    public static Request<AccountInfoResult> getAccountInfo(String token) {
        return new GetMethodRequest<>(AccountInfoResult.class, APIConfig.getApiUrl(), "user/account_info").addQueryParam("access_token", token);
    }

    /**
     * nowPage and pageSize are sent as the page and size query parameters.
     */
    public static Request<RechargeRecordListResult> getRechargeRecords(String token, Integer nowPage, Integer pageSize) {
        return new GetMethodRequest<>(RechargeRecordListResult.class, APIConfig.getApiUrl(), "user/recharge_records").addQueryParam("access_token", token)
                .addQueryParam("page", nowPage).addQueryParam("size", pageSize);
    }
}

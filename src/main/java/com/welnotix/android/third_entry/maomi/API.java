/*
 * Logs in through a partner channel by sending only the user id, as user_id, in a GET; the id is
 * not cached, and a null id is left out of the query.
 */
package com.welnotix.android.third_entry.maomi;

import com.welnotix.android.cloudapi.config.APIConfig;
import com.welnotix.android.cloudapi.result.AccessTokenResult;
import com.welnotix.android.sdk.lib.request.GetMethodRequest;
import com.welnotix.android.sdk.lib.request.RequestCallback;

/**
 * 猫咪渠道的登陆
 */
public final class API {

    private API() {
    }

    public static void login(String userId, RequestCallback<AccessTokenResult> callback) {
        new GetMethodRequest<>(AccessTokenResult.class, APIConfig.getUserSystemUrl(), "third/maomi").addQueryParam("user_id", userId).execute(callback);
    }
}

/*
 * Logs in through a partner channel with the user's id, nickname, avatar, gold amount and
 * signature, each sent as a GET parameter such as nick_name or pic. Null values are omitted, and
 * the callback receives the AccessTokenResult.
 */
package com.welnotix.android.third_entry.paojiao;

import com.welnotix.android.cloudapi.config.APIConfig;
import com.welnotix.android.cloudapi.result.AccessTokenResult;
import com.welnotix.android.sdk.lib.request.GetMethodRequest;
import com.welnotix.android.sdk.lib.request.RequestCallback;

/**
 * 泡椒联运渠道的登陆（带金币）
 */
public final class API {

    private API() {
    }

    public static void login(String userId, String nickname, String avatar, String gold, String sign, RequestCallback<AccessTokenResult> callback) {
        new GetMethodRequest<>(AccessTokenResult.class, APIConfig.getUserSystemUrl(), "third/paojiao").addQueryParam("user_id", userId)
                .addQueryParam("nick_name", nickname).addQueryParam("pic", avatar).addQueryParam("gold", gold).addQueryParam("sign", sign).execute(callback);
    }
}

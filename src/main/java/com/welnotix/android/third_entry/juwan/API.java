/*
 * Logs in through a partner channel. It first stores the partner user id in the cache, which also
 * publishes THIRD_ENTRY_USER_ID. It then sends a GET to the user-system URL with user_id, token
 * and sign, leaving out any null values.
 */
package com.welnotix.android.third_entry.juwan;

import com.welnotix.android.cloudapi.config.APIConfig;
import com.welnotix.android.cloudapi.result.AccessTokenResult;
import com.welnotix.android.framework.storage.cache.Cache;
import com.welnotix.android.framework.storage.cache.ObjectCacheID;
import com.welnotix.android.sdk.lib.request.GetMethodRequest;
import com.welnotix.android.sdk.lib.request.RequestCallback;

/**
 * 巨玩联运渠道的登陆
 */
public final class API {

    private API() {
    }

    public static void login(String userId, String token, String sign, RequestCallback<AccessTokenResult> callback) {
        // Written before the request, so the id stays cached even if the login fails.
        Cache.write(ObjectCacheID.THIRD_ENTRY_USER_ID, userId);
        new GetMethodRequest<>(AccessTokenResult.class, APIConfig.getUserSystemUrl(), "third/juwan")
                .addQueryParam("user_id", userId).addQueryParam("token", token).addQueryParam("sign", sign).execute(callback);
    }
}

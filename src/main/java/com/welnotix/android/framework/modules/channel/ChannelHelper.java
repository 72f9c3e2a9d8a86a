/*
 * Reads the partner-login user id from the cache entry that a partner login API writes before its
 * request; returns null when nothing is cached.
 */
package com.welnotix.android.framework.modules.channel;

import com.welnotix.android.framework.storage.cache.Cache;
import com.welnotix.android.framework.storage.cache.ObjectCacheID;

/**
 * 合作渠道的帮助方法
 */
public final class ChannelHelper {

    private ChannelHelper() {
    }

    /**
     * 合作方登陆时传入的用户id
     */
    public static String getThirdEntryUserId() {
        return Cache.read(ObjectCacheID.THIRD_ENTRY_USER_ID);
    }
}

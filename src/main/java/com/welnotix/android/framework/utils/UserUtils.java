/*
 * Reads and updates the signed-in user's data, all through Cache. Each getter parses the stored
 * JSON afresh, and each update publishes the changed entry to observers. Login state depends only
 * on a non-empty saved access token, not on cached user info.
 */
package com.welnotix.android.framework.utils;

import com.welnotix.android.cloudapi.result.LoginInfo;
import com.welnotix.android.cloudapi.result.UserInfoResult;
import com.welnotix.android.framework.storage.cache.Cache;
import com.welnotix.android.framework.storage.cache.ObjectCacheID;
import com.welnotix.android.sdk.lib.util.StringUtils;

import java.util.EnumSet;
import java.util.List;

/**
 * 当前用户的数据
 */
public final class UserUtils {

    private UserUtils() {
    }

    public static boolean hasUserInfo() {
        UserInfoResult userInfo = Cache.readUserInfo();
        return userInfo != null && userInfo.getData() != null;
    }

    public static long getUserId() {
        // Reads the cache twice; returns 0 when no user info is cached.
        return hasUserInfo() ? Cache.readUserInfo().getData().getId() : 0L;
    }

    public static boolean isLogin() {
        return !StringUtils.isEmpty(Cache.readAccessToken());
    }

    /**
     * 清除当前用户的数据；登陆历史、每日登陆记录与合作方id保留
     */
    public static void clearUserData() {
        // Removes 11 of the 14 entries, including ACCESS_TOKEN, USER_INFO and CUTE_NO; each
        // removal publishes null for its key.
        for (ObjectCacheID id : EnumSet.complementOf(EnumSet.of(ObjectCacheID.LOGIN_INFO_LIST, ObjectCacheID.DAY_LOGIN_MAP, ObjectCacheID.THIRD_ENTRY_USER_ID))) {
            Cache.remove(id);
        }
    }

    public static LoginInfo findLoginInfo(List<LoginInfo> loginInfos, long userId) {
        // The first match wins; the list must not be null.
        for (LoginInfo loginInfo : loginInfos) {
            if (loginInfo.getUserId() == userId) {
                return loginInfo;
            }
        }
        return null;
    }

    public static void handleTokenExpired() {
        clearUserData();
    }

    public static void updateNickName(String nickName) {
        // Reads, changes and writes back, so USER_INFO observers receive the whole updated object;
        // when nothing is cached, nothing happens.
        UserInfoResult userInfo = Cache.readUserInfo();
        if (userInfo != null) {
            userInfo.getData().setNickName(nickName);
            Cache.writeUserInfo(userInfo);
        }
    }

    public static void updateEnterRoomName(String enterInfo) {
        UserInfoResult userInfo = Cache.readUserInfo();
        if (userInfo != null) {
            userInfo.getData().setEnterInfo(enterInfo);
            Cache.writeUserInfo(userInfo);
        }
    }
}

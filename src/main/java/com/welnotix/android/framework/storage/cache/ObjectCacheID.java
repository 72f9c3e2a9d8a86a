/*
 * Pairs each cache entry with the Type that Cache uses to read and write its JSON. The constant's
 * name is also the SharedPreferences key and the link to the DataKey of the same name. Generic
 * entries use a TypeToken so Gson rebuilds the element types instead of returning plain maps.
 */
package com.welnotix.android.framework.storage.cache;

import com.google.gson.reflect.TypeToken;
import com.welnotix.android.cloudapi.result.FamilyCostInfoResult;
import com.welnotix.android.cloudapi.result.FamilyInfoResult;
import com.welnotix.android.cloudapi.result.FavStarListResult;
import com.welnotix.android.cloudapi.result.FriendListResult;
import com.welnotix.android.cloudapi.result.LoginInfo;
import com.welnotix.android.cloudapi.result.ManageStarResult;
import com.welnotix.android.cloudapi.result.MissionListResult;
import com.welnotix.android.cloudapi.result.MyGuardStarListResult;
import com.welnotix.android.cloudapi.result.SignRecordResult;
import com.welnotix.android.cloudapi.result.UserInfoResult;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

/**
 * 缓存项与其数据类型
 */
public enum ObjectCacheID {
    ACCESS_TOKEN(String.class),
    USER_INFO(UserInfoResult.class),
    THIRD_ENTRY_USER_ID(String.class),
    /**
     * Without this TypeToken, Gson would read the elements back as maps rather than as LoginInfo
     * objects.
     */
    LOGIN_INFO_LIST(new TypeToken<List<LoginInfo>>() { }.getType()),
    FAV_STAR_LIST(FavStarListResult.class),
    MISSION_LIST(MissionListResult.class),
    MY_FAMILY(FamilyInfoResult.class),
    FAMILY_COST_INFO(FamilyCostInfoResult.class),
    FRIEND_LIST(FriendListResult.class),
    MANAGE_STAR_LIST(ManageStarResult.class),
    DAY_LOGIN_MAP(new TypeToken<Map<Long, Long>>() { }.getType()),
    SIGN_RECORD(SignRecordResult.class),
    MY_GUARD_STAR_LIST(MyGuardStarListResult.class),
    CUTE_NO(Long.class);

    /**
     * Package-private, so only Cache reads it.
     */
    final Type type;

    ObjectCacheID(Type type) {
        this.type = type;
    }
}

/*
 * Stores typed objects as JSON strings in the private "cache" SharedPreferences file, one key per
 * ObjectCacheID name, and reads and writes them through each id's declared type. Every write or
 * removal then announces the new value, or null, on ObserverHub under the DataKey of the same
 * name. The typed helpers only choose the id. All of them work only after BaseApplication has set
 * the application.
 */
package com.welnotix.android.framework.storage.cache;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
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
import com.welnotix.android.framework.base.BaseApplication;
import com.welnotix.android.framework.observer.DataKey;
import com.welnotix.android.framework.observer.ObserverHub;
import com.welnotix.android.framework.storage.preferences.Preferences;

import java.util.List;
import java.util.Map;

/**
 * 对象缓存：以JSON存入SharedPreferences，写入后在ObserverHub上发布对应的DataKey
 */
public final class Cache {

    /**
     * Plain Gson with no naming policy, so cached JSON uses the Java field names rather than the
     * underscore names of server answers.
     */
    private static final Gson GSON = new Gson();
    private static final String THIRD_ENTRY_USER_ID_KEY = "third_entry_user_id";

    private Cache() {
    }

    private static SharedPreferences store() {
        return BaseApplication.getApplication().getSharedPreferences("cache", Context.MODE_PRIVATE);
    }

    /**
     * T is unchecked: it must match id.type, or the caller gets a ClassCastException on
     * assignment. Returns null for a key that was never written or was removed.
     */
    public static <T> T read(ObjectCacheID id) {
        String json = store().getString(id.name(), null);
        return json == null ? null : GSON.<T>fromJson(json, id.type);
    }

    public static void write(ObjectCacheID id, Object value) {
        store().edit().putString(id.name(), GSON.toJson(value, id.type)).apply();
        // Observers are told after apply, which updates SharedPreferences' in-memory copy at once,
        // so an observer that reads during the callback gets the new value.
        publish(id, value);
    }

    public static void remove(ObjectCacheID id) {
        store().edit().remove(id.name()).apply();
        publish(id, null);
    }

    private static void publish(ObjectCacheID id, Object value) {
        // Matches by name, so ObjectCacheID.USER_INFO publishes DataKey.USER_INFO; an id with no
        // key of the same name, such as CUTE_NO, publishes nothing.
        for (DataKey key : DataKey.values()) {
            if (key.name().equals(id.name())) {
                ObserverHub.getInstance().publish(key, value);
            }
        }
    }

    public static String readAccessToken() {
        return read(ObjectCacheID.ACCESS_TOKEN);
    }

    public static void writeAccessToken(String token) {
        write(ObjectCacheID.ACCESS_TOKEN, token);
    }

    public static UserInfoResult readUserInfo() {
        return read(ObjectCacheID.USER_INFO);
    }

    public static void writeUserInfo(UserInfoResult userInfo) {
        write(ObjectCacheID.USER_INFO, userInfo);
    }

    /**
     * 保存本账号绑定的合作方用户id（不随THIRD_ENTRY_USER_ID移除）
     */
    public static void writeThirdEntryUserId(String userId) {
        // Kept in the separate "preferences" file under its own key, so Cache.read and
        // Cache.remove never touch this value; observers still receive the THIRD_ENTRY_USER_ID
        // key.
        Preferences.edit().putString(THIRD_ENTRY_USER_ID_KEY, userId).apply();
        ObserverHub.getInstance().publish(DataKey.THIRD_ENTRY_USER_ID, userId);
    }

    public static List<LoginInfo> readLoginInfoList() {
        return read(ObjectCacheID.LOGIN_INFO_LIST);
    }

    public static void writeLoginInfoList(List<LoginInfo> list) {
        write(ObjectCacheID.LOGIN_INFO_LIST, list);
    }

    public static FavStarListResult readFavStarList() {
        return read(ObjectCacheID.FAV_STAR_LIST);
    }

    public static void writeFavStarList(FavStarListResult result) {
        write(ObjectCacheID.FAV_STAR_LIST, result);
    }

    public static MissionListResult readMissionList() {
        return read(ObjectCacheID.MISSION_LIST);
    }

    public static void writeMissionList(MissionListResult result) {
        write(ObjectCacheID.MISSION_LIST, result);
    }

    public static void writeMyFamily(FamilyInfoResult result) {
        write(ObjectCacheID.MY_FAMILY, result);
    }

    public static void writeFamilyCostInfo(FamilyCostInfoResult result) {
        write(ObjectCacheID.FAMILY_COST_INFO, result);
    }

    public static void writeFriendList(FriendListResult result) {
        write(ObjectCacheID.FRIEND_LIST, result);
    }

    public static void writeManageStarList(ManageStarResult result) {
        write(ObjectCacheID.MANAGE_STAR_LIST, result);
    }

    /**
     * The keys come back as Long because the TypeToken in ObjectCacheID carries Map<Long, Long>,
     * and Gson rebuilds them from their JSON string form.
     */
    public static Map<Long, Long> readDayLoginMap() {
        return read(ObjectCacheID.DAY_LOGIN_MAP);
    }

    public static void writeDayLoginMap(Map<Long, Long> map) {
        write(ObjectCacheID.DAY_LOGIN_MAP, map);
    }

    public static void writeSignRecord(SignRecordResult result) {
        write(ObjectCacheID.SIGN_RECORD, result);
    }

    public static void writeMyGuardStarList(MyGuardStarListResult result) {
        write(ObjectCacheID.MY_GUARD_STAR_LIST, result);
    }
}

/*
 * Names the observable data. Each constant matches an ObjectCacheID by name, and Cache.publish
 * uses that match to find the key to announce, so renaming only one side stops that key's updates.
 */
package com.welnotix.android.framework.observer;

/**
 * 可被观察的数据，每个缓存项一个
 */
public enum DataKey {
    ACCESS_TOKEN,
    USER_INFO,
    THIRD_ENTRY_USER_ID,
    LOGIN_INFO_LIST,
    FAV_STAR_LIST,
    MISSION_LIST,
    MY_FAMILY,
    FAMILY_COST_INFO,
    FRIEND_LIST,
    MANAGE_STAR_LIST,
    DAY_LOGIN_MAP,
    SIGN_RECORD,
    MY_GUARD_STAR_LIST
}

/*
 * Lists every command and event along with the parameter types its handler takes.
 * CommandMapBuilder uses these exact types to find the handler method, so a handler's declared
 * parameters must match them one for one. Entries with no types need a no-argument handler. The
 * DataPair entries carry their two values in a single parameter.
 */
package com.welnotix.android.framework.modules;

import android.content.Context;

import com.welnotix.android.cloudapi.result.LoginInfo;
import com.welnotix.android.framework.control.command.DataPair;

/**
 * 命令：处理方法或事件，带参数类型（用于查找处理方法与参数检测）
 */
public enum Command {
    REGISTER(Context.class, String.class, String.class, String.class, String.class),
    PHONE_REGISTER(Context.class, String.class, String.class, String.class),
    LOGIN(String.class, String.class),
    LOGIN_WITH_AUTH_CODE(String.class, String.class, String.class, String.class),
    LOGIN_BY_THIRD_ENTRY(String.class, String.class, String.class),
    LOGIN_BY_THIRD_ENTRY_WITH_GOLD(String.class, String.class, String.class, String.class, String.class),
    LOGIN_BY_CACHE(LoginInfo.class),
    LOGIN_WHEN_APP_START(String.class),
    /**
     * The types are boxed, so a DO_DAY_LOGIN handler must declare Long, not long, or getMethod
     * will not find it.
     */
    DO_DAY_LOGIN(Long.class),
    REQUEST_USER_INFO,
    REQUEST_BAG_GIFTS,
    REQUEST_FAV_STAR_LIST,
    REQUEST_MISSION,
    REQUEST_MY_FAMILY,
    ADD_FAV_STAR(Context.class, Long.class, String.class, String.class, String.class, Integer.class, Integer.class, Boolean.class),
    DEL_FAV_STAR(Long.class),
    MODIFY_NICKNAME(String.class),
    MODIFY_ENTER_ROOM_NICKNAME(String.class),
    MODIFY_PIC(String.class),
    MODIFY_CITY(String.class),
    MODIFY_GENDER(Integer.class),
    MODIFY_CONSTELLATION(Integer.class),
    REQUEST_ACCOUNT_INFO,
    REQUEST_ACCOUNT_STATUS,
    REQUEST_RECHARGE_RECORDS(Integer.class, Integer.class),
    GET_BONUS(String.class),
    ADD_FRIEND(Long.class, String.class),
    REQUEST_FRIEND_LIST,
    GET_MY_MANAGE_STAR_LIST,
    REQUEST_MY_GUARD_STAR_LIST,
    REQUEST_SIGN_CHECK,
    REQUEST_SIGN_RECORD(Boolean.class),
    REQUEST_SIGN_CHEST,
    REQUEST_SET_CUTE_NUM(Long.class),

    // 事件与发给其他模块的请求
    LOGIN_FINISHED(DataPair.class),
    REQUEST_USER_INFO_SUCCESS,
    REQUEST_MY_FAV_FAMILY_ROOM_LIST,
    CONNECT_IM_SOCKET(String.class),
    REQUEST_FAV_STAR_LIST_SUCCESS,
    REQUEST_FAV_STAR_LIST_FAIL,
    REQUEST_BAG_GIFTS_SUCCESS(DataPair.class),
    REQUEST_BAG_GIFTS_FAIL(DataPair.class),
    MODIFY_NICKNAME_SUCCESS(DataPair.class),
    MODIFY_ENTER_ROOM_NICKNAME_SUCCESS,
    REQUEST_ACCOUNT_INFO_SUCCESS(DataPair.class),
    REQUEST_ACCOUNT_INFO_FAIL,
    REQUEST_ACCOUNT_STATUS_SUCCESS(DataPair.class),
    REQUEST_RECHARGE_RECORDS_SUCCESS(DataPair.class),
    REQUEST_RECHARGE_RECORDS_FAIL(DataPair.class),
    REQUEST_SIGN_CHECK_SUCCESS(DataPair.class),
    REQUEST_SIGN_RECORD_SUCCESS(DataPair.class),
    REQUEST_SIGN_CHEST_SUCCESS(DataPair.class);

    /**
     * Never null: a constant written without arguments gets an empty array from the varargs
     * constructor.
     */
    private final Class<?>[] paramTypes;

    Command(Class<?>... paramTypes) {
        this.paramTypes = paramTypes;
    }

    public Class<?>[] getParamTypes() {
        // Returns a copy, so callers cannot change the types stored in the constant.
        return paramTypes.clone();
    }
}

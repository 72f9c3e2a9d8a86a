/*
 * Reports session start and end events to UmsAgent. sessionStart holds the start time in
 * milliseconds and is 0 while no session is open.
 */
package com.welnotix.android.framework.utils;

import com.wbtech.ums.UmsAgent;
import com.welnotix.android.framework.base.BaseApplication;

/**
 * 用户会话的统计：换用户时结束旧会话，开始新会话
 */
public final class SessionUtils {

    private static long sessionStart;

    private SessionUtils() {
    }

    public static void endSession() {
        if (sessionStart != 0) {
            UmsAgent.onEvent(BaseApplication.getApplication(), "session_end", String.valueOf(System.currentTimeMillis() - sessionStart));
            sessionStart = 0;
        }
    }

    /**
     * Call endSession first: this line overwrites sessionStart, so an open session's length would
     * never be reported. The user id is 0 when no user info is cached.
     */
    public static void startSession() {
        sessionStart = System.currentTimeMillis();
        UmsAgent.onEvent(BaseApplication.getApplication(), "session_start", String.valueOf(UserUtils.getUserId()));
    }
}

/*
 * Handles the result codes that all requests share. Only the expired-access-token code is acted
 * on, by clearing the user's cached data; for any other code the caller shows its own message.
 */
package com.welnotix.android.framework.utils;

import com.welnotix.android.cloudapi.ResultCode;

/**
 * 通用错误码的处理
 */
public final class ErrorCodeUtils {

    private ErrorCodeUtils() {
    }

    /**
     * @return 已处理时为true（调用方不再提示）
     */
    public static boolean handleErrorCode(int code) {
        if (code == ResultCode.ACCESS_TOKEN_EXPIRED.value()) {
            UserUtils.handleTokenExpired();
            return true;
        }
        return false;
    }
}

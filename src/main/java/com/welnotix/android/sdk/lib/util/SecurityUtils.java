/*
 * Digests text by delegating to UserInfo.getFingerPrint from the mobile library and returns that
 * method's result.
 */
package com.welnotix.android.sdk.lib.util;

import com.mobilewindowlib.data.UserInfo;

public final class SecurityUtils {

    private SecurityUtils() {
    }

    public static final class Encryptor {

        private Encryptor() {
        }

        /**
         * 密码的MD5（十六进制）
         */
        public static String encrypt(String text) {
            return UserInfo.getFingerPrint(text);
        }
    }
}

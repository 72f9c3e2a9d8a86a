/*
 * Appends "&key=" and KEY to the input and returns UserInfo.getFingerPrint of the result.
 */
package com.lornelia.cloudpcsdk.cloudpc.utils;

import com.mobilewindowlib.data.UserInfo;

public class SignUtils {
    //与服务器约定的签名密钥
    private static final String KEY = "cloudpc-sdk";

    /** md5(str&key=KEY)，小写十六进制 */
    public static String sign(String str) {
        return UserInfo.getFingerPrint(str + "&key=" + KEY);
    }
}

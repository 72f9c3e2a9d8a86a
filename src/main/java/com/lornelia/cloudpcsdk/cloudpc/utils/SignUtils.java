package com.lornelia.cloudpcsdk.cloudpc.utils;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class SignUtils {
    //与服务器约定的签名密钥
    private static final String KEY = "cloudpc-sdk";

    /** md5(str&key=KEY)，小写十六进制 */
    public static String sign(String str) {
        try {
            byte[] md5 = MessageDigest.getInstance("MD5").digest((str + "&key=" + KEY).getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, md5));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}

/*
 * Holds the signed-in user's profile in public fields that Setting saves to and reads from
 * preferences, plus a static MD5 signature helper; the constructor does not use its Context.
 */
package com.mobilewindowlib.data;

import android.content.Context;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/** 用户信息 */
public class UserInfo {
    public String UserName = "";
    public String NickName = "";
    public String Sex = "";
    public String HeadIMG = "";
    public String ID = "";
    /** Coins. */
    public int MoBi;
    public boolean Golden;

    public UserInfo(Context context) {
    }

    public boolean isGoldenMember() {
        return Golden;
    }

    /** The request signature: the MD5 of text, 32 lower-case hex digits. */
    public static String getFingerPrint(String text) {
        try {
            byte[] md5 = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            // BigInteger(1, ...) reads the digest as a positive number, and the 032 width keeps
            // leading zeros, so a digest starting with byte 0x0f prints as 0f... and not f...; a
            // null text fails inside the try and comes out as IllegalStateException.
            return String.format("%032x", new BigInteger(1, md5));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}

package com.mobilewindowcenter;

import java.security.SecureRandom;
import java.util.regex.Pattern;

/** 中心设置: validators and verify codes; the rest is inherited. */
public class Setting extends com.mobilewindowlib.mobiletool.Setting {

    public static int expandIconSize = dp(12);
    public static int itemIconSize = dp(20);

    private static final SecureRandom random = new SecureRandom();
    private static final String CODE_CHARS = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";
    private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");
    private static final Pattern USERNAME = Pattern.compile("^[A-Za-z0-9_]{3,20}$");
    private static final Pattern SPECIAL = Pattern.compile("[\\s`~!@#$%^&*()+=|{}':;,\\[\\].<>/?\\\\\"]");

    /** A 4-character code the user must type back. */
    public static String createVerifyCode() {
        StringBuilder code = new StringBuilder();
        for (int i = 0; i < 4; i++) {
            code.append(CODE_CHARS.charAt(random.nextInt(CODE_CHARS.length())));
        }
        return code.toString();
    }

    public static boolean isValidEmail(String email) {
        return email != null && EMAIL.matcher(email).matches();
    }

    /** 3 to 20 letters, digits or underscores. */
    public static boolean isValidUsername(String name) {
        return name != null && USERNAME.matcher(name).matches();
    }

    public static boolean hasSpecialChars(String text) {
        return SPECIAL.matcher(text).find();
    }
}

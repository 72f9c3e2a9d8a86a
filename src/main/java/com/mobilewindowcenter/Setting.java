/*
 * Adds account-form helpers to the inherited Setting: random verify codes, email, username and
 * special-character checks, file-size and date formatting, and guide and thumbnail helpers.
 */
package com.mobilewindowcenter;

import java.security.SecureRandom;
import java.util.regex.Pattern;

/** 中心设置: validators and verify codes; the rest is inherited. */
public class Setting extends com.mobilewindowlib.mobiletool.Setting {

    public static int expandIconSize = dp(12);
    public static int itemIconSize = dp(20);

    private static final SecureRandom random = new SecureRandom();
    /**
     * 32 symbols without I, O, 0 or 1, so four picks give 32^4 = 1,048,576 possible codes.
     */
    private static final String CODE_CHARS = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";
    private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");
    private static final Pattern USERNAME = Pattern.compile("^[A-Za-z0-9_]{3,20}$");
    /**
     * Matches whitespace and the listed punctuation; underscore and hyphen are not in the set, so
     * "my-name_1" has none.
     */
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
        // find means one such character anywhere is enough. Unlike the validators there is no null
        // check, so text must not be null.
        return SPECIAL.matcher(text).find();
    }

    /** The new-user guide is running. */
    public static boolean guideMode;

    /** Shows the guide's next step. */
    public static void showGuide(android.content.Context context, String step) {
        showTip(context, step);
    }

    /** A video's thumbnail; null for other files. */
    public static android.graphics.Bitmap getLocalVideoBitmap(android.content.Context context, String path) {
        return android.media.ThumbnailUtils.createVideoThumbnail(path, android.provider.MediaStore.Images.Thumbnails.MINI_KIND);
    }

    /** 1023 B, 1.5 KB, 2.0 MB ... */
    public static String formatFileSize(long size) {
        if (size < 1024) {
            return size + " B";
        }
        // unit is the whole power of 1024: 1536 gives 1 and prints "1.5 KB", 3145728 gives 2 and
        // prints "3.0 MB". Locale.US keeps the dot as the decimal mark.
        int unit = (int) (Math.log(size) / Math.log(1024));
        return String.format(java.util.Locale.US, "%.1f %cB", size / Math.pow(1024, unit), "KMGTPE".charAt(unit - 1));
    }

    public static String formatDate(long time) {
        // A new formatter on every call, since SimpleDateFormat is not thread-safe; time is in
        // epoch milliseconds and is shown in the device's time zone.
        return new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm", java.util.Locale.US).format(new java.util.Date(time));
    }
}

/*
 * Keeps app-wide state in static fields: the application context and data folders set by init,
 * screen values read once from system resources, and the signed-in user. The user lives in a
 * memory cache backed by the user preferences file; getUserInfo fills it lazily and saveUserInfo
 * writes it. Other settings sit in a separate setting file, so signing out leaves them alone. init
 * must run before anything reads context or the paths.
 */
package com.mobilewindowlib.mobiletool;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;
import android.widget.Toast;

import com.mobilewindowlib.data.UserInfo;

import java.io.File;
import java.util.Locale;

/**
 * 全局设置: the base of com.mobilewindowcenter.Setting and com.eldaNia.Setting. All members are
 * static and live once in the chain.
 */
@SuppressWarnings("deprecation")
public class Setting {

    @SuppressLint("StaticFieldLeak")
    static Context context;
    /** Base url of the app server, ending with "/". */
    public static String serverUrl = "http://localhost/";
    public static String dataPath;
    public static String voiceCachePath;
    /**
     * These are read from the system resources when the class loads, not from any Context, and
     * nothing in this class updates them.
     */
    public static float density = Resources.getSystem().getDisplayMetrics().density;
    public static int dpi = Resources.getSystem().getDisplayMetrics().densityDpi;
    public static boolean isTablet = Resources.getSystem().getConfiguration().smallestScreenWidthDp >= 600;
    public static boolean isEnglish = Locale.getDefault().getLanguage().equals("en");
    private static UserInfo userInfo;

    public static class ViewBounds {
        public int left, top, right, bottom, width, height;
    }

    /** Keeps the application context and makes the data folders. */
    public static void init(Context ctx) {
        // The application context is kept instead of ctx, so the static field does not hold an
        // Activity.
        context = ctx.getApplicationContext();
        dataPath = folder(new File(context.getFilesDir(), "data"));
        voiceCachePath = folder(new File(context.getCacheDir(), "voice"));
    }

    private static String folder(File dir) {
        dir.mkdirs();
        // The trailing slash lets callers append a file name directly.
        return dir.getAbsolutePath() + "/";
    }

    protected static int dp(int value) {
        // With density 2.0, dp(16) is 32; with density 1.5, dp(3) is 4.5, which rounds to 5.
        return Math.round(value * density);
    }

    /** x, y, width, height; -1 fills the parent. */
    public static AbsoluteLayout.LayoutParams createLayoutParams(int x, int y, int width, int height) {
        // The arguments are reordered into AbsoluteLayout's width, height, x, y order.
        return new AbsoluteLayout.LayoutParams(width, height, x, y);
    }

    public static AbsoluteLayout.LayoutParams cloneParams(AbsoluteLayout.LayoutParams p) {
        return createLayoutParams(p.x, p.y, p.width, p.height);
    }

    public static Rect toRect(AbsoluteLayout.LayoutParams p) {
        return new Rect(p.x, p.y, p.x + p.width, p.y + p.height);
    }

    /** The bounds a view is given by its AbsoluteLayout params, before any layout pass. */
    public static ViewBounds getViewBounds(View view) {
        ViewBounds b = new ViewBounds();
        ViewGroup.LayoutParams p = view.getLayoutParams();
        if (p instanceof AbsoluteLayout.LayoutParams) {
            b.left = ((AbsoluteLayout.LayoutParams) p).x;
            b.top = ((AbsoluteLayout.LayoutParams) p).y;
            b.width = p.width;
            b.height = p.height;
        } else {
            // Without AbsoluteLayout params the laid-out position is used, which is all zeros
            // before the first layout pass.
            b.left = view.getLeft();
            b.top = view.getTop();
            b.width = view.getWidth();
            b.height = view.getHeight();
        }
        // For x 10, y 20, width 100 and height 50 this gives right 110 and bottom 70.
        b.right = b.left + b.width;
        b.bottom = b.top + b.height;
        return b;
    }

    /** The signed-in user, read back from the store after a restart; null when nobody is. */
    public static UserInfo getUserInfo(Context ctx) {
        if (userInfo == null) {
            SharedPreferences store = ctx.getSharedPreferences("user", Context.MODE_PRIVATE);
            // The UserName key marks a saved user; without it nothing is cached, and the store is
            // read again on the next call.
            if (store.contains("UserName")) {
                UserInfo user = new UserInfo(ctx);
                user.UserName = store.getString("UserName", "");
                user.NickName = store.getString("NickName", "");
                user.Sex = store.getString("Sex", "");
                user.HeadIMG = store.getString("HeadIMG", "");
                user.ID = store.getString("ID", "");
                user.MoBi = store.getInt("MoBi", 0);
                user.Golden = store.getBoolean("Golden", false);
                userInfo = user;
            }
        }
        return userInfo;
    }

    public static void setUserInfo(UserInfo user) {
        // Only the memory copy changes; the store keeps the previous user for the next restart.
        userInfo = user;
    }

    /** Stores the user; null signs out. */
    public static void saveUserInfo(Context ctx, UserInfo user) {
        userInfo = user;
        // clear comes first so that no field of an earlier user survives, and a null user leaves
        // the store without UserName, which getUserInfo reads as signed out.
        SharedPreferences.Editor editor = ctx.getSharedPreferences("user", Context.MODE_PRIVATE).edit().clear();
        if (user != null) {
            editor.putString("UserName", user.UserName).putString("NickName", user.NickName)
                    .putString("Sex", user.Sex).putString("HeadIMG", user.HeadIMG).putString("ID", user.ID)
                    .putInt("MoBi", user.MoBi).putBoolean("Golden", user.Golden);
        }
        // apply writes in the background, while the memory copy is already current.
        editor.apply();
    }

    public static boolean isLoggedIn() {
        // Checks only the memory cache, so after a restart it is false until getUserInfo or
        // setUserInfo fills the cache; a blank UserName also counts as signed out.
        return userInfo != null && !StringUtils.isEmpty(userInfo.UserName);
    }

    public static void putString(Context ctx, String key, String value) {
        ctx.getSharedPreferences("setting", Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }

    public static void showToast(Context ctx, String message) {
        Toast.makeText(ctx, message, Toast.LENGTH_SHORT).show();
    }

    /** A message that stays longer than a toast. */
    public static void showTip(Context ctx, String message) {
        Toast.makeText(ctx, message, Toast.LENGTH_LONG).show();
    }

    public static String getString(Context ctx, String key, String defValue) {
        return ctx.getSharedPreferences("setting", Context.MODE_PRIVATE).getString(key, defValue);
    }
}

/*
 * Holds the launcher's sizes, colours, screen checks and view helpers on top of the inherited
 * com.mobilewindowcenter.Setting, which supplies dp, density and createLayoutParams. The add
 * helpers build a view, place it at x and y through createLayoutParams, add it to parent and
 * return it, so callers can chain a listener. The class also keeps static state that other code
 * shares: the share-prompt flag, the pending task action and the task id and data.
 */
package com.eldaNia;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.eldaNia.control.BaseControl;
import com.mobilewindowlib.control.ImageTextButton;
import com.mobilewindowlib.control.TitledInput;

/** 桌面设置: the launcher's sizes and helpers; the rest is inherited. */
public class Setting extends com.mobilewindowcenter.Setting {

    /**
     * Each size is converted by the inherited dp once, when the class is first loaded, and later
     * reads return that same pixel value.
     */
    public static int rowHeight = dp(40);
    public static int descHeight = dp(60);
    public static int editPadding = dp(8);
    public static int buttonHeight = dp(40);
    public static int buttonPadding = dp(10);
    public static int iconSize = dp(32);
    public static int itemMargin = dp(8);
    public static int groupIconMargin = dp(6);
    public static int groupItemHeight = dp(36);
    public static int itemSpacing = dp(6);
    public static int childIconMargin = dp(24);
    public static int childItemHeight = dp(32);
    public static int childPaddingTop = dp(4);
    public static int qqItemHeight = dp(56);
    public static int qqItemIconSize = dp(40);
    public static int qqGroupHeight = dp(36);
    public static int qqGroupIconSize = dp(12);
    /**
     * The normal button blue and its darker pressed shade.
     */
    public static int buttonNormalColor = Color.rgb(0x2b, 0x6c, 0xc4);
    public static int buttonPressedColor = Color.rgb(0x1a, 0x44, 0x80);

    /** Text size in sp for a size designed on a 360 dp wide screen. */
    public static float getFontSize(int size) {
        android.util.DisplayMetrics m = Resources.getSystem().getDisplayMetrics();
        // The scale is the screen's short side in dp divided by 360, and it never goes below 1.
        // For example, a 1440 px short side at density 2 is 720 dp, a factor of 2, so 14 becomes
        // 28. A 480 px short side at density 2 is 240 dp, which is clamped to 1, so 14 stays 14
        // and text never shrinks.
        return size * Math.max(1f, Math.min(m.widthPixels, m.heightPixels) / density / 360f);
    }

    /** A screen of 1280 pixels or more on its long side. */
    public static boolean isLargeScreen() {
        android.util.DisplayMetrics m = Resources.getSystem().getDisplayMetrics();
        // This takes the longer side, so a 800x1280 screen counts as large in either orientation.
        return Math.max(m.widthPixels, m.heightPixels) >= 1280;
    }

    /** Windows draw their own title bar. */
    public static boolean isTitleBarVisible() {
        return true;
    }

    public static String getSystemInfo(Context context) {
        // The result has the form "MANUFACTURER MODEL;Android RELEASE;package name".
        return Build.MANUFACTURER + " " + Build.MODEL + ";Android " + Build.VERSION.RELEASE + ";" + context.getPackageName();
    }

    public static TextView addTextView(Context context, ViewGroup parent, String text, int x, int y, int width, int height) {
        TextView view = new TextView(context);
        view.setText(text);
        // Position and size go through createLayoutParams, so parent must lay children out by x
        // and y, as the AbsoluteLayout windows do.
        view.setLayoutParams(createLayoutParams(x, y, width, height));
        parent.addView(view);
        return view;
    }

    /** Closes the window that holds view. */
    public static void closeWindow(Context context, View view) {
        // This walks up from view through its parents and closes the first BaseControl it meets.
        // The loop ends at a parent that isn't a View, such as the view root or null, and in that
        // case nothing is closed. The context is not read.
        for (Object v = view; v instanceof View; v = ((View) v).getParent()) {
            if (v instanceof BaseControl) {
                ((BaseControl) v).close();
                return;
            }
        }
    }

    /** Read after registering: set to skip the share prompt. */
    public static boolean skipSharePrompt;

    public static TitledInput addTitledInput(Context context, ViewGroup parent, String title, String text, String hint,
            int x, int y, int width, int height) {
        TitledInput input = new TitledInput(context, title, text, hint);
        input.setInputLayout(createLayoutParams(x, y, width, height));
        parent.addView(input);
        return input;
    }

    /** A button of a fixed size, so that callers can place others by its bounds. */
    public static ImageTextButton addImageButton(Context context, ViewGroup parent, int imageRes, String text, int x, int y) {
        ImageTextButton button = new ImageTextButton(context, imageRes, text);
        // The button is 96 dp wide and buttonHeight tall whatever the label, and x and y only move
        // it.
        button.setLayoutParams(createLayoutParams(x, y, dp(96), buttonHeight));
        parent.addView(button);
        return button;
    }
    /** The window Launcher.openWindow(name, friend) opens for a chat. */
    public static String qqChatWindow = "QQChatWindow";

    /** The task action the user has taken on and not yet been rewarded for; "" when none. */
    public static String currentTask = "";
    public static boolean addFriendPending;
    private static String taskId = "", taskData = "";

    public static void setTaskId(String id) {
        taskId = id;
    }

    public static void setTaskData(String data) {
        taskData = data;
    }
}

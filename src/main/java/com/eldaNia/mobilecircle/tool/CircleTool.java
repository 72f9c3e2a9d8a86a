package com.eldaNia.mobilecircle.tool;

import android.content.Context;
import android.content.Intent;

import com.eldaNia.R;
import com.eldaNia.Setting;
import com.eldaNia.UserLoginView;
import com.eldaNia.launcher.Launcher;
import com.eldaNia.newmobiletool.DrawableUtils;

public final class CircleTool {

    private CircleTool() {
    }

    /** Opens the login window on the desktop. */
    public static void showLogin(Context context) {
        Launcher launcher = Launcher.getInstance(context);
        if (launcher != null) {
            launcher.openWindow(new UserLoginView(launcher, launcher.getWindowParams()), "UserLogin",
                    launcher.getString(R.string.WndUserLogin), "");
        }
    }

    /** Readies the settings the circle's windows use, when the desktop has not. */
    public static void prepare(Context context) {
        if (Setting.dataPath == null) {
            Setting.init(context);
        }
    }

    /** Opens a target page. */
    public static void openTarget(Context context, String target) {
        DrawableUtils.openWebPage(context, target, "");
    }

    /** Invites the user to share the app, on the platform named where the share service offers it. */
    public static void showShare(Context context, String platformName) {
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_TEXT, context.getString(R.string.register_share));
        context.startActivity(Intent.createChooser(send, platformName));
    }

    /** Set by a link inside an article's text, so that the text's own click does not open the article. */
    public static boolean linkClicked;
}

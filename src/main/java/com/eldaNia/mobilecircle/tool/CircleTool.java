package com.eldaNia.mobilecircle.tool;

import android.content.Context;

import com.eldaNia.R;
import com.eldaNia.UserLoginView;
import com.eldaNia.launcher.Launcher;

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

    /** Set by a link inside an article's text, so that the text's own click does not open the article. */
    public static boolean linkClicked;
}

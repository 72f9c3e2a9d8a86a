/*
 * Small static helpers that let the circle's windows call into the desktop: opening the login
 * window, initialising Setting when its data path is unset, opening a web page, and sharing the
 * invitation text through ShareSDK. linkClicked is a shared static flag through which text-link
 * handlers and article click handlers coordinate.
 */
package com.eldaNia.mobilecircle.tool;

import android.content.Context;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;

import com.eldaNia.R;
import com.eldaNia.Setting;
import com.eldaNia.ShareResultListener;
import com.eldaNia.UserLoginView;
import com.eldaNia.launcher.Launcher;
import com.eldaNia.newmobiletool.DrawableUtils;

public final class CircleTool {

    private CircleTool() {
    }

    /** Opens the login window on the desktop. */
    public static void showLogin(Context context) {
        Launcher launcher = Launcher.getInstance(context);
        // With no running desktop instance, nothing opens.
        if (launcher != null) {
            launcher.openWindow(new UserLoginView(launcher, launcher.getWindowParams()), "UserLogin",
                    launcher.getString(R.string.WndUserLogin), "");
        }
    }

    /** Readies the settings the circle's windows use, when the desktop has not. */
    public static void prepare(Context context) {
        // A null data path is taken as the sign that Setting.init has not run, so repeated calls
        // initialise only once.
        if (Setting.dataPath == null) {
            Setting.init(context);
        }
    }

    /** Opens a target page. */
    public static void openTarget(Context context, String target) {
        DrawableUtils.openWebPage(context, target, "");
    }

    /** Shares the invitation to the app on the platform named, and tells how it went. */
    public static void showShare(final Context context, String platformName) {
        Platform.ShareParams params = new Platform.ShareParams();
        params.setText(context.getString(R.string.register_share));
        Platform platform = ShareSDK.getPlatform(platformName);
        // The listener is attached before share is called, so it is in place to report the
        // outcome.
        platform.setPlatformActionListener(new ShareResultListener(context, null));
        platform.share(params);
    }

    /** Set by a link inside an article's text, so that the text's own click does not open the article. */
    public static boolean linkClicked;
}

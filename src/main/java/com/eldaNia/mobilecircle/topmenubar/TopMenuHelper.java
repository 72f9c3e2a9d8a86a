package com.eldaNia.mobilecircle.topmenubar;

import android.content.Context;

import com.eldaNia.R;
import com.eldaNia.Setting;
import com.eldaNia.launcher.Launcher;
import com.eldaNia.mobilecircle.FriendViewControl;

public final class TopMenuHelper {

    private TopMenuHelper() {
    }

    /** Opens the circle's top menu at tab index; tab 0, the only one, is the user's homepage. */
    public static void show(Context context, int index) {
        Launcher launcher = Launcher.getInstance(context);
        launcher.openWindow(new FriendViewControl(launcher, Setting.getUserInfo(context).UserName, launcher.getWindowParams()),
                "FriendView", launcher.getString(R.string.personal_homepage), "");
    }
}

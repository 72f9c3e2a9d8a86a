/*
 * Handles the underlined red-packet link in mode 3 of FriendsFansControl. A logged-in user gets a
 * send-red-packet window opened through the launcher; anyone else gets the login prompt.
 */
package com.eldaNia.mobilecircle;

import android.view.View;

import com.eldaNia.R;
import com.eldaNia.launcher.Launcher;
import com.eldaNia.mobilecircle.tool.CircleTool;
import com.mobilewindowcenter.Setting;

class RedPacketClickListener implements View.OnClickListener {
    final FriendsFansControl owner;

    RedPacketClickListener(FriendsFansControl owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (Setting.isLoggedIn()) {
            // The cast of context to Launcher assumes the control was created with the launcher as
            // its context.
            Launcher.getInstance(owner.context).openWindow(
                    new RedPacketView(owner.context, ((Launcher) owner.context).getWindowParams()), "SendRedPacket",
                    owner.context.getString(R.string.send_red_packet), "");
        } else {
            CircleTool.showLogin(owner.context);
        }
    }
}

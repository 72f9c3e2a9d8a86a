/*
 * Handles a click on the red-packet form's recovery text: a logged-in user gets an info window
 * opened through the launcher, and anyone else is sent to the login screen.
 */
package com.eldaNia.mobilecircle;

import android.view.View;

import com.eldaNia.R;
import com.eldaNia.launcher.Launcher;
import com.mobilewindowcenter.Setting;

class RedPacketAboutClickListener implements View.OnClickListener {
    final RedPacketView host;

    RedPacketAboutClickListener(RedPacketView host) {
        this.host = host;
    }

    @Override
    public void onClick(View view) {
        if (Setting.isLoggedIn()) {
            // The window opens only when a launcher instance exists; the host context is also cast
            // to Launcher to get its window params.
            if (Launcher.getInstance(host.context) != null) {
                Launcher.getInstance(host.context).openWindow(
                        new RedBagInfoView(host.context, ((Launcher) host.context).getWindowParams()),
                        "RedBagAboutMe", host.context.getString(R.string.redbag_info), "");
            }
        } else {
            com.eldaNia.mobilecircle.tool.CircleTool.showLogin(host.context);
        }
    }
}

/*
 * Opens a user's personal homepage window when a row in the friends/fans list is tapped, provided
 * someone is logged in; a logged-out tap shows the login prompt instead.
 */
package com.eldaNia.mobilecircle;

import android.view.View;
import android.widget.AdapterView;

import com.eldaNia.R;
import com.eldaNia.launcher.Launcher;
import com.eldaNia.mobilecircle.tool.CircleTool;
import com.mobilewindowcenter.Setting;

class FriendItemClickListener implements AdapterView.OnItemClickListener {
    final FriendsFansControl owner;

    FriendItemClickListener(FriendsFansControl owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (Setting.isLoggedIn()) {
            // position is shifted by one for the pull-to-refresh header
            if (owner.items != null && owner.items.size() > position - 1 && !Setting.getUserInfo(owner.context).UserName.equals(owner.items.get(position - 1).getName())) {
                // The cast of context to Launcher assumes the control was created with the
                // launcher as its context.
                Launcher.getInstance(owner.context).openWindow(new FriendViewControl(owner.context, owner.items.get(position - 1).getName(),
                        ((Launcher) owner.context).getWindowParams()), "FriendViewControl",
                        owner.context.getString(R.string.personal_homepage), "");
            }
        } else {
            CircleTool.showLogin(owner.context);
        }
    }
}

/*
 * Opens the personal homepage of the user who replied, from a row in AboutMeAdapter. The view
 * holder gives access to the adapter's context, which is also cast to Launcher for the window
 * params.
 */
package com.eldaNia.mobilecircle;

import android.view.View;

import com.eldaNia.R;
import com.eldaNia.Setting;
import com.eldaNia.launcher.Launcher;
import com.eldaNia.mobilecircle.entity.AboutMe;

class ReplyUserClickListener implements View.OnClickListener {
    final AboutMeAdapter.ViewHolder parent;
    final AboutMe aboutMe;

    ReplyUserClickListener(AboutMeAdapter.ViewHolder parent, AboutMe aboutMe) {
        this.parent = parent;
        this.aboutMe = aboutMe;
    }

    @Override
    public void onClick(View v) {
        // Tapping your own name does nothing; the name is read straight from the stored user info,
        // so that info must exist.
        if (!Setting.getUserInfo(parent.adapter.context).UserName.equals(aboutMe.getReplyUserName())) {
            Launcher.getInstance(parent.adapter.context).openWindow(new FriendViewControl(parent.adapter.context, aboutMe.getReplyUserName(),
                    ((Launcher) parent.adapter.context).getWindowParams()), "FriendViewControl",
                    parent.adapter.context.getString(R.string.personal_homepage), "");
        }
    }
}

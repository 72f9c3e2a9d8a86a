/*
 * Opens the homepage window of a reply's author when the name is tapped. The tap is ignored when
 * the reply was written by the viewer.
 */
package com.eldaNia.mobilecircle;

import android.view.View;

import com.eldaNia.R;
import com.eldaNia.launcher.Launcher;
import com.eldaNia.mobilecircle.entity.Article2ReplyEntity;

class ReplyAuthorClickListener implements View.OnClickListener {
    final ArticleDetailActivity.ArticleAdapter adapter;
    final Article2ReplyEntity reply;
    ReplyAuthorClickListener(ArticleDetailActivity.ArticleAdapter adapter, Article2ReplyEntity reply) {
        this.adapter = adapter;
        this.reply = reply;
    }

    @Override
    public void onClick(View v) {
        // The reply's user name is compared with currentUserName, which must not be null. A
        // different name opens FriendViewControl for that account.
        if (!adapter.detail.currentUserName.equals(reply.getmUserName())) {
            Launcher.getInstance(adapter.detail.context).openWindow(new FriendViewControl(adapter.detail.context
                    , reply.getmUserName(), ((Launcher) adapter.detail.context).getWindowParams()),
                    "FriendViewControl", adapter.detail.context.getString(R.string.personal_homepage), "");
        }
    }
}

/*
 * Opens the personal homepage window of the article's author when the avatar is tapped, passing
 * the author's user name as the friend account. Tapping one's own avatar does nothing.
 */
package com.eldaNia.mobilecircle;

import android.view.View;

import com.eldaNia.R;
import com.eldaNia.launcher.Launcher;
import com.eldaNia.mobilecircle.entity.ArticleEntity;

class AuthorAvatarClickListener implements View.OnClickListener {
    final ArticleDetailActivity.ArticleAdapter adapter;
    final ArticleEntity article;
    AuthorAvatarClickListener(ArticleDetailActivity.ArticleAdapter adapter, ArticleEntity article) {
        this.adapter = adapter;
        this.article = article;
    }

    @Override
    public void onClick(View v) {
        // equals is called on currentUserName, so it must not be null here. A match means the
        // viewer wrote the article, and no window opens.
        if (!adapter.detail.currentUserName.equals(article.getmUserName())) {
            Launcher.getInstance(adapter.detail.context).openWindow(new FriendViewControl(adapter.detail.context, article.getmUserName()//朋友的账户ID
                    , ((Launcher) adapter.detail.context).getWindowParams()), "FriendViewControl",
                    adapter.detail.context.getString(R.string.personal_homepage), "");
        }
    }
}

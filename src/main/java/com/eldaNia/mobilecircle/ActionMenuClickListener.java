/*
 * Picks the article action menu that fits the viewer. A logged-in user sees one menu for their own
 * article and another for anyone else's. A visitor who is not logged in is sent to the login
 * screen instead.
 */
package com.eldaNia.mobilecircle;

import android.view.View;

import com.eldaNia.Setting;
import com.eldaNia.mobilecircle.entity.ArticleEntity;
import com.eldaNia.mobilecircle.tool.CircleTool;

class ActionMenuClickListener implements View.OnClickListener {
    final ArticleDetailActivity.ArticleAdapter adapter;
    final ArticleEntity article;
    ActionMenuClickListener(ArticleDetailActivity.ArticleAdapter adapter, ArticleEntity article) {
        this.adapter = adapter;
        this.article = article;
    }

    @Override
    public void onClick(View v) {
        if (Setting.isLoggedIn()) {

            // The author is matched by comparing the stored user name with the article's user
            // name. In both branches the tapped view becomes the menu anchor before the menu is
            // shown.
            if (!Setting.getUserInfo(adapter.detail.context).UserName.equals(article.getmUserName())) {
                adapter.detail.setMenuAnchor(v);
                adapter.detail.showOthersArticleMenu(article);
            } else {
                adapter.detail.setMenuAnchor(v);
                adapter.detail.showOwnArticleMenu(article);
            }

        } else {
            CircleTool.showLogin(adapter.detail.context);
        }
    }
}

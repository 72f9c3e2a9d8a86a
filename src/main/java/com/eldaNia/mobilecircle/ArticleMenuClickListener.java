/*
 * Passes a click on an article's menu control to the detail screen, which shows the action list
 * for that article.
 */
package com.eldaNia.mobilecircle;

import android.app.Activity;
import android.view.View;

import com.eldaNia.mobilecircle.entity.ArticleEntity;

class ArticleMenuClickListener implements View.OnClickListener{
    final ArticleDetailActivity.ArticleAdapter adapter;
    final ArticleEntity article;
    ArticleMenuClickListener(ArticleDetailActivity.ArticleAdapter adapter, ArticleEntity article) {
        this.adapter = adapter;
        this.article = article;
    }
    @Override
    public void onClick(View v) {
        // The detail context is cast to Activity here, so this listener needs that context to be
        // an Activity.
        adapter.detail.showArticleActions((Activity)adapter.detail.context, article);
    }
}

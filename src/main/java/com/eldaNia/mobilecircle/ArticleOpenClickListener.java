/*
 * Opens the full article when its item is tapped, unless the tap was already taken by a link
 * inside it.
 */
package com.eldaNia.mobilecircle;

import android.view.View;

import com.eldaNia.launcher.Launcher;
import com.eldaNia.mobilecircle.entity.ArticleEntity;
import com.eldaNia.mobilecircle.tool.CircleTool;

class ArticleOpenClickListener implements View.OnClickListener {
    final ArticleDetailActivity.ArticleAdapter adapter;
    final ArticleEntity article;
    ArticleOpenClickListener(ArticleDetailActivity.ArticleAdapter adapter, ArticleEntity article) {
        this.adapter = adapter;
        this.article = article;
    }

    @Override
    public void onClick(View v) {
        // RecreationCenterClickListener sets this shared flag. The next click here clears it
        // instead of opening the article, so one tap on a link never also opens the article.
        if (CircleTool.linkClicked) {
            CircleTool.linkClicked = false;
        } else {
            Launcher.getInstance(adapter.detail.context).openArticle(article);
        }
    }
}

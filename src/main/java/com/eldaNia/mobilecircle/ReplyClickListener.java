/*
 * Opens the reply input for an article when its reply control is tapped, passing the tapped item's
 * own replyInput view and two empty strings to the detail screen.
 */
package com.eldaNia.mobilecircle;

import android.view.View;

import com.eldaNia.mobilecircle.entity.ArticleEntity;

class ReplyClickListener implements View.OnClickListener {
    final ArticleDetailActivity.ArticleAdapter adapter;
    final ArticleEntity article;
    final ArticleDetailActivity.ArticleAdapter.ViewHolder holder;

    ReplyClickListener(ArticleDetailActivity.ArticleAdapter adapter, ArticleEntity article, ArticleDetailActivity.ArticleAdapter.ViewHolder viewHolder) {
        this.adapter = adapter;
        this.article = article;
        this.holder = viewHolder;
    }

    @Override
    public void onClick(View view) {
        adapter.detail.showReplyInput(article, holder.replyInput, "", "");
    }
}

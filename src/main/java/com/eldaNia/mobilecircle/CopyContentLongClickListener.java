/*
 * On a long press, copies the article's text to the system clipboard and shows the copy_tips
 * toast.
 */
package com.eldaNia.mobilecircle;

import android.content.Context;
import android.text.ClipboardManager;
import android.view.View;

import com.eldaNia.R;
import com.eldaNia.mobilecircle.entity.ArticleEntity;
import com.mobilewindowlib.mobiletool.ToastUtils;

class CopyContentLongClickListener implements View.OnLongClickListener {
    final ArticleDetailActivity.ArticleAdapter adapter;
    final ArticleEntity article;
    CopyContentLongClickListener(ArticleDetailActivity.ArticleAdapter adapter, ArticleEntity article) {
        this.adapter = adapter;
        this.article = article;
    }

    @Override
    public boolean onLongClick(View v) {
        ((ClipboardManager)adapter.detail.context.getSystemService(Context.CLIPBOARD_SERVICE)).setText(article.getmContent());
        ToastUtils.show(R.string.copy_tips);
        // Returning true marks the long press as consumed, so Android does not also deliver an
        // ordinary click for the same gesture.
        return true;
    }
}

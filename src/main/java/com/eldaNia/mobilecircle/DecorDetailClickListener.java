/*
 * Opens the decoration theme detail window for the theme an article points to. The article's info
 * ID travels to the window through an Intent extra.
 */
package com.eldaNia.mobilecircle;

import android.content.Intent;
import android.view.View;

import com.eldaNia.R;
import com.eldaNia.launcher.Launcher;
import com.eldaNia.mobilecircle.entity.ArticleEntity;

class DecorDetailClickListener implements View.OnClickListener{
    final ArticleDetailActivity.ArticleAdapter adapter;
    final ArticleEntity article;
    DecorDetailClickListener(ArticleDetailActivity.ArticleAdapter adapter, ArticleEntity article) {
        this.adapter = adapter;
        this.article = article;
    }

    @Override
    public void onClick(View v) {
        String decorID = article.getmInfoID();
        // An article without an info ID ignores the click, and no window is opened.
        if (decorID != null) {
            // The window is cast from the Launcher context, registered as MobileDecorThemeDetail
            // and titled with the publish_dynamic string, along with both extras.
            Intent intent = new Intent();
            intent.putExtra("DECORDETAIL_ID", decorID);
            intent.putExtra("DECORDETAIL_BACKCENTER", false);

            ((Launcher) adapter.detail.context).openWindow(new DecorThemeDetailControl(adapter.detail.context, ((Launcher) adapter.detail.context).getWindowParams(), intent), "MobileDecorThemeDetail", adapter.detail.context.getString(R.string.publish_dynamic), "");
        }
    }
}

/*
 * Opens the detail page held by a website entry through the adapter's openDetail, with null as the
 * second argument.
 */
package com.eldaNia.mobilecircle;

import android.view.View;

import com.eldaNia.mobilecircle.entity.WebsiteInfo;

class WebsiteDetailClickListener implements View.OnClickListener {
    final ArticleDetailActivity.ArticleAdapter adapter;
    final WebsiteInfo site;

    WebsiteDetailClickListener(ArticleDetailActivity.ArticleAdapter adapter, WebsiteInfo site) {
        this.adapter = adapter;
        this.site = site;
    }

    @Override
    public void onClick(View v) {
        adapter.openDetail(site.getDetail(),null);
    }
}

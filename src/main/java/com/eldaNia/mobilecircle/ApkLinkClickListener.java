/*
 * Opens a website entry's link. A URL ending in .apk goes to the APK downloader, and any other URL
 * opens as a web page in "nobar" mode.
 */
package com.eldaNia.mobilecircle;

import android.view.View;

import com.eldaNia.download.ApkDownloader;
import com.eldaNia.mobilecircle.entity.WebsiteInfo;
import com.eldaNia.newmobiletool.DrawableUtils;

class ApkLinkClickListener implements View.OnClickListener {
    final ArticleDetailActivity.ArticleAdapter adapter;
    final WebsiteInfo site;
    ApkLinkClickListener(ArticleDetailActivity.ArticleAdapter adapter, WebsiteInfo site) {
        this.adapter = adapter;
        this.site = site;
    }

    @Override
    public void onClick(View v) {
        // Only this check is lowercased, so "Game.APK" still downloads, while the URL string
        // itself is passed on unchanged.
        if (site.getUrl().toLowerCase().endsWith(".apk")) {
            ApkDownloader.download(site.getUrl(), adapter.detail.context);
        } else {
            DrawableUtils.openWebPage(adapter.detail.context, site.getUrl(), "nobar");
        }
    }
}

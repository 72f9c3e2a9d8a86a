/*
 * Opens a map web page with a marker at the article's latitude and longitude, labelled with the
 * author's name and the article's location text.
 */
package com.eldaNia.mobilecircle;

import android.text.TextUtils;
import android.view.View;

import com.eldaNia.mobilecircle.entity.ArticleEntity;
import com.eldaNia.newmobiletool.DrawableUtils;

class LocationMapClickListener implements View.OnClickListener{
    final ArticleDetailActivity.ArticleAdapter adapter;
    final ArticleEntity article;
    LocationMapClickListener(ArticleDetailActivity.ArticleAdapter adapter, ArticleEntity article) {
        this.adapter = adapter;
        this.article = article;
    }

    @Override
    public void onClick(View v) {
        // The title is the nickname, or the user name when the nickname is null or empty. With an
        // empty nickname and user name "u1", the URL carries "title:u1".
        DrawableUtils.openWebPage(adapter.detail.context, "http://apis.map.qq.com/tools/poimarker?type=0&marker=coord:" + article.getLatitude() + "," + article.getLongitude() + ";title:" + (TextUtils.isEmpty(article.getmNickName()) ? article.getmUserName() : article.getmNickName()) + ";addr:" + article.getLocation() + "", "nobar");
    }
}

/*
 * Handles a tap on a recreation-center link inside an article. It flags the tap as a link click
 * and then opens the video list window for the logged-in user, or otherwise the URL as a web page.
 */
package com.eldaNia.mobilecircle;

import android.view.View;

import com.eldaNia.R;
import com.eldaNia.Setting;
import com.eldaNia.launcher.Launcher;
import com.eldaNia.mobilecircle.tool.CircleTool;
import com.eldaNia.newmobiletool.DrawableUtils;

class RecreationCenterClickListener implements View.OnClickListener {
    final ArticleDetailActivity.ArticleAdapter adapter;
    final String url;
    RecreationCenterClickListener(ArticleDetailActivity.ArticleAdapter adapter, String url) {
        this.adapter = adapter;
        this.url = url;
    }

    @Override
    public void onClick(View v) {
        // The flag is set first so that ArticleOpenClickListener clears it and skips opening the
        // article for this same tap.
        CircleTool.linkClicked = true;
        if(url != null && url.endsWith("")) {
            // The video list is opened for the stored user name, uses the Launcher window
            // parameters and is titled with the recreation_center string.
            Launcher.getInstance(adapter.detail.context).openWindow(new VideoListControl(adapter.detail.context, Setting.getUserInfo(adapter.detail.context).UserName, ((Launcher) adapter.detail.context).getWindowParams()), "MobileCricleVideoList", adapter.detail.context.getString(R.string.recreation_center), "");
        }else {
            DrawableUtils.openWebPage(adapter.detail.context, url, "");
        }
    }
}

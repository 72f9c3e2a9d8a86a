/*
 * Collects share content in one ShareParams object, then shows a dialog of platforms. Picking one
 * runs the optional customize hook on those params, attaches the result listener and shares. The
 * setters write into the same params, so they must be called before the user picks.
 */
package com.mobilewindowcenter.onekeyshare;

import android.app.AlertDialog;
import android.content.Context;

import cn.sharesdk.facebook.Facebook;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.google.GooglePlus;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.twitter.Twitter;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.eldaNia.R;

/** 一键分享: the content to share, and the list of platforms that shares it on the one picked. */
public class ShareHelper {
    /**
     * The dialog rows come from this array, so the clicked row index also picks the platform name.
     */
    static final String[] PLATFORMS = { Wechat.NAME, WechatMoments.NAME, QQ.NAME, QZone.NAME, SinaWeibo.NAME,
            Facebook.NAME, Twitter.NAME, GooglePlus.NAME };
    /**
     * Shared by every pick, so changes the customize hook makes stay for later shares from this
     * helper.
     */
    private final Platform.ShareParams params = new Platform.ShareParams();
    private ShareContentCustomizeCallback customizeCallback;
    private PlatformActionListener callback;

    public void setImagePath(String imagePath) {
        params.setImagePath(imagePath);
    }

    public void setUrl(String url) {
        params.setUrl(url);
    }

    public void setText(String text) {
        params.setText(text);
    }

    public void setTitle(String title) {
        params.setTitle(title);
    }

    public void setSiteUrl(String siteUrl) {
        params.setSiteUrl(siteUrl);
    }

    public void setContentCustomizeCallback(ShareContentCustomizeCallback callback) {
        customizeCallback = callback;
    }

    public void setCallback(PlatformActionListener callback) {
        this.callback = callback;
    }

    public void show(Context context) {
        new AlertDialog.Builder(context).setTitle(R.string.share).setItems(PLATFORMS, (dialog, which) -> {
            Platform platform = ShareSDK.getPlatform(PLATFORMS[which]);
            if (customizeCallback != null) {
                customizeCallback.onShare(platform, params);
            }
            // The listener is set on each pick, after the hook has run.
            platform.setPlatformActionListener(callback);
            platform.share(params);
        }).show();
    }
}

/*
 * Starts a share once a file path arrives as the event value. The file is copied to sourcePath +
 * targetName, and that copy's path goes to the ShareHelper as the image path. filePath is set as
 * both URL and site URL, and text and title come from string resources. The customize and result
 * callbacks receive this listener, which gives them its stored fields.
 */
package com.eldaNia;

import com.mobilewindowcenter.onekeyshare.ShareHelper;
import com.mobilewindowlib.control.EventPool;
import com.mobilewindowlib.mobiletool.FileUtil;

import java.io.File;

class ShareFileListener extends EventPool.OperateListener {
    final ShareHelper shareHelper;
    final String appName;
    final ActiveShareActivity activity;
    final String sourcePath;
    final String targetName;
    final String filePath;
    final String mimeType;
    final String subject;
    final String text;

    /**
     * targetName is appended directly, so sourcePath needs a trailing separator, e.g.
     * "/sdcard/share/" + "a.png".
     */
    ShareFileListener(ActiveShareActivity activity, EventPool eventPool, String sourcePath, String targetName,
            ShareHelper shareHelper, String filePath, String mimeType, String subject, String text, String appName) {
        eventPool.super();
        this.activity = activity;
        this.sourcePath = sourcePath;
        this.targetName = targetName;
        this.shareHelper = shareHelper;
        this.filePath = filePath;
        this.mimeType = mimeType;
        this.subject = subject;
        this.text = text;
        this.appName = appName;
    }

    @Override
    public void onOperate(EventPool.OperateEvent event) {
        String path = event.getValue().toString();

        // A failed copy is ignored, so the share sheet still opens with the destination path set
        // as the image.
        try {
            FileUtil fileAction = new FileUtil();
            fileAction.copyFile(new File(path), new File(sourcePath + targetName));
        } catch (Exception ex) {

        }
        shareHelper.setImagePath(sourcePath + targetName);
        shareHelper.setUrl(filePath);
        // Text and title come from the activity's resources, not from the subject and text fields.
        shareHelper.setText(activity.getString(R.string.share_text));
        shareHelper.setTitle(activity.getString(R.string.share_app));
        shareHelper.setSiteUrl(filePath);
        shareHelper.setContentCustomizeCallback(new ShareCustomizeCallback(this));
        shareHelper.setCallback(new ShareResultListener(this));
        shareHelper.show(activity); // 启动分享GUI
    }
}

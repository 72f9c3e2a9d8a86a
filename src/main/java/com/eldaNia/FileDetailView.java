/*
 * Shows a file's properties in a panel placed on the Launcher's window layout. The constructor
 * applies the given layout params, inflates view_file_detail into this control, and fills the
 * thumbnail, the title and a four-line body from the IconifiedText. The close button then removes
 * the panel from the Launcher and runs onClose.
 */
package com.eldaNia;

import android.content.Context;
import android.view.View;
import android.widget.AbsoluteLayout;
import android.widget.TextView;

import com.eldaNia.control.BaseControl;
import com.eldaNia.launcher.Launcher;
import com.mobilewindowlib.control.MyImageView;

public class FileDetailView extends BaseControl {
    
    private MyImageView thumbnail;
    private TextView titleText;
    private MyImageView closeButton;
    private TextView contentText;
    
    /**
     * Kept for string lookups and for finding the Launcher when the panel closes.
     */
    private Context context;
    private View rootView;

    public FileDetailView(Context context, IconifiedText file, AbsoluteLayout.LayoutParams layoutParams) {
        super(context);
        this.context = context;
        
        this.setLayoutParams(layoutParams);
        // Inflating with this as the root attaches the layout's views to this control, so the
        // rootView lookups below find them.
        rootView = View.inflate(context, R.layout.view_file_detail, this);
    	setClickable(true);
    	setFocusable(true);
    	rootView.setOnTouchListener(touchListener);
        
        initViews(file);
    }
    
    private void initViews(IconifiedText file) {
        thumbnail = (MyImageView) rootView.findViewById(R.id.iv_title_photo);
        titleText = (TextView) rootView.findViewById(R.id.title);
        closeButton = (MyImageView) rootView.findViewById(R.id.iv_close);
        contentText = (TextView) rootView.findViewById(R.id.tv_context);
        
        closeButton.setOnClickListener(new FileDetailCloseListener(this));
        
        thumbnail.setImageBitmap(com.mobilewindowcenter.Setting.getLocalVideoBitmap(context, file.mText));
        titleText.setText(stripPathAndExtension(file.mText) + " " + context.getString(R.string.file_attribute));
        contentText.setText(context.getString(R.string.file_name) + ":   " + stripPathAndExtension(file.mText) + "\n"
                + context.getString(R.string.file_path) + ":   " + file.getFilePath() + "\n"
                + context.getString(R.string.file_sice) + ":   " + com.mobilewindowcenter.Setting.formatFileSize(file.fileSize) + "\n"
                + context.getString(R.string.edit_time) + ":   " + com.mobilewindowcenter.Setting.formatDate(file.modifyDate) + "\n");
    }

    final void closeView() {
        // When no Launcher instance exists the view is not removed, but onClose still runs.
        if (Launcher.getInstance(context) != null) {
            Launcher.getInstance(context).windowLayout.removeView(this);
        }
        onClose();
    }
    
    @Override
    public void onClose() {
        super.onClose();
    }
    
    // 获取文件不带路径和扩展名的名称
    private String stripPathAndExtension(String fileName) {
    	// The extension is cut at the last dot first, then only the last path segment is kept:
    	// "/sdcard/movies/clip.v1.mp4" becomes "clip.v1".
    	if (fileName.contains(".")) fileName = fileName.substring(0, fileName.lastIndexOf("."));
    	if (fileName.indexOf("/") != -1) {
    		String[] items = fileName.split("/");
    		fileName = items[items.length - 1];
    	}
    	return fileName;
    }
}

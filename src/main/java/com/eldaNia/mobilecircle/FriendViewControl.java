package com.eldaNia.mobilecircle;

import android.content.Context;
import android.widget.AbsoluteLayout;

import com.eldaNia.control.BaseControl;

/**
 * 个人主页: a user's homepage window.
 */
public class FriendViewControl extends BaseControl {
    final String userName;

    public FriendViewControl(Context context, String userName, AbsoluteLayout.LayoutParams params) {
        super(context);
        this.userName = userName;
        updateLayout(params);
    }
}

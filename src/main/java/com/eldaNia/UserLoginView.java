package com.eldaNia;

import android.content.Context;
import android.widget.AbsoluteLayout;

import com.eldaNia.control.BaseControl;

/**
 * 用户登录窗口
 */
public class UserLoginView extends BaseControl {

	public UserLoginView(Context context, AbsoluteLayout.LayoutParams params) {
		super(context);
		updateLayout(params);
	}
}

/*
 * Starts WeChat authorization: disables its own button so repeated taps start no second attempt
 * until onCancel or onError re-enables it, then records the label used by authorize.
 */
package com.eldaNia;

import android.view.View;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

class WechatClickListener implements View.OnClickListener {

	@Override
	public void onClick(View v) {
		owner.wechatView.setClickable(false);
		Platform platform = ShareSDK.getPlatform(Wechat.NAME);
		owner.loginPlatform = "Wechat";
		owner.authorize(platform);
	}

	final RegisterView owner;

	WechatClickListener(RegisterView owner) {
		this.owner = owner;
	}

}

/*
 * Starts Sina Weibo authorization: disables its own button until onCancel or onError re-enables
 * it, then sets the "SinaWeibo" label, which also makes authorize turn on SSOSetting.
 */
package com.eldaNia;

import android.view.View;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;

class SinaWeiboClickListener implements View.OnClickListener {

	@Override
	public void onClick(View v) {
		owner.weiboView.setClickable(false);
		Platform platform = ShareSDK.getPlatform(SinaWeibo.NAME);
		owner.loginPlatform = "SinaWeibo";
		owner.authorize(platform);
	}

	final RegisterView owner;

	SinaWeiboClickListener(RegisterView owner) {
		this.owner = owner;
	}

}

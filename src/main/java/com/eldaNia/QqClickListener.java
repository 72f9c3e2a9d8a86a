/*
 * Starts QQ authorization: disables its own button until onCancel or onError re-enables it, then
 * sets the "QQ" label, which also makes authorize turn on SSOSetting.
 */
package com.eldaNia;

import android.view.View;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;

class QqClickListener implements View.OnClickListener {

	@Override
	public void onClick(View v) {
		owner.qqView.setClickable(false);
		Platform platform = ShareSDK.getPlatform(QQ.NAME);
		owner.loginPlatform = "QQ";
		owner.authorize(platform);
	}

	final RegisterView owner;

	QqClickListener(RegisterView owner) {
		this.owner = owner;
	}

}

/*
 * Starts Facebook authorization: disables its own button so repeated taps start no second attempt
 * until onCancel or onError re-enables it, then records the label that authorize and the login
 * request read.
 */
package com.eldaNia;

import android.view.View;

import cn.sharesdk.facebook.Facebook;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;

class FacebookClickListener implements View.OnClickListener {

	@Override
	public void onClick(View v) {
		owner.facebookView.setClickable(false);
		Platform platform = ShareSDK.getPlatform(Facebook.NAME);
		owner.loginPlatform = "Facebook";
		owner.authorize(platform);
	}

	final RegisterView owner;

	FacebookClickListener(RegisterView owner) {
		this.owner = owner;
	}

}

/*
 * Starts Google+ authorization: disables its own button so repeated taps start no second attempt
 * until onCancel or onError re-enables it, then records the label that authorize and the login
 * request read.
 */
package com.eldaNia;

import android.view.View;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.google.GooglePlus;

class GooglePlusClickListener implements View.OnClickListener {

	@Override
	public void onClick(View v) {
		owner.googlePlusView.setClickable(false);
		Platform platform = ShareSDK.getPlatform(GooglePlus.NAME);
		owner.loginPlatform = "GooglePlus";
		owner.authorize(platform);
	}

	final RegisterView owner;

	GooglePlusClickListener(RegisterView owner) {
		this.owner = owner;
	}

}

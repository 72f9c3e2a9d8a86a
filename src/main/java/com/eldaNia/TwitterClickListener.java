/*
 * Starts Twitter authorization: disables its own button so repeated taps start no second attempt
 * until onCancel or onError re-enables it, then records the label used by authorize.
 */
package com.eldaNia;

import android.view.View;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.twitter.Twitter;

class TwitterClickListener implements View.OnClickListener {

	@Override
	public void onClick(View v) {
		owner.twitterView.setClickable(false);
		Platform platform = ShareSDK.getPlatform(Twitter.NAME);
		owner.loginPlatform = "Twitter";
		owner.authorize(platform);
	}

	final RegisterView owner;

	TwitterClickListener(RegisterView owner) {
		this.owner = owner;
	}

}

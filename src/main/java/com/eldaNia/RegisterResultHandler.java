/*
 * Receives the outcome of FriendsService.register from the form and of FriendsService.signIn after
 * a third-party login. Success refreshes the launcher's user state, opens the top menu or the
 * pending target, may prompt a share, and closes the register view. Failure only shows a non-empty
 * message.
 */
package com.eldaNia;

import android.text.TextUtils;

import cn.sharesdk.wechat.moments.WechatMoments;

import com.eldaNia.launcher.Launcher;
import com.eldaNia.mobilecircle.callbacks.FriendsService;
import com.eldaNia.mobilecircle.topmenubar.TopMenuHelper;
import com.eldaNia.mobilecircle.tool.CircleTool;
import com.mobilewindowlib.mobiletool.ToastUtils;

class RegisterResultHandler implements FriendsService.Listener {
	
	@Override
	public void onSuccess(Object arg) {
		if (Launcher.getInstance(owner.context) != null)
		{
			Launcher.getInstance(owner.context).refreshUserState(false);
			// A null or empty pendingTarget falls back to the top menu.
			if (TextUtils.isEmpty(owner.pendingTarget))
				TopMenuHelper.show(owner.context, 0);
			else
				CircleTool.openTarget(owner.context, owner.pendingTarget);
		}

		// The share prompt appears only for users who are not golden members and only while
		// skipSharePrompt is false.
		if (!Setting.getUserInfo(owner.context).isGoldenMember()) {

			if (!Setting.skipSharePrompt) {
				CircleTool.showShare(owner.context, WechatMoments.NAME);
			}
		}
		

		owner.close();
	}

	@Override
	public void onStart(String message) {
		
	}

	@Override
	public void onFailure(String error) {

		if (!TextUtils.isEmpty(error)) {
			ToastUtils.show(error);
		}
	}

	@Override
	public void onFinish(String message) {

		if(Launcher.getInstance(owner.context)!=null)
		{
			// Hides the launcher progress that submitRegistration shows before it calls register.
			Launcher.getInstance(owner.context).hideProgress();
		}
	}

	final RegisterView owner;

	RegisterResultHandler(RegisterView owner) {
		this.owner = owner;
	}

}

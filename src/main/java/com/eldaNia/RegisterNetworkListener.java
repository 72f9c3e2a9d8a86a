package com.eldaNia;

import com.eldaNia.mobilecircle.callbacks.FriendsService;
import com.mobilewindowcenter.CenterApi;
import com.mobilewindowlib.mobiletool.NetworkUtils;

/**
 * Callback for ThirdPartyLogin requests. A failure on thirdLoginUrl while the network is available
 * resubmits the same userInfo, and each further failure resubmits again.
 */
class RegisterNetworkListener implements NetworkUtils.RequestCallback<String> {

	@Override
	public void onStart(String tag) {

	}

	@Override
	public void onFinish(String tag) {

	}

	@Override
	public void onSuccess(String result, String params) {
		try {
			if (params.equals(CenterApi.thirdLoginUrl)) {
				owner.progressDialog.dismiss();
				FriendsService.signIn(owner.context, result, new RegisterResultHandler(owner));
			}

		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	@Override
	public void onFailure(NetworkUtils.NetworkFialEnum errorCode, String errorMessage,
			String params) {
		if (NetworkUtils.isNetworkAvailable(owner.context)) {
			if (params.equals(CenterApi.thirdLoginUrl)) {
				owner.submitUserInfo(owner.userInfo);
			}
		}

	}

	final RegisterView owner;

	RegisterNetworkListener(RegisterView owner) {
		this.owner = owner;
	}

}

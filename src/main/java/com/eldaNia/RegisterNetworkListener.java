package com.eldaNia;

import com.eldaNia.mobilecircle.callbacks.FriendsService;
import com.mobilewindowcenter.CenterApi;
import com.mobilewindowlib.mobiletool.NetworkUtils;
import com.mobilewindowlib.mobiletool.ToastUtils;

/**
 * Callback for ThirdPartyLogin requests. A failure on thirdLoginUrl while the network is available
 * resubmits the same userInfo once; a further failure ends the wait with a network error.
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
		resubmitted = false;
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
		if (NetworkUtils.isNetworkAvailable(owner.context) && !resubmitted) {
			if (params.equals(CenterApi.thirdLoginUrl)) {
				resubmitted = true;
				owner.submitUserInfo(owner.userInfo);
				return;
			}
		}
		resubmitted = false;
		owner.progressDialog.dismiss();
		ToastUtils.show(R.string.net_error);
	}

	private boolean resubmitted;

	final RegisterView owner;

	RegisterNetworkListener(RegisterView owner) {
		this.owner = owner;
	}

}

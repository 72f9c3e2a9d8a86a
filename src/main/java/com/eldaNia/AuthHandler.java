/*
 * Turns RegisterView's ShareSDK callbacks into UI actions on the handler's looper. Code 2 comes
 * from onCancel, 3 from onError and 4 from onComplete. Code 4 shows the shared progress dialog and
 * passes the message to handleAuthMessage.
 */
package com.eldaNia;

import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Message;

import com.mobilewindowlib.mobiletool.PackageUtils;
import com.mobilewindowlib.mobiletool.ToastUtils;

class AuthHandler extends Handler {

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 2: {
			ToastUtils.show(R.string.auth_cancel);
			break;
		}
		case 3: {
			
			PackageUtils.launchApp(owner.context, "com.tencent.mm");
			
			ToastUtils.show(R.string.auth_error);
			break;
		}
		case 4: {
			// The dialog is made once and reused across attempts; RegisterNetworkListener
			// dismisses it when the login request ends.
			if (owner.progressDialog == null) {
				owner.progressDialog = new ProgressDialog(owner.context);
			}
			owner.progressDialog.setMessage(owner.context.getString(R.string.auth_complete));
			owner.progressDialog.show();
			owner.handleAuthMessage(msg);
			break;
		}
		}
	}

	final RegisterView owner;

	AuthHandler(RegisterView owner) {
		this.owner = owner;
	}

}

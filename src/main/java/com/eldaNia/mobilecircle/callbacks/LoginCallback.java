/*
 * Completes a login request. A non-null response is parsed into a UserInfo together with the
 * entered user name and password, set as the current user and saved through Setting, and then
 * passed to an optional FriendsService.Listener. A null response or a network failure reaches the
 * listener as onFailure instead.
 */
package com.eldaNia.mobilecircle.callbacks;

import android.content.Context;

import com.eldaNia.R;
import com.mobilewindowlib.data.UserInfo;
import com.mobilewindowlib.mobiletool.NetworkUtils;
import com.mobilewindowlib.mobiletool.Setting;

final class LoginCallback implements NetworkUtils.RequestCallback<String> {
    final FriendsService.Listener callback;
    final Context context;
    /**
     * The credentials are held only so they can be passed to parseUserInfo along with the
     * response.
     */
    final String userName;
    final String password;

    LoginCallback(FriendsService.Listener listener, Context context, String userName, String password) {
        this.callback = listener;
        this.context = context;
        this.userName = userName;
        this.password = password;
    }

    @Override
    public void onStart(String message) {
        if (this.callback != null) {
            this.callback.onStart(message);
        }
    }

    @Override
    public void onError(String message) {
        if (this.callback != null) {
            this.callback.onError(message);
        }
    }

    @Override
    public void onSuccess(String xmlStr, String backData) {
        if (xmlStr != null) {
            UserInfo userInfo = XmlResponseParser.parseUserInfo(this.context, xmlStr, this.userName, this.password,true);
            // Setting is updated and saved before the listener runs, so listener code already sees
            // the new user.
            Setting.setUserInfo(userInfo);
            Setting.saveUserInfo(context, userInfo);
            if (this.callback != null) {
                this.callback.onSuccess(userInfo);
            }
        } else if (this.callback != null) {
            // A null body is reported as a failure with a null message.
            this.callback.onFailure(null);
        }
    }

    @Override
    public void onFailure(NetworkUtils.NetworkFialEnum type, String code, String feedback) {
        if (this.callback != null) {
            // The server's message is replaced by the localized net_error string.
            this.callback.onFailure(this.context.getString(R.string.net_error));
        }
    }
}

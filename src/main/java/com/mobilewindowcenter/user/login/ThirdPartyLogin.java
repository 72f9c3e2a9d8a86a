/*
 * Sends a social-platform user's ID, nickname, sex and avatar, together with the platform name, to
 * the user centre's third-party login address. The reply goes to the caller's callback.
 */
package com.mobilewindowcenter.user.login;

import android.app.Activity;

import com.mobilewindowcenter.CenterApi;
import com.mobilewindowlib.data.UserInfo;
import com.mobilewindowlib.mobiletool.NetworkUtils;

import java.util.HashMap;
import java.util.Map;

/** 第三方登录: sends a platform's user to the user centre, which finds or creates its account. */
public class ThirdPartyLogin {
    private final Activity activity;

    public ThirdPartyLogin(Activity activity) {
        this.activity = activity;
    }

    /** The callback gets the centre's XML user record. */
    public void login(UserInfo user, NetworkUtils.RequestCallback<String> callback, String platform) {
        // Keys are sent exactly as written here; null user fields go in as null values.
        Map<String, String> params = new HashMap<>();
        params.put("platform", platform);
        params.put("ID", user.ID);
        params.put("NickName", user.NickName);
        params.put("Sex", user.Sex);
        params.put("HeadIMG", user.HeadIMG);
        NetworkUtils.request(activity, CenterApi.thirdLoginUrl, params, String.class, true, callback);
    }
}

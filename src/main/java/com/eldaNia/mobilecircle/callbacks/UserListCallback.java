/*
 * Parses a user list response with XmlResponseParser.parseUserList and passes the ArrayList of
 * UserEntity to an optional FriendsService.Listener. Start, error and failure messages are
 * forwarded unchanged.
 */
package com.eldaNia.mobilecircle.callbacks;

import android.content.Context;

import com.androidquery.util.XmlDom;
import com.eldaNia.mobilecircle.entity.UserEntity;
import com.mobilewindowlib.mobiletool.NetworkUtils;
import com.mobilewindowlib.mobiletool.ParseUtils;

import java.util.ArrayList;

final class UserListCallback implements NetworkUtils.RequestCallback<XmlDom> {
    final FriendsService.Listener callback;
    final Context context;

    UserListCallback(FriendsService.Listener listener, Context context) {
        this.callback = listener;
        this.context = context;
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
    public void onSuccess(XmlDom xmlDom, String feedback) {
        // A null DOM ends the request without any success or failure call.
        if (xmlDom != null) {
            ParseUtils.toInt(xmlDom.text("success"));
            // The list goes to the listener whatever the success field holds, and even when
            // parseUserList returns null.
            ArrayList<UserEntity> userList = XmlResponseParser.parseUserList(context, xmlDom);
            if (this.callback != null) {
                this.callback.onSuccess(userList);
            }
        }
    }

    @Override
    public void onFailure(NetworkUtils.NetworkFialEnum type, String code, String feedback) {
        if (this.callback != null) {
            // Only the feedback message reaches the listener; the type and code are dropped.
            this.callback.onFailure(feedback);
        }
    }
}

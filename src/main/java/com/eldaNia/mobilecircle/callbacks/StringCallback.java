/*
 * Passes a string response body unchanged to an optional FriendsService.Listener, along with
 * start, error and failure messages.
 */
package com.eldaNia.mobilecircle.callbacks;

import com.mobilewindowlib.mobiletool.NetworkUtils;

final class StringCallback implements NetworkUtils.RequestCallback<String> {
    final FriendsService.Listener callback;

    StringCallback(FriendsService.Listener listener) {
        this.callback = listener;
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
        // A null body is dropped with no notice, so no success or failure reaches the listener.
        if (xmlStr != null && this.callback != null) {
            this.callback.onSuccess(xmlStr);
        }
    }

    @Override
    public void onFailure(NetworkUtils.NetworkFialEnum networkFialEnum, String code, String string) {
        if (this.callback != null) {
            this.callback.onFailure(string);
        }
    }
}

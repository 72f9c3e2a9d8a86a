/*
 * Reduces an XML response to its integer success field and passes that code to an optional
 * FriendsService.Listener. Start, error and failure messages are forwarded as they come.
 */
package com.eldaNia.mobilecircle.callbacks;

import com.androidquery.util.XmlDom;
import com.mobilewindowlib.mobiletool.NetworkUtils;
import com.mobilewindowlib.mobiletool.ParseUtils;

final class ResultCodeCallback implements NetworkUtils.RequestCallback<XmlDom> {
    final FriendsService.Listener callback;

    ResultCodeCallback(FriendsService.Listener listener) {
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
    public void onSuccess(XmlDom xmlDom, String string) {
        // A null DOM returns early, so the listener hears nothing for that request.
        if (xmlDom == null) {
            return;
        }
        if (this.callback != null) {
            // The lowercase success field is read only when a listener exists, and its text is
            // converted by ParseUtils.toInt.
            int code = ParseUtils.toInt(xmlDom.text("success"));
            this.callback.onSuccess(code);
        }
    }

    @Override
    public void onFailure(NetworkUtils.NetworkFialEnum networkFialEnum, String code, String string) {
        if (this.callback != null) {
            this.callback.onFailure(string);
        }
    }
}

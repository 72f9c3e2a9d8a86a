/*
 * Combines the Success code and the Tips text of an XML response into one string and passes it to
 * an optional FriendsService.Listener. Other events are forwarded unchanged.
 */
package com.eldaNia.mobilecircle.callbacks;

import com.androidquery.util.XmlDom;
import com.mobilewindowlib.mobiletool.NetworkUtils;
import com.mobilewindowlib.mobiletool.ParseUtils;

final class SuccessTipsCallback implements NetworkUtils.RequestCallback<XmlDom> {
    final FriendsService.Listener callback;

    SuccessTipsCallback(FriendsService.Listener listener) {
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
    public void onSuccess(XmlDom xmlDom, String s) {
        // Nothing is reported when either the DOM or the listener is missing.
        if (xmlDom != null && this.callback != null) {
            int code = ParseUtils.toInt(xmlDom.text("Success"));
            String msg = ParseUtils.toText(xmlDom.text("Tips"));
            // The code and the message are joined by a comma. For example, Success 1 and Tips done
            // give 1,done.
            this.callback.onSuccess(code + "," + msg);
        }
    }

    @Override
    public void onFailure(NetworkUtils.NetworkFialEnum networkFialEnum, String code, String string) {
        if (this.callback != null) {
            this.callback.onFailure(string);
        }
    }
}

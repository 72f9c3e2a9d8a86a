/*
 * Parses a summary response with XmlResponseParser.parseSummary and passes the result to an
 * optional FriendsService.Listener. Start, error and failure messages are forwarded unchanged.
 */
package com.eldaNia.mobilecircle.callbacks;

import android.content.Context;

import com.androidquery.util.XmlDom;
import com.mobilewindowlib.mobiletool.NetworkUtils;

final class SummaryCallback implements NetworkUtils.RequestCallback<XmlDom> {
    final FriendsService.Listener callback;
    final Context context;

    SummaryCallback(FriendsService.Listener listener, Context context) {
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
    public void onSuccess(XmlDom xmlDom, String backData) {
        // Parsing is skipped when there is no listener. A null DOM ends the request with no notice
        // at all.
        if (xmlDom != null && this.callback != null) {
            this.callback.onSuccess(XmlResponseParser.parseSummary(this.context, xmlDom));
        }
    }

    @Override
    public void onFailure(NetworkUtils.NetworkFialEnum networkFialEnum, String code, String string) {
        if (this.callback != null) {
            this.callback.onFailure(string);
        }
    }
}

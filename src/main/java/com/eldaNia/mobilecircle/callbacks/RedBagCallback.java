/*
 * Parses a response into a RedBagEntity with XmlResponseParser.parseRedBag and hands it to an
 * optional FriendsService.Listener. Start, error and failure messages pass straight through.
 */
package com.eldaNia.mobilecircle.callbacks;

import android.content.Context;

import com.androidquery.util.XmlDom;
import com.eldaNia.mobilecircle.entity.RedBagEntity;
import com.mobilewindowlib.mobiletool.NetworkUtils;

final class RedBagCallback implements NetworkUtils.RequestCallback<XmlDom> {
    final FriendsService.Listener callback;
    final Context context;

    RedBagCallback(FriendsService.Listener listener, Context context) {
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
    public void onSuccess(XmlDom xmlDom, String string) {
        // Parsing runs before the listener check, and the DOM goes to parseRedBag as delivered.
        // The listener receives the result even when that result is null.
        RedBagEntity entity = XmlResponseParser.parseRedBag(this.context, xmlDom);
        if (this.callback != null) {
            this.callback.onSuccess(entity);
        }
    }

    @Override
    public void onFailure(NetworkUtils.NetworkFialEnum networkFialEnum, String code, String string) {
        if (this.callback != null) {
            this.callback.onFailure(string);
        }
    }
}

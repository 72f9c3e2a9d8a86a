/*
 * Turns an XML response into an AttentationResultEntity through XmlResponseParser.parseAttention
 * and passes it to an optional FriendsService.Listener. Start, error and failure messages are
 * forwarded unchanged.
 */
package com.eldaNia.mobilecircle.callbacks;

import android.content.Context;

import com.androidquery.util.XmlDom;
import com.eldaNia.mobilecircle.entity.AttentationResultEntity;
import com.mobilewindowlib.mobiletool.NetworkUtils;

final class AttentionCallback implements NetworkUtils.RequestCallback<XmlDom> {
    final FriendsService.Listener callback;
    final Context context;

    AttentionCallback(FriendsService.Listener listener, Context context) {
        this.callback = listener;
        this.context = context;
    }

    @Override
    public void onStart(String string) {
        if (this.callback != null) {
            this.callback.onStart(string);
        }
    }

    @Override
    public void onError(String string) {
        if (this.callback != null) {
            this.callback.onError(string);
        }
    }

    @Override
    public void onSuccess(XmlDom xmlDom, String string) {
        // parseAttention gets the DOM exactly as delivered, null included. It runs even when no
        // listener is set, and the listener then receives whatever it returns.
        AttentationResultEntity entity = XmlResponseParser.parseAttention(this.context, xmlDom);
        if (this.callback != null) {
            this.callback.onSuccess(entity);
        }
    }

    @Override
    public void onFailure(NetworkUtils.NetworkFialEnum type, String code, String string) {
        if (this.callback != null) {
            this.callback.onFailure(string);
        }
    }
}

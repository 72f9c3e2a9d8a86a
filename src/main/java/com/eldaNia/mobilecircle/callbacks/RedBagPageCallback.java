/*
 * Parses a page of red bag entries with XmlResponseParser.parseRedBagPage and passes the ArrayList
 * to an optional FriendsService.Listener. Start, error and failure messages are forwarded
 * unchanged.
 */
package com.eldaNia.mobilecircle.callbacks;

import android.content.Context;

import com.androidquery.util.XmlDom;
import com.eldaNia.mobilecircle.entity.RedBagEntity;
import com.mobilewindowlib.mobiletool.NetworkUtils;

import java.util.ArrayList;

final class RedBagPageCallback implements NetworkUtils.RequestCallback<XmlDom> {
    /**
     * Optional; every call to it is guarded by a null check.
     */
    final FriendsService.Listener callback;
    final Context context;

    RedBagPageCallback(FriendsService.Listener listener, Context context) {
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
        // Parsing runs even without a listener. A null result is not delivered, so the request
        // then ends with no success or failure notice.
        ArrayList<RedBagEntity> entities = XmlResponseParser.parseRedBagPage(this.context, xmlDom);
        if (this.callback != null && entities != null) {
            this.callback.onSuccess(entities);
        }
    }

    @Override
    public void onFailure(NetworkUtils.NetworkFialEnum networkFialEnum, String code, String string) {
        // Only the message string reaches the listener; the type and code are dropped.
        if (this.callback != null) {
            this.callback.onFailure(string);
        }
    }
}

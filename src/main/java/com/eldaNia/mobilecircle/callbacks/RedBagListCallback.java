/*
 * Parses a response into a list of RedBagEntity with XmlResponseParser.parseRedBagList and
 * delivers it to an optional FriendsService.Listener. Start, error and failure messages are
 * forwarded unchanged.
 */
package com.eldaNia.mobilecircle.callbacks;

import android.content.Context;

import com.androidquery.util.XmlDom;
import com.eldaNia.mobilecircle.entity.RedBagEntity;
import com.mobilewindowlib.mobiletool.NetworkUtils;

import java.util.ArrayList;

final class RedBagListCallback implements NetworkUtils.RequestCallback<XmlDom> {
    /**
     * Optional; every call to it is guarded by a null check.
     */
    final FriendsService.Listener callback;
    final Context context;

    RedBagListCallback(FriendsService.Listener listener, Context context) {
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
        // The list is parsed even without a listener. A null list is withheld, so the listener
        // gets no success and no failure for this request.
        ArrayList<RedBagEntity> entities = XmlResponseParser.parseRedBagList(this.context, xmlDom);
        if (this.callback != null && entities != null) {
            this.callback.onSuccess(entities);
        }
    }

    @Override
    public void onFailure(NetworkUtils.NetworkFialEnum networkFialEnum, String code, String string) {
        if (this.callback != null) {
            this.callback.onFailure(string);
        }
    }
}

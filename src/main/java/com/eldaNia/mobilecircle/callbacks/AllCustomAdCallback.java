/*
 * Relays a string request's lifecycle to an optional FriendsService.Listener. On a non-null
 * response it hands the raw XML to DataCache.save under the key getAllCustomAdLists and to
 * XmlResponseParser.cacheCustomAds, then reports success. Every listener call is guarded, so with
 * a null listener the callback still stores the response.
 */
package com.eldaNia.mobilecircle.callbacks;

import android.content.Context;

import com.mobilewindowcenter.DataCache;
import com.mobilewindowlib.mobiletool.NetworkUtils;

final class AllCustomAdCallback implements NetworkUtils.RequestCallback<String> {
    final FriendsService.Listener callback;
    final Context context;

    AllCustomAdCallback(FriendsService.Listener listener, Context context) {
        this.callback = listener;
        this.context = context;
    }

    @Override
    public void onStart(String string) {
        if(this.callback != null){
            this.callback.onStart(string);
        }
    }

    @Override
    public void onError(String string) {
        if(this.callback != null){
            this.callback.onError(string);
        }
    }

    @Override
    public void onSuccess(String xmlStr, String backData){
        // A null body skips the storing and notifies no one, so the listener gets neither success
        // nor failure for this request.
        if(xmlStr != null){
            DataCache.save(this.context,"getAllCustomAdLists",xmlStr);
            XmlResponseParser.cacheCustomAds(this.context, xmlStr);
            if(this.callback != null){
                this.callback.onSuccess(backData);
            }
        }
    }

    @Override
    public void onFailure(NetworkUtils.NetworkFialEnum networkFialEnum, String code, String string) {
        if(this.callback != null){
            this.callback.onFailure(string);
        }
    }
}

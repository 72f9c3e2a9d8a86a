/*
 * Parses a string response into MemeRoomItem entries and passes the list to an optional
 * FriendsService.Listener. The raw XML can also be passed to DataCache.save under the key
 * getMemeRoomlist. A network failure shows a net_error toast before the listener is told.
 */
package com.eldaNia.mobilecircle.callbacks;

import android.content.Context;

import com.androidquery.util.XmlDom;
import com.eldaNia.R;
import com.eldaNia.mobilecircle.show.MemeRoomItem;
import com.mobilewindowcenter.DataCache;
import com.mobilewindowlib.mobiletool.NetworkUtils;
import com.mobilewindowlib.mobiletool.ToastUtils;

import java.util.List;

final class MemeRoomListCallback implements NetworkUtils.RequestCallback<String> {
    final FriendsService.Listener callback;
    final Context context;
    /**
     * When true, a non-empty parsed list sends the raw XML to DataCache.save; when false, nothing
     * is stored.
     */
    final boolean cache;

    MemeRoomListCallback(FriendsService.Listener listener, Context context, boolean cache) {
        this.callback = listener;
        this.context = context;
        this.cache = cache;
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
        // Any exception from parsing, storing or the listener itself is printed and swallowed. The
        // listener then gets neither success nor failure.
        try{
            XmlDom xmlDom = new XmlDom(xmlStr);
            List<MemeRoomItem> entityList = XmlResponseParser.parseMemeRoomList(this.context,xmlDom);
            // A null or empty list is still delivered to the listener but is never stored.
            if(entityList != null && entityList.size() > 0){
                if(cache)
                    DataCache.save(this.context,"getMemeRoomlist",xmlStr);
            }
            if(this.callback != null){
                this.callback.onSuccess(entityList);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(NetworkUtils.NetworkFialEnum networkFialEnum, String code, String string) {
        ToastUtils.show(this.context.getString(R.string.net_error));
        if(this.callback != null){
            this.callback.onFailure(string);
        }
    }
}

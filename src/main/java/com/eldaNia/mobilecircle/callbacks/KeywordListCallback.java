/*
 * Turns a string response into a list of keyword texts and passes it to an optional
 * FriendsService.Listener. Start, error and failure messages are forwarded unchanged.
 */
package com.eldaNia.mobilecircle.callbacks;

import com.androidquery.util.XmlDom;
import com.mobilewindowlib.mobiletool.NetworkUtils;
import com.mobilewindowlib.mobiletool.ParseUtils;

import java.util.ArrayList;
import java.util.List;

final class KeywordListCallback implements NetworkUtils.RequestCallback<String> {
    final FriendsService.Listener callback;

    KeywordListCallback(FriendsService.Listener listener) {
        this.callback = listener;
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
    public void onSuccess(String xmlStr, String backData) {
        // A null body ends the request without notifying the listener.
        if (xmlStr != null) {
            XmlDom xmlDom = null;
            // If the XML cannot be parsed, the exception is printed and the DOM stays null. The
            // listener then receives an empty list rather than a failure.
            try {
                xmlDom = new XmlDom(xmlStr);
            } catch (Exception e) {
                e.printStackTrace();
            }
            List<String> keywords = new ArrayList<String>();
            if (xmlDom != null) {
                List<XmlDom> keys = xmlDom
                        .tags("keyword");
                if (keys != null) {
                    // Each keyword element's text goes through ParseUtils.toText in document
                    // order. For example, keyword tags holding a and b give the list [a, b].
                    for (int j = 0; j < keys.size(); j++) {
                        keywords.add(ParseUtils.toText(keys.get(j).text()));
                    }
                }
            }
            if (this.callback != null) {
                this.callback.onSuccess(keywords);
            }
        }
    }

    @Override
    public void onFailure(NetworkUtils.NetworkFialEnum networkFialEnum, String code, String string) {
        if (this.callback != null) {
            this.callback.onFailure(string);
        }
    }
}

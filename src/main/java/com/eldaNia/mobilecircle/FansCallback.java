/*
 * Receives a page of users for FriendsFansControl.loadPage; a non-empty page is stored in the
 * owner's results and passed to its handler as message 100, which merges it into the list.
 */
package com.eldaNia.mobilecircle;

import android.os.Message;

import com.eldaNia.mobilecircle.callbacks.FriendsService;

import java.util.ArrayList;

class FansCallback implements FriendsService.Listener {
    final FriendsFansControl owner;

    FansCallback(FriendsFansControl owner) {
        this.owner = owner;
    }

    @Override
    public void onStart(String s) {

    }

    @Override
    public void onSuccess(Object object) {
        owner.results = (ArrayList) object;
        // An empty page still replaces results but posts nothing, so the visible rows stay as they
        // were.
        if (owner.results.size() > 0) {
            Message msg = new Message();
            msg.what = 100;
            owner.handler.sendMessage(msg);
        }
    }

    @Override
    public void onCancel(String s) {
        // Undoes the page increment a pull-up made, so the next pull asks for the same page again.
        owner.page--;
    }

    @Override
    public void onFailure(String error) {
        owner.listView.onRefreshComplete();
    }
}

package com.eldaNia.mobilecircle;

import android.os.Message;

import com.eldaNia.mobilecircle.callbacks.FriendsService;

import java.util.ArrayList;

class FriendsCallback implements FriendsService.Listener {
    final FriendsFansControl owner;

    FriendsCallback(FriendsFansControl owner) {
        this.owner = owner;
    }

    @Override
    public void onStart(String s) {

    }

    @Override
    public void onSuccess(Object object) {
        // Posts even when the list is empty, so a search with no hits on page 0 clears the list
        // and ends the pull animation.
        // An answer that lands after the window closed (its views are null then) is dropped.
        if (owner.listView == null) {
            return;
        }
        owner.results = (ArrayList) object;
        Message msg = new Message();
        msg.what = 100;
        owner.handler.sendMessage(msg);
    }

    @Override
    public void onCancel(String s) {
        // Undoes the pull-up increment so the same page is requested next time.
        owner.page--;
    }

    @Override
    public void onFailure(String error) {
        if (owner.listView == null) {
            return;
        }
        if (owner.progress != null) {
            owner.progress.dismiss();
            owner.progress = null;
        }
        owner.listView.onRefreshComplete();
    }
}

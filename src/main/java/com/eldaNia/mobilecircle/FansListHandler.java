/*
 * Applies a fetched page of users to the FriendsFansControl list when message 100 arrives, using
 * the looper of the thread that builds the control. The callbacks put the page into the owner's
 * results field, and this handler copies it into items, which backs the adapter.
 */
package com.eldaNia.mobilecircle;

import android.os.Handler;
import android.os.Message;

import com.eldaNia.mobilecircle.adapter.FansListAdapter;

class FansListHandler extends Handler {
    FriendsFansControl owner;

    FansListHandler(FriendsFansControl owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 100:
                if (owner.results != null) {
                    // The adapter is built once over the shared items list, so later pages only
                    // change items and notify.
                    if (owner.adapter == null) {
                        owner.items.clear();
                        owner.items.addAll(owner.results);
                        owner.adapter = new FansListAdapter(owner.context, owner.items, owner.type);
                        owner.listView.setAdapter(owner.adapter);
                    } else {
                        // Page 0, from a first load, pull-down, search or refresh, replaces the
                        // rows; any later page is appended, e.g. page 2 adds its rows after the
                        // twenty already shown.
                        if (owner.page == 0) {
                            owner.items.clear();
                            owner.items.addAll(owner.results);
                            owner.adapter.notifyDataSetChanged();
                        } else {
                            owner.items.addAll(owner.results);
                            owner.adapter.notifyDataSetChanged();
                        }
                    }
                }
                // The helper is dismissed but kept, so SearchClickListener shows the same instance
                // next time.
                if (owner.progress != null) {
                    owner.progress.dismiss();
                }
                // The pull animation is ended whether or not results were present.
                owner.listView.onRefreshComplete();
                break;
        }
    }
}

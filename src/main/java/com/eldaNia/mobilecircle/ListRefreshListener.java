/*
 * Turns pull gestures on the FriendsFansControl list into page requests: a pull-down restarts at
 * page 0, and a pull-up advances page first and asks for the next one. Type 4 (search mode) goes
 * through searchUsers with the current search text; any other type reloads through loadPage
 * without the progress indicator.
 */
package com.eldaNia.mobilecircle;

import android.widget.ListView;

import com.mobilewindowlib.pulltorefresh.library.PullToRefreshBase;

class ListRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
    final FriendsFansControl owner;

    ListRefreshListener(FriendsFansControl owner) {
        this.owner = owner;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        switch (owner.type) {
            case 4:
                owner.page = 0;
                String keyWord = owner.searchEdit.getText().toString();
                owner.searchUsers(keyWord, owner.page);
                break;
            default:
                owner.page = 0;
                owner.loadPage(owner.page, false);
                break;
        }
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // The callbacks step this increment back on cancel, and loadPage's override also steps it
        // back when the page comes back empty.
        owner.page++;
        switch (owner.type) {
            case 4:
                String keyWord = owner.searchEdit.getText().toString();
                owner.searchUsers(keyWord, owner.page);
                break;
            default:
                owner.loadPage(owner.page, false);
                break;
        }
    }
}

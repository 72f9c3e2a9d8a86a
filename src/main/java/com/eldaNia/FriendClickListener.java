/*
 * Handles a tap on a friend list row according to the adapter's mode.
 */
package com.eldaNia;

import android.view.View;

import com.eldaNia.launcher.Launcher;

/**
 * 好友点击事件处理器
 */
class FriendClickListener implements View.OnClickListener {
	final QQFriendListAdapter adapter;
	final QQBaseInfo info;
	
	FriendClickListener(QQFriendListAdapter adapter, QQBaseInfo info) {
		this.adapter = adapter;
		this.info = info;
	}
	
	@Override
	public void onClick(View v) {
        // mode 0 opens the friend, mode 1 hands it to the select listener
        if (adapter.mode==0) {
            // In mode 0 only QQUserInfo rows open a chat window, and only when a Launcher instance
            // exists; other rows do nothing.
            if (info instanceof QQUserInfo) {
                if (Launcher.getInstance(adapter.context) != null)
                    Launcher.getInstance(adapter.context).openWindow(Setting.qqChatWindow, info);
            }
        } else if (adapter.mode==1) {
        	if (adapter.selectListener != null) {
        		// In mode 1 the row must be a QQUserInfo, or this cast throws.
        		adapter.selectListener.onFriendSelected((QQUserInfo) info);
        	}
        }
	}
}

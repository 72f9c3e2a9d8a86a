/*
 * Opens the adapter's item menu for a long-pressed row, passing the group position of that row.
 */
package com.eldaNia;

import android.view.View;

/**
 * 好友长按事件处理器
 */
class FriendLongClickListener implements View.OnLongClickListener {
	final QQFriendListAdapter adapter;
	final QQBaseInfo info;
	final int position;
	
	FriendLongClickListener(QQFriendListAdapter adapter, QQBaseInfo info, int position) {
		this.adapter = adapter;
		this.info = info;
		this.position = position;
	}
	
	@Override
	public boolean onLongClick(View v) {
		adapter.showItemMenu(info, position);
		// Returning true consumes the long press, so no click follows on release.
		return true;
	}
}

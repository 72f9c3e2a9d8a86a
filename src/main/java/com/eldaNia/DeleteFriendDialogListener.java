/*
 * Sends the delete request for the chosen friend when the confirmation dialog's positive button is
 * pressed, and hands the dialog to the callback.
 */
package com.eldaNia;

import android.content.DialogInterface;

import com.eldaNia.control.QQRequest;

/**
 * 删除好友对话框监听器
 */
class DeleteFriendDialogListener implements DialogInterface.OnClickListener {
	final FriendMenuEventHandler parent;
	final QQUserInfo info;
	
	DeleteFriendDialogListener(FriendMenuEventHandler parent, QQUserInfo info) {
		this.parent = parent;
		this.info = info;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
	    // The dialog stays open until DeleteFriendCallback cancels it on success.
	    QQRequest.operateFriend(parent.adapter.context, info.getUserId(), info.getFriendAccount(), "", "", 3, false,
                "", new DeleteFriendCallback(this, dialog));
	}
}

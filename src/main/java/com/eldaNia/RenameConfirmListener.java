/*
 * Sends the rename request with the text typed in the dialog's field, and leaves the dialog open
 * for RenameResultCallback to close on success.
 */
package com.eldaNia;

import android.content.DialogInterface;
import android.widget.EditText;

import com.eldaNia.control.QQRequest;

/**
 * 重命名确认监听器
 */
class RenameConfirmListener implements DialogInterface.OnClickListener {
	final EditText input;
	final FriendMenuEventHandler parent;
	final QQUserInfo info;
	
	RenameConfirmListener(FriendMenuEventHandler parent, EditText et, QQUserInfo info) {
		this.parent = parent;
		input = et;
		this.info = info;
	}
	
	@Override
	public void onClick(final DialogInterface dialog, int which) {
		// The text is read at click time and sent as typed, untrimmed and possibly empty.
		final String text = input.getText().toString();
		QQRequest.renameFriend(parent.adapter.context, info.getUserId(), text, false, 
		        new RenameResultCallback(this, text, dialog));
	}
}

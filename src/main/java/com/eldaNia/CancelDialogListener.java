/*
 * Dismisses an alert dialog when its negative button is pressed, by cancelling the dialog it was
 * clicked in.
 */
package com.eldaNia;

import android.content.DialogInterface;

/**
 * 取消对话框监听器
 */
class CancelDialogListener implements DialogInterface.OnClickListener {
	final FriendMenuEventHandler parent;
	
	CancelDialogListener(FriendMenuEventHandler parent) {this.parent = parent;}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}
}

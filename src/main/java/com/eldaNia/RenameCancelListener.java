/*
 * Closes the rename dialog without changes by cancelling it when its negative button is pressed.
 */
package com.eldaNia;

import android.content.DialogInterface;

/**
 * 重命名取消监听器
 */
class RenameCancelListener implements DialogInterface.OnClickListener {
	final FriendMenuEventHandler parent;
	
	RenameCancelListener(FriendMenuEventHandler parent) {this.parent = parent;}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}
}

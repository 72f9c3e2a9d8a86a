/*
 * Finishes a friend deletion after the server replies: on success it asks the Launcher to remove
 * the friend by user id and closes the confirmation dialog.
 */
package com.eldaNia;

import android.content.DialogInterface;

import com.androidquery.util.XmlDom;
import com.eldaNia.control.QQRequest;
import com.eldaNia.launcher.Launcher;

/**
 * 删除好友回调
 */
class DeleteFriendCallback implements QQRequest.Callback {
    final DeleteFriendDialogListener parent;
    final DialogInterface dialog;
    
    DeleteFriendCallback(DeleteFriendDialogListener parent, DialogInterface dialog) {
        this.parent = parent;
        this.dialog = dialog;
    }
    
    @Override
    public void onSuccess(XmlDom xml) {
        // Without a Launcher instance the local removal is skipped, but the dialog still closes.
        if (Launcher.getInstance(parent.parent.adapter.context) != null) {
        	Launcher.getInstance(parent.parent.adapter.context).removeFriend(parent.info.getUserId());
        }
        dialog.cancel();
    }
    
    @Override
    public void onFailure(Object state) {
        
    }
}

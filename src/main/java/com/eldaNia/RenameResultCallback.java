/*
 * Applies a confirmed rename: on success it stores the new name as the friend's remark name,
 * pushes the updated info to the Launcher when one exists, and closes the dialog.
 */
package com.eldaNia;

import android.content.DialogInterface;

import com.androidquery.util.XmlDom;
import com.eldaNia.control.QQRequest;
import com.eldaNia.launcher.Launcher;

/**
 * 重命名结果回调
 */
class RenameResultCallback implements QQRequest.Callback {
    final String newName;
    final RenameConfirmListener parent;
    final DialogInterface dialog;
    
    RenameResultCallback(RenameConfirmListener parent, String newName, DialogInterface dialog) {
        this.parent = parent;
        this.newName = newName;
        this.dialog = dialog;
    }
    
    @Override
    public void onSuccess(XmlDom xml) {
        // The local name changes only after the server accepts, so a failed request leaves it
        // untouched.
        parent.info.setRemarkName(newName);
        if (Launcher.getInstance(parent.parent.adapter.context) != null)
        	Launcher.getInstance(parent.parent.adapter.context).updateFriend(parent.info);
        dialog.cancel();
    }
    
    @Override
    public void onFailure(Object state) {
        
    }
}

/*
 * Callback that ignores both outcomes; the friend menu uses it for group moves, whose list change
 * is already applied before the request is sent.
 */
package com.eldaNia;

import com.androidquery.util.XmlDom;
import com.eldaNia.control.QQRequest;

/**
 * 空结果回调
 */
class EmptyResultCallback implements QQRequest.Callback {
    final FriendMenuEventHandler parent;
    
    EmptyResultCallback(FriendMenuEventHandler parent) {this.parent = parent;}
    
    @Override
    public void onSuccess(XmlDom xml) {
        // nothing to do
    }
    
    @Override
    public void onFailure(Object state) {
        // nothing to do
    }
}

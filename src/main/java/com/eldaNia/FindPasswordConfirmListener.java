/*
 * Sends the password recovery form when its confirm button is clicked, by calling the view's
 * submit.
 */
package com.eldaNia;

import android.view.View;

/**
 * 确认点击监听器
 */
class FindPasswordConfirmListener implements View.OnClickListener {
    final FindPasswordView parent;
    
    FindPasswordConfirmListener(FindPasswordView parent) {this.parent = parent;}
    
    @Override
    public void onClick(View v) {
        parent.submit();
    }
}

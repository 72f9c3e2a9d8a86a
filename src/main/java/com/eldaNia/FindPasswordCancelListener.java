/*
 * Handles the cancel button of the password recovery form by passing the context and the clicked
 * view to Setting.closeWindow.
 */
package com.eldaNia;

import android.content.Context;
import android.view.View;

/**
 * 取消点击监听器
 */
class FindPasswordCancelListener implements View.OnClickListener {
    final FindPasswordView parent;
    final Context context;
    
    FindPasswordCancelListener(FindPasswordView parent, Context context) {
        this.parent = parent;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        Setting.closeWindow(context, v);
    }
}

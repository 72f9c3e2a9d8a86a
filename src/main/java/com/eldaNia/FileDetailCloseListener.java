/*
 * Closes the owning FileDetailView through closeView when its close button is clicked.
 */
package com.eldaNia;

import android.view.View;

/**
 * 关闭点击监听器
 */
class FileDetailCloseListener implements View.OnClickListener {
    final FileDetailView view;
    
    FileDetailCloseListener(FileDetailView view) {this.view = view;}
    
    @Override
    public void onClick(View v) {
        view.closeView();
    }
}

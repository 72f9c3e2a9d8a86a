/*
 * Receives the destination chosen in the folder selection dialog and starts copying the held item
 * paths there. A value of "CloseEvent" only closes the dialog. Any other value is taken as the
 * destination path: an indeterminate progress dialog appears, and a CopyFileTask runs on the
 * shared ThreadPool with this listener as its owner.
 */
package com.eldaNia;

import android.app.ProgressDialog;

import com.eldaNia.newmobiletool.ThreadPool;
import com.mobilewindowlib.control.EventPool;

import java.util.List;

/**
 * 复制文件监听
 */
class CopyFileListener extends EventPool.OperateListener {
    final MyComputer computer;
    /**
     * Holds source paths; CopyFileTask casts each element to String.
     */
    final List items;

    CopyFileListener(MyComputer computer, EventPool eventPool, List list) {
        // OperateListener is an inner class of EventPool, so its constructor has to be called
        // through the enclosing instance.
        eventPool.super();
        this.computer = computer;
        items = list;
    }

    @Override
    public void onOperate(EventPool.OperateEvent event) {
        String path = event.getValue().toString();

        // The selection dialog is closed before either branch runs.
        computer.closeSelectDialog();
        if (path.equals("CloseEvent")) {

        } else {
            // 显示等待框
            ProgressDialog progressDialog = ProgressDialog.show(computer.context,
                    computer.context.getString(R.string.Tips), computer.context.getString(R.string.CopyTips), true);

            ThreadPool.getInstance().execute(new CopyFileTask(this, path, progressDialog));
        }
    }
}

/*
 * Receives the destination chosen in the folder selection dialog and starts moving the held item
 * paths there. "CloseEvent" only closes the dialog. Any other value is the destination path: an
 * indeterminate progress dialog appears, a MoveFileHandler is built for the reply, and a
 * MoveFileTask runs on the ThreadPool.
 */
package com.eldaNia;

import android.app.ProgressDialog;

import com.eldaNia.newmobiletool.ThreadPool;
import com.mobilewindowlib.control.EventPool;

import java.util.List;

/**
 * 剪切文件监听
 */
class MoveFileListener extends EventPool.OperateListener {
    final List items;
    final MyComputer computer;

    MoveFileListener(MyComputer computer, EventPool eventPool, List list) {
        // OperateListener is an inner class of EventPool, so its constructor has to be called
        // through the enclosing instance.
        eventPool.super();
        this.computer = computer;
        items = list;
    }

    @Override
    public void onOperate(EventPool.OperateEvent event) {
        String path = event.getValue().toString();

        computer.closeSelectDialog();
        if (path.equals("CloseEvent")) {

        } else {
            // 显示等待框
            ProgressDialog progressDialog = ProgressDialog.show(computer.context,
                    computer.context.getString(R.string.Tips), computer.context.getString(R.string.MoveFileTips), true);

            // The handler is built here, on the thread handling the event, so the final dialog and
            // toast work runs back on this thread.
            MoveFileHandler operateHandler = new MoveFileHandler(this, progressDialog, path);
            ThreadPool.getInstance().execute(new MoveFileTask(this, path, operateHandler));
        }
    }
}

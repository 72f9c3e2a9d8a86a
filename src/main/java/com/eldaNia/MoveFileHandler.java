/*
 * Brings the end of a move back to the thread that created it. When MoveFileTask sends its
 * message, the handler closes the progress dialog. If computer.operateSuccess is still true it
 * opens the destination folder with a success toast; otherwise it shows a failure toast.
 */
package com.eldaNia;

import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Message;

class MoveFileHandler extends Handler {
    final ProgressDialog dialog;
    final String path;
    final MoveFileListener listener;

    MoveFileHandler(MoveFileListener listener, ProgressDialog dialog, String path) {
        // The no-argument Handler binds to the Looper of the constructing thread, the one running
        // MoveFileListener.onOperate; a thread with no Looper makes it throw.
        super();
        this.listener = listener;
        this.dialog = dialog;
        this.path = path;
    }

    public void handleMessage(Message message) {
        // Any exception from dismiss is ignored so the result toast still appears. The message
        // contents are never read.
        try {
            dialog.dismiss();
        } catch (Exception exception) {

        }
        if (listener.computer.operateSuccess) {
            listener.computer.openDirectory(path);
            com.mobilewindowcenter.Setting.showToast(listener.computer.context,
                    listener.computer.context.getString(R.string.MoveFileSuccess));
        } else {
            com.mobilewindowcenter.Setting.showToast(listener.computer.context,
                    listener.computer.context.getString(R.string.MoveFileFailure));
        }
    }
}

package com.eldaNia;

import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Message;

/**
 * Any message ends the move. It closes the dialog and reports the outcome stored in
 * operateSuccess.
 */
class MoveFileHandler extends Handler {
    final ProgressDialog dialog;
    final String path;
    final MoveFileListener adapter;

    MoveFileHandler(MoveFileListener movefilelistener, ProgressDialog progressdialog, String s) {
        super();
        adapter = movefilelistener;
        dialog = progressdialog;
        path = s;
    }

    public void handleMessage(Message message) {
        try {
            // A failed dismiss is ignored so the result toast still appears.
            dialog.dismiss();
        } catch (Exception exception) {

        }
        if (adapter.computer.operateSuccess) {
            adapter.computer.openDirectory(path);
            com.mobilewindowcenter.Setting.showToast(adapter.computer.context,
                    adapter.computer.context.getString(R.string.MoveFileSuccess));
        } else {
            com.mobilewindowcenter.Setting.showToast(adapter.computer.context,
                    adapter.computer.context.getString(R.string.MoveFileFailure));
        }
    }
}

/*
 * Finishes a copy on the launcher's handler thread. It hides the progress dialog if still shown.
 * Then it reads the operateSuccess flag CopyFileTask left: on success it opens the destination
 * folder and shows a success toast, otherwise a failure toast.
 */
package com.eldaNia;

class CopyFileResultTask implements Runnable {
    final CopyFileTask task;

    CopyFileResultTask(CopyFileTask task) {
        this.task = task;
    }

    public void run() {
        if (task.dialog.isShowing()) {
            task.dialog.dismiss();
        }
        if (task.owner.computer.operateSuccess) {
            task.owner.computer.openDirectory(task.path);
            com.mobilewindowcenter.Setting.showToast(task.owner.computer.context,
                    task.owner.computer.context.getString(R.string.CopyFileSuccess));
        } else {
            com.mobilewindowcenter.Setting.showToast(task.owner.computer.context,
                    task.owner.computer.context.getString(R.string.CopyFileFailure));
        }
    }
}

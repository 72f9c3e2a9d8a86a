/*
 * Copies each path in the owning listener's item list into the destination folder off the UI
 * thread, then hands the outcome to CopyFileResultTask through the Launcher's handler. Directories
 * are copied whole into a subfolder named by FileUtil.getFileName; files go in under their last
 * path segment. The result travels in the shared computer.operateSuccess flag, which the result
 * task reads after this run ends.
 */
package com.eldaNia;

import android.app.ProgressDialog;

import com.eldaNia.launcher.Launcher;
import com.mobilewindowlib.mobiletool.FileUtil;

import java.io.File;
import java.util.Iterator;

class CopyFileTask implements Runnable {
    /**
     * The chosen destination folder; it may or may not end with a slash.
     */
    final String path;
    final ProgressDialog dialog;
    final CopyFileListener owner;

    CopyFileTask(CopyFileListener owner, String path, ProgressDialog dialog) {
        this.owner = owner;
        this.path = path;
        this.dialog = dialog;
    }

    public void run() {
        // A failed item clears operateSuccess, so success is reported only when every item copied.
        owner.computer.operateSuccess = true;
        // Each element must be a String path, or the cast throws outside the try and ends the run
        // before the result is posted.
        for (Iterator iterator = owner.items.iterator(); iterator.hasNext();) {
            String itemPath = (String) iterator.next();
            File file = new File(itemPath);

            try {
                FileUtil fileUtil = new FileUtil();
                // The target is path + "/" + FileUtil.getFileName(itemPath).
                if (file.isDirectory()) {
                    fileUtil.copyDirectory(file, new File((new StringBuilder()).append(path)
                            .append(file.isDirectory()
                                    ? (new StringBuilder()).append("/").append(FileUtil.getFileName(itemPath)).toString()
                                    : "").toString()));
                } else {
                    String newPath = path;
                    // Example: destination "/sdcard/Docs" and item "/sdcard/a.txt" give
                    // "/sdcard/Docs/" + "/a.txt".
                    if (!newPath.endsWith("/")) {
                        newPath = (new StringBuilder()).append(newPath).append("/").toString();
                    }
                    // A relative item name with no "/" leaves newPath as the folder path itself.
                    if (file.getPath().contains("/")) {
                        newPath = (new StringBuilder()).append(newPath)
                                .append(file.getPath().substring(file.getPath().lastIndexOf("/"))).toString();
                    }

                    fileUtil.copyFile(file, new File(newPath));
                }
            } catch (Exception exception) {
                // One failed item does not stop the loop; the remaining items are still tried.
                owner.computer.operateSuccess = false;
            }
        }

        // The result is posted only when a Launcher instance exists; otherwise nothing here
        // dismisses the dialog or shows a toast.
        if (Launcher.getInstance(owner.computer.context) != null) {
            Launcher.getInstance(owner.computer.context).getHandler().post(new CopyFileResultTask(this));
        }
    }
}

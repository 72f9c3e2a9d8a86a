/*
 * Moves each item path of the owning listener into the destination folder on a worker thread. Each
 * item is copied first, and the source is deleted only after the copy returns without an
 * exception. After the loop an empty message goes to the handler so MoveFileHandler can report.
 * The outcome is left in computer.operateSuccess.
 */
package com.eldaNia;

import android.os.Handler;

import com.mobilewindowlib.mobiletool.FileUtil;

import java.io.File;
import java.util.Iterator;

class MoveFileTask implements Runnable {
    final String path;
    final MoveFileListener owner;
    final Handler handler;

    MoveFileTask(MoveFileListener owner, String path, Handler handler) {
        this.owner = owner;
        this.path = path;
        this.handler = handler;
    }

    /**
     * A failed item clears operateSuccess, so success is reported only when every item moved.
     */
    public void run() {
        owner.computer.operateSuccess = true;
        for (Iterator iterator = owner.items.iterator(); iterator.hasNext();) {
            String itemPath = (String) iterator.next();
            File file = new File(itemPath);

            try {
                FileUtil fileUtil = new FileUtil();

                // The directory lands at path + "/" + FileUtil.getFileName(itemPath);
                // FileUtil.delete then removes the source tree.
                if (file.isDirectory()) {
                    fileUtil.copyDirectory(file, new File((new StringBuilder()).append(path)
                            .append(file.isDirectory()
                                    ? (new StringBuilder()).append("/").append(FileUtil.getFileName(itemPath)).toString()
                                    : "").toString()));
                    fileUtil.delete(file);

                } else {
                    String newPath = path;
                    if (!newPath.endsWith("/")) {
                        newPath = (new StringBuilder()).append(newPath).append("/").toString();
                    }
                    // Example: "/sdcard/Docs" and "/sdcard/a.txt" give "/sdcard/Docs/" + "/a.txt".
                    // A path with no "/" makes lastIndexOf return -1 and substring throw, which
                    // the catch counts as a failed item.
                    newPath = (new StringBuilder()).append(newPath)
                            .append(file.getPath().substring(file.getPath().lastIndexOf("/"))).toString();
                    fileUtil.copyFile(file, new File(newPath));
                    file.delete();
                }
            } catch (Exception exception) {
                owner.computer.operateSuccess = false;
            }
        }

        // Sent once after all items, whether or not any failed.
        handler.sendEmptyMessage(0);
    }
}

/*
 * Handles the confirming button of a delete prompt. Each selected IconifiedText's file is moved
 * into the recycle bin through RecycleBinUtil, then the current listing is updated and a toast is
 * shown. In the Apk category the entries are taken out with MyComputer.removeApkItems; elsewhere
 * the list is reloaded with refreshFileList.
 */
package com.eldaNia;

import android.content.DialogInterface;

import com.eldaNia.mobilecircle.tool.RecycleBinUtil;

import java.io.File;
import java.util.Iterator;
import java.util.List;

class DeleteFileClickListener implements DialogInterface.OnClickListener {
    /**
     * Elements must be IconifiedText. A null or empty list recycles nothing, but the listing is
     * still updated and the success toast still shows.
     */
    final List selectedItems;
    final MyComputer computer;

    DeleteFileClickListener(MyComputer computer, List list) {
        this.computer = computer;
        selectedItems = list;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        try {
            if (selectedItems != null && selectedItems.size() > 0) {
                for (Iterator iterator = selectedItems.iterator(); iterator.hasNext();) {
                    IconifiedText item = (IconifiedText) iterator.next();
                    String path = item.getPath();
                    File file = new File(path);
                    RecycleBinUtil.recycle(file);
                }
            }

            if (computer.curDir == MyComputer.CurDir.Apk) {
                MyComputer.removeApkItems(computer, selectedItems);
            } else {
                computer.refreshFileList();
            }

            com.mobilewindowcenter.Setting.showToast(computer.context,
                    computer.context.getString(R.string.DeleteFileSuccess));

            // 引导新手操作步骤
            if (com.mobilewindowcenter.Setting.guideMode) {
                // The guide step "delete" is shown only in guide mode, after a delete with no
                // exception.
                com.mobilewindowcenter.Setting.showGuide(computer.context, "delete");
            }
        } catch (Exception e) {
            // An exception partway leaves the earlier items already recycled and skips the listing
            // update.
            com.mobilewindowcenter.Setting.showToast(computer.context,
                    computer.context.getString(R.string.DeleteFileFailure));
        }
    }
}

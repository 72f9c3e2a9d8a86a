/*
 * Opens a storage volume when its disk entry is clicked. The last character of the view's tag
 * becomes curDiskName, and the volume path, given a trailing "/", becomes curPath and is opened.
 * viewSwitcher then moves to view 3.
 */
package com.eldaNia;

import android.view.View;

import com.mobilewindowlib.mobiletool.FileUtil;

class DiskItemClickListener implements View.OnClickListener {
    final FileUtil.StorageInfo diskItem;
    final MyComputer.NavigationHolder holder;

    DiskItemClickListener(MyComputer.NavigationHolder navigationHolder, FileUtil.StorageInfo storageInfo) {
        holder = navigationHolder;
        diskItem = storageInfo;
    }

    @Override
    public void onClick(View view) {
        // A click from a view with no tag is ignored.
        if (view != null && view.getTag() != null) {
            holder.computer.curDiskName = view.getTag().toString();
            // Example: tag "DiskE" gives "E".
            holder.computer.curDiskName = holder.computer.curDiskName
                    .substring(holder.computer.curDiskName.length() - 1);

            holder.computer.curPath = diskItem.path;
            if (!holder.computer.curPath.endsWith("/")) {
                holder.computer.curPath += "/";
            }

            holder.computer.openDirectory(holder.computer.curPath);

            holder.computer.viewSwitcher.showView(3);
        }
    }
}

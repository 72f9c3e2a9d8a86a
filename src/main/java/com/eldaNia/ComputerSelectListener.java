/*
 * Turns a tap in the computer navigation list into state changes on the MyComputer that the
 * NavigationHolder refers to. A negative child position toggles the group's expansion. The group
 * and child pair then picks a curDir category, a title and a viewSwitcher page, or, for the disk
 * group, a path to open. Categories other than Default trigger refreshFileList, and the tap ends
 * with MyComputer.onDirectoryChanged, told whether a target was chosen.
 */
package com.eldaNia;

import com.mobilewindowlib.mobiletool.FileUtil;

class ComputerSelectListener implements ComputerExpandableAdapter.OnItemSelectedListener {

    final MyComputer.NavigationHolder holder;

    ComputerSelectListener(MyComputer.NavigationHolder navigationHolder) {
        holder = navigationHolder;
    }

    @Override
    public void onItemSelected(int groupPosition, int childPosition) {
        // Set when the tap resolves to a target; it stays false only for a header tap on group 2.
        boolean select = false;
        // Any exception, such as an index outside groupExpanded or diskList, ends handling
        // silently and skips the later steps, including onDirectoryChanged.
        try {
            // groupExpanded tracks each group's open state so the next header tap flips it; it
            // needs an entry for every group index that can arrive.
            if (childPosition < 0) {
                if (holder.computer.groupExpanded[groupPosition]) {
                    holder.computer.groupExpanded[groupPosition] = false;
                    holder.computer.expandableListView.collapseGroup(groupPosition);
                } else {
                    holder.computer.groupExpanded[groupPosition] = true;
                    holder.computer.expandableListView.expandGroup(groupPosition);
                }
            }

            // Cleared on every tap; only the disk branches below set a new name.
            holder.computer.curDiskName = "";

            // 收藏、下载、回收站
            if (groupPosition == 0 && childPosition == 0) {
                // Download switches to view 2 without changing the title, unlike the apk and
                // library entries.
                select = true;
                holder.computer.curDir = MyComputer.CurDir.Download;
                if (null != holder.computer.viewSwitcher) {
                    holder.computer.viewSwitcher.showView(2);
                    select = true;
                }
            } else if (groupPosition == 0 && childPosition == 1) {
                select = true;
                holder.computer.curDir = MyComputer.CurDir.Apk;
                if (null != holder.computer.titleBar) {
                    holder.computer.titleBar.setTitle(holder.computer.context.getString(R.string.apk));
                }
                if (null != holder.computer.viewSwitcher) {
                    holder.computer.viewSwitcher.showView(2);
                    select = true;
                }
            } else if (groupPosition == 0 && childPosition == 2) {
                select = true;
                // The recycle bin uses view 1, while the category listings use view 2.
                holder.computer.curDir = MyComputer.CurDir.RecycleBin;
                if (null != holder.computer.viewSwitcher) {
                    holder.computer.viewSwitcher.showView(1);
                    select = true;
                }

            }
            // 库
            // 视频、图库、文档、音乐、压缩包
            else if (groupPosition == 1 && childPosition == 0) {
                // Library children 0 to 4 follow the secondGroupItems order; each sets its
                // category and title, then view 2.
                select = true;
                holder.computer.curDir = MyComputer.CurDir.Vedio;
                if (null != holder.computer.titleBar) {
                    holder.computer.titleBar.setTitle(holder.computer.context.getString(R.string.video));
                }

                if (null != holder.computer.viewSwitcher) {
                    holder.computer.viewSwitcher.showView(2);
                    select = true;
                }
            } else if (groupPosition == 1 && childPosition == 1) {
                select = true;
                holder.computer.curDir = MyComputer.CurDir.Picture;
                if (null != holder.computer.titleBar) {
                    holder.computer.titleBar.setTitle(holder.computer.context.getString(R.string.picture));
                }

                if (null != holder.computer.viewSwitcher) {
                    holder.computer.viewSwitcher.showView(2);
                    select = true;
                }
            } else if (groupPosition == 1 && childPosition == 2) {
                select = true;
                holder.computer.curDir = MyComputer.CurDir.Doc;
                if (null != holder.computer.titleBar) {
                    holder.computer.titleBar.setTitle(holder.computer.context.getString(R.string.document));
                }

                if (null != holder.computer.viewSwitcher) {
                    holder.computer.viewSwitcher.showView(2);
                    select = true;
                }
            } else if (groupPosition == 1 && childPosition == 3) {
                select = true;
                holder.computer.curDir = MyComputer.CurDir.Music;
                if (null != holder.computer.titleBar) {
                    holder.computer.titleBar.setTitle(holder.computer.context.getString(R.string.music));
                }

                if (null != holder.computer.viewSwitcher) {
                    holder.computer.viewSwitcher.showView(2);
                    select = true;
                }
            } else if (groupPosition == 1 && childPosition == 4) {
                select = true;
                holder.computer.curDir = MyComputer.CurDir.Rar;
                if (null != holder.computer.titleBar) {
                    holder.computer.titleBar
                            .setTitle(holder.computer.context.getString(R.string.CompressionPackage));
                }

                if (null != holder.computer.viewSwitcher) {
                    holder.computer.viewSwitcher.showView(2);
                    select = true;
                }
            }
            // 系统磁盘、其他磁盘
            else if (groupPosition == 2) {
                // Disk taps use Default, so the refresh at the end is skipped and openDirectory
                // supplies the listing.
                holder.computer.curDir = MyComputer.CurDir.Default;
                // C盘
                if (childPosition == 0) {
                    // Child 0 is the system disk. Its name and path are also copied to savedPath
                    // and savedDiskName, and the view is not switched here.
                    holder.computer.curDiskName = "C";
                    holder.computer.curPath = holder.computer.systemPath;

                    holder.computer.savedPath = holder.computer.curPath;
                    holder.computer.savedDiskName = holder.computer.curDiskName;

                    holder.computer.openDirectory(holder.computer.curPath);
                    select = true;
                }
                // 其他盘符
                else if (childPosition > 0) {
                    // The disk list is offset by one because child 0 is the system disk: child 1
                    // reads diskList[0], child 2 reads diskList[1].
                    FileUtil.StorageInfo diskItem = holder.computer.diskList
                            .get(childPosition - 1);
                    // Letters count up from D, so child 1 gives "DiskD" and child 2 gives "DiskE".
                    holder.computer.curDiskName = "Disk" + ((char) ('D' + childPosition - 1));
                    holder.computer.curPath = diskItem.path;

                    // The path gets a trailing slash before opening, e.g. "/storage/sdcard1"
                    // becomes "/storage/sdcard1/".
                    if (!holder.computer.curPath.endsWith("/")) {
                        holder.computer.curPath += "/";
                    }

                    holder.computer.openDirectory(holder.computer.curPath);

                    if (null != holder.computer.viewSwitcher) {
                        holder.computer.viewSwitcher.showView(3);
                    }

                    select = true;
                }
            } else {
                // Reached by a header tap on group 0 or 1 (child -1) or by a group index above 2;
                // it still counts as a selection and keeps the previous curDir.
                select = true;
            }

            // A header tap on group 0 or 1 keeps the old category, so it also refreshes unless
            // that category is Default.
            if (holder.computer.curDir != MyComputer.CurDir.Default) {
                holder.computer.refreshFileList();
            }

            MyComputer.onDirectoryChanged(holder.computer, select);

        } catch (Exception ex) {

        }
    }
}

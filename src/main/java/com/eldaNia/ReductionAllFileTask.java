/*
 * Restores every recycle-bin entry on a worker thread. It first clears and nulls computer.apkList,
 * then sends 11027 to computer.handler on success, or 11028 if any step throws. apkList is dropped
 * before restoring, so it is gone even when the restore fails.
 */
package com.eldaNia;

import com.eldaNia.mobilecircle.tool.RecycleBinUtil;

class ReductionAllFileTask implements Runnable {
    final RecycleOperateListener owner;

    ReductionAllFileTask(RecycleOperateListener owner) {
        this.owner = owner;
    }

    public void run() {
        try {
            if (owner.computer.apkList != null) {
                owner.computer.apkList.clear();
                owner.computer.apkList = null;
            }
            RecycleBinUtil.restoreAll();
            owner.computer.handler.sendEmptyMessage(11027);
        } catch (Exception exception) {
            owner.computer.handler.sendEmptyMessage(11028);
            exception.printStackTrace();
        }
    }
}

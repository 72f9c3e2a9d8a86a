/*
 * Restores the owner's single recycle-bin item on a worker thread and signals computer.handler
 * with 11029, or with 11020 on an exception. computer.apkList is cleared and nulled first only
 * when the item's mText ends in ".apk".
 */
package com.eldaNia;

import com.eldaNia.mobilecircle.tool.RecycleBinUtil;

class ReductionFileTask implements Runnable {
    final RecycleOperateListener owner;

    ReductionFileTask(RecycleOperateListener owner) {
        this.owner = owner;
    }

    public void run() {
        try {
            if (owner.item.mText.endsWith(".apk")) {
                if (owner.computer.apkList != null) {
                    owner.computer.apkList.clear();
                    owner.computer.apkList = null;
                }
            }
            RecycleBinUtil.restore(owner.item.getPath());
            owner.computer.handler.sendEmptyMessage(11029);
        } catch (Exception exception) {
            owner.computer.handler.sendEmptyMessage(11020);
            exception.printStackTrace();
        }
    }
}

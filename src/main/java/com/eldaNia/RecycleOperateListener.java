/*
 * Dispatches recycle-bin menu commands on the string value of the event. Restoring one item or all
 * items runs on the ThreadPool as ReductionFileTask or ReductionAllFileTask, and both report
 * through computer.handler. Deleting the entry and clearing the bin run on the calling thread,
 * then refresh the launcher's recycle bin. A value matching none of the four commands is ignored.
 */
package com.eldaNia;

import com.eldaNia.launcher.Launcher;
import com.eldaNia.mobilecircle.tool.RecycleBinUtil;
import com.eldaNia.newmobiletool.ThreadPool;
import com.mobilewindowlib.control.EventPool;

import java.util.ArrayList;
import java.util.List;

/**
 * 回收站文件操作监听
 */
class RecycleOperateListener extends EventPool.OperateListener {
    /**
     * The recycle-bin entry this menu was opened on; only DeleteFile and ReductionFile use it.
     */
    final IconifiedText item;
    final MyComputer computer;

    RecycleOperateListener(MyComputer computer, EventPool eventPool, IconifiedText item) {
        eventPool.super();
        this.computer = computer;
        this.item = item;
    }

    @Override
    public void onOperate(EventPool.OperateEvent event) {
        String operateType = event.getValue().toString();

        if (operateType.equals("ReductionFile")) {
            ThreadPool.getInstance().execute(new ReductionFileTask(this));
        } else if (operateType.equals("DeleteFile")) {
            // deleteItems takes a list, so the single entry is wrapped in one.
            List<IconifiedText> list = new ArrayList<IconifiedText>();
            list.add(item);
            MyComputer.deleteItems(computer, list);
            Launcher.getInstance(computer.context).refreshRecycleBin();
        } else if (operateType.equals("ClearRecycle")) {
            try {
                // An exception from clearing or refreshing is printed and skips the launcher
                // refresh.
                RecycleBinUtil.clear();
                computer.refreshFileList();
                Launcher.getInstance(computer.context).refreshRecycleBin();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (operateType.equals("ReductionAllFile")) {
            ThreadPool.getInstance().execute(new ReductionAllFileTask(this));
        }
    }
}

/*
 * Builds a two-pane window: an expandable tree on the left, and on the right a title bar over a
 * frame that shows either the disk icons or a multiple-choice file list. curDir and curPath record
 * what the list holds, and refreshFileList rebuilds the list from them. Long presses open a menu
 * whose choices are fired as strings through EventPool handlers to the copy, move, delete and
 * recycle-bin listeners. Copy and move first ask for a target folder in the dialog kept in
 * selectDialog. A main-thread Handler takes restore results and refreshes both this list and the
 * launcher's recycle bin.
 */
package com.eldaNia;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;
import android.widget.ArrayAdapter;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.eldaNia.control.BaseControl;
import com.eldaNia.launcher.Launcher;
import com.eldaNia.mobilecircle.tool.RecycleBinUtil;
import com.mobilewindowlib.control.DialogBuilder;
import com.mobilewindowlib.control.EventPool;
import com.mobilewindowlib.mobiletool.FileUtil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Pattern;

/**
 * 我的电脑: the file manager window. The tree on the left picks a favourite, a library category or
 * a disk; the right shows the disks (view 0) or the file list (1 recycle bin, 2 category, 3 folder).
 */
@SuppressWarnings("deprecation")
public class MyComputer extends BaseControl {

    /**
     * Each value's ordinal indexes TYPES, so this order and TYPES must stay in step. Default lies
     * past the end of TYPES and is never used as an index.
     */
    enum CurDir {
        Download, Apk, RecycleBin, Vedio, Picture, Doc, Music, Rar, Default
    }

    /** The file types of each library category, by CurDir. */
    private static final String[] TYPES = { null, "apk", null, "mp4|3gp|avi|mkv|rmvb|flv|wmv|mov",
            "jpg|jpeg|png|gif|bmp|webp", "txt|doc|docx|pdf|xls|xlsx|ppt|pptx", "mp3|wav|aac|ogg|flac|m4a|wma|amr",
            "zip|rar|7z|tar|gz" };

    /** Hands the window to the tree's and the disks' listeners. */
    static class NavigationHolder {
        MyComputer computer;
    }

    static class TitleBar extends TextView {
        TitleBar(Context context) {
            super(context);
        }

        void setTitle(String title) {
            setText(title);
        }
    }

    /** Child 0 the disks, child 1 the file list that views 1 to 3 fill. */
    static class ViewSwitcher extends FrameLayout {
        ViewSwitcher(Context context) {
            super(context);
        }

        /**
         * Any index but 0 shows the file list, so openDirectory's 3 and the category views all use
         * child 1. Both children must be added before the first call, or getChildAt returns null.
         */
        void showView(int index) {
            getChildAt(0).setVisibility(index == 0 ? VISIBLE : GONE);
            getChildAt(1).setVisibility(index == 0 ? GONE : VISIBLE);
        }
    }

    final boolean[] groupExpanded = { true, true, true };
    ExpandableListView expandableListView;
    String curDiskName = "";
    CurDir curDir = CurDir.Default;
    ViewSwitcher viewSwitcher;
    TitleBar titleBar;
    final Context context;
    String curPath;
    /**
     * The system partition's root, shown as disk C ahead of the storages in diskList.
     */
    final String systemPath = Environment.getRootDirectory().getPath();
    String savedPath;
    String savedDiskName;
    final List<FileUtil.StorageInfo> diskList;
    volatile boolean operateSuccess;
    /**
     * The kept apk scan: null until the Apk category is first shown, and trimmed in place by
     * removeApkItems.
     */
    volatile List<IconifiedText> apkList;
    final Handler handler;
    /**
     * The open target-folder dialog, or null; showFolders retitles it.
     */
    AlertDialog selectDialog;
    final ListView fileListView;
    final ArrayAdapter<IconifiedText> fileAdapter;

    public MyComputer(Context context, AbsoluteLayout.LayoutParams params) {
        super(context);
        this.context = context;
        setResizable(true);
        setBackEnabled(true);
        updateLayout(params);
        setBackgroundColor(Color.WHITE);
        // 还原结果: 11029/11027 restored, 11020/11028 failed
        handler = new Handler(Looper.getMainLooper(), msg -> {
            if (msg.what == 11020 || msg.what == 11028) {
                Setting.showToast(context, context.getString(R.string.mycomputer_restore_failure));
            }
            refreshFileList();
            Launcher.getInstance(context).refreshRecycleBin();
            return true;
        });
        diskList = FileUtil.getStorageList(context);
        NavigationHolder holder = new NavigationHolder();
        holder.computer = this;

        ArrayList<String> diskNames = new ArrayList<String>();
        LinearLayout disks = new LinearLayout(context);
        // The loop runs diskList.size() + 1 times. Index 0 is the system disk and index i shows
        // diskList.get(i - 1), lettered from C, so two storages give C (system), D and E.
        for (int i = 0; i <= diskList.size(); i++) {
            diskNames.add(context.getString(R.string.disk_name, (char) ('C' + i)));
            TextView disk = new TextView(context);
            disk.setText(diskNames.get(i));
            disk.setTag(diskNames.get(i));
            disk.setPadding(Setting.itemMargin, Setting.itemMargin, Setting.itemMargin, 0);
            disk.setCompoundDrawablesWithIntrinsicBounds(0,
                    i == 0 ? R.drawable.mycomputer_sysdisk : R.drawable.mycomputer_nosysdisk, 0, 0);
            disk.setOnClickListener(new DiskItemClickListener(holder,
                    i == 0 ? new FileUtil.StorageInfo(systemPath) : diskList.get(i - 1)));
            disks.addView(disk);
        }
        // The tree gets the same disk names, so its entries and the disk icons are lettered alike;
        // ComputerSelectListener reaches this window through the shared holder.
        ComputerExpandableAdapter adapter = new ComputerExpandableAdapter(context, diskNames);
        adapter.setOnItemSelectedListener(new ComputerSelectListener(holder));
        expandableListView = new ExpandableListView(context);
        expandableListView.setGroupIndicator(null);
        expandableListView.setAdapter(adapter);
        for (int i = 0; i < groupExpanded.length; i++) {
            expandableListView.expandGroup(i);
        }

        fileListView = new ListView(context);
        fileListView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        // Each row shows only the last name of mText, so a recycled file shows its old name. Its
        // icon comes from a disk check on the real path each time the row is drawn.
        fileAdapter = new ArrayAdapter<IconifiedText>(context, android.R.layout.simple_list_item_multiple_choice) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView row = (TextView) super.getView(position, convertView, parent);
                IconifiedText item = getItem(position);
                row.setText(FileUtil.getFileName(item.mText));
                row.setTextColor(Color.BLACK);
                row.setCompoundDrawablesWithIntrinsicBounds(new File(item.getPath()).isDirectory()
                        ? R.drawable.explorer_folder : R.drawable.explorer_file, 0, 0, 0);
                return row;
            }
        };
        fileListView.setAdapter(fileAdapter);
        // A folder opens on a tap; a file is ticked. A long press opens the menu on the ticked items and the pressed one.
        fileListView.setOnItemClickListener((list, view, position, id) -> {
            IconifiedText item = fileAdapter.getItem(position);
            // Folders in the recycle bin never open. Anywhere else, tapping a folder replaces the
            // list with that folder's contents and sets curDir to Default.
            if (curDir != CurDir.RecycleBin && new File(item.getPath()).isDirectory()) {
                openDirectory(item.getPath());
            }
        });
        fileListView.setOnItemLongClickListener((list, view, position, id) -> {
            showItemMenu(position);
            return true;
        });

        titleBar = new TitleBar(context);
        titleBar.setTextColor(Color.BLACK);
        titleBar.setPadding(Setting.itemMargin, Setting.itemMargin, Setting.itemMargin, Setting.itemMargin);
        titleBar.setBackgroundColor(Color.rgb(0xdc, 0xe8, 0xf5));
        viewSwitcher = new ViewSwitcher(context);
        viewSwitcher.addView(disks);
        viewSwitcher.addView(fileListView);
        LinearLayout right = new LinearLayout(context);
        right.setOrientation(LinearLayout.VERTICAL);
        right.addView(titleBar, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        right.addView(viewSwitcher, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        LinearLayout body = new LinearLayout(context);
        // Weights 2 and 3 give the tree two fifths of the width and the right pane three fifths.
        body.addView(expandableListView, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 2));
        body.addView(right, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 3));
        addView(body, Setting.createLayoutParams(0, 0, -1, -1));
        // Starts on the disks view with the Computer title, as if nothing were picked in the tree.
        onDirectoryChanged(this, false);
    }

    /** Lists a folder in view 3. */
    void openDirectory(String path) {
        // Setting curDir to Default here is what makes refreshFileList reopen curPath later.
        curPath = path;
        curDir = CurDir.Default;
        titleBar.setTitle(path);
        List<IconifiedText> items = new ArrayList<IconifiedText>();
        listFolder(new File(path), items);
        showFiles(items);
        viewSwitcher.showView(3);
    }

    /** Lists the current favourite, category or folder again. */
    void refreshFileList() {
        List<IconifiedText> items = new ArrayList<IconifiedText>();
        // Default returns at once because openDirectory sets its own title, list and view. The
        // other cases only fill items and share the single showFiles at the end; none of them
        // switches the view.
        switch (curDir) {
        case Default:
            openDirectory(curPath);
            return;
        case Download:
            titleBar.setTitle(context.getString(R.string.download));
            listFolder(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), items);
            break;
        case RecycleBin:
            titleBar.setTitle(context.getString(R.string.RecycleClear));
            try {
                // On an IOException, items keeps the empty list made above, so the bin shows empty
                // rather than stale rows.
                items = RecycleBinUtil.list();
            } catch (IOException e) {
                e.printStackTrace();
            }
            break;
        case Apk:
            // Each window scans once; the scan is kept until a restore may bring an apk back.
            if (apkList == null) {
                apkList = scan(TYPES[CurDir.Apk.ordinal()]);
            }
            items.addAll(apkList);
            break;
        default:
            // The categories from Vedio to Rar rescan every disk on each refresh; Picture, for
            // example, builds the pattern "(?i).*\.(jpg|jpeg|png|gif|bmp|webp)".
            items = scan(TYPES[curDir.ordinal()]);
        }
        showFiles(items);
    }

    /** Launcher.refreshRecycleBin: the bin has changed. */
    public void onRecycleBinChanged() {
        // Other views ignore the change, since their lists do not show bin items.
        if (curDir == CurDir.RecycleBin) {
            refreshFileList();
        }
    }

    private void showFiles(List<IconifiedText> items) {
        // Checked positions are cleared before the rows change; otherwise they would carry over to
        // whatever files land at the same positions.
        fileListView.clearChoices();
        fileAdapter.clear();
        fileAdapter.addAll(items);
    }

    /**
     * Appends the folder's entries sorted by path. A missing or unreadable folder gives null from
     * listFiles and adds nothing.
     */
    private static void listFolder(File dir, List<IconifiedText> items) {
        File[] files = dir.listFiles();
        if (files != null) {
            Arrays.sort(files);
            for (File file : files) {
                items.add(new IconifiedText(file.getPath(), file));
            }
        }
    }

    /** The files of the given types on every disk. */
    private List<IconifiedText> scan(String types) {
        List<IconifiedText> items = new ArrayList<IconifiedText>();
        // (?i) makes the match case-insensitive and matches() needs the whole name to match, so
        // with "apk" both "game.APK" and "a.b.apk" match but "apk.txt" does not.
        Pattern pattern = Pattern.compile("(?i).*\\.(" + types + ")");
        // Only diskList is walked, so the system disk C is left out of every category scan.
        for (FileUtil.StorageInfo disk : diskList) {
            scan(new File(disk.path), pattern, items);
        }
        return items;
    }

    /**
     * Each folder is descended into where it falls among the sorted entries, so results follow a
     * depth-first, name-sorted walk; unreadable folders add nothing.
     */
    private static void scan(File dir, Pattern pattern, List<IconifiedText> items) {
        File[] files = dir.listFiles();
        if (files != null) {
            Arrays.sort(files);
            for (File file : files) {
                if (file.isDirectory()) {
                    scan(file, pattern, items);
                } else if (pattern.matcher(file.getName()).matches()) {
                    items.add(new IconifiedText(file.getPath(), file));
                }
            }
        }
    }

    /** The item menu: on a recycle-bin item, or on the ticked items and the pressed one. */
    private void showItemMenu(int position) {
        // The pressed item is kept for Properties, which shows only this one even when other items
        // are ticked.
        final IconifiedText item = fileAdapter.getItem(position);
        final EventPool pool = new EventPool();
        if (curDir == CurDir.RecycleBin) {
            // The four labels and the four strings are parallel arrays: choosing the third label
            // fires "DeleteFile" to RecycleOperateListener.
            showMenu(new int[] { R.string.mycomputer_restore, R.string.mycomputer_restore_all,
                    R.string.mycomputer_delete, R.string.mycomputer_clear },
                    new String[] { "ReductionFile", "ReductionAllFile", "DeleteFile", "ClearRecycle" },
                    new RecycleOperateListener(this, pool, item));
            return;
        }
        final List<IconifiedText> selected = new ArrayList<IconifiedText>();
        final List<String> paths = new ArrayList<String>();
        SparseBooleanArray checked = fileListView.getCheckedItemPositions();
        for (int i = 0; i < fileAdapter.getCount(); i++) {
            // A row counts when it is ticked or pressed, so a long press on an unticked row with
            // nothing else ticked acts on that row alone. Each index is visited once, so the
            // pressed row is never added twice.
            if (checked.get(i) || i == position) {
                selected.add(fileAdapter.getItem(i));
                // paths feeds copy and move, and selected feeds the delete confirmation; both hold
                // the same rows in list order.
                paths.add(fileAdapter.getItem(i).getPath());
            }
        }
        showMenu(new int[] { R.string.mycomputer_copy, R.string.mycomputer_move, R.string.mycomputer_delete,
                R.string.mycomputer_properties }, new String[] { "Copy", "Move", "Delete", "Properties" },
                pool.new OperateHandler() {
                    @Override
                    public void onOperate(EventPool.OperateEvent event) {
                        String operate = event.getValue().toString();
                        if (operate.equals("Copy")) {
                            // Copy and Move only open the folder dialog here; the listener does
                            // the work once a folder is fired to it.
                            showSelectDialog(new CopyFileListener(MyComputer.this, pool, paths));
                        } else if (operate.equals("Move")) {
                            showSelectDialog(new MoveFileListener(MyComputer.this, pool, paths));
                        } else if (operate.equals("Delete")) {
                            // Nothing is deleted until OK is pressed; DeleteFileClickListener gets
                            // the IconifiedText rows, not the paths.
                            new DialogBuilder(context).setAlertTitle(context.getString(R.string.Tips))
                                    .setAlertMessage(context.getString(R.string.mycomputer_delete_tip))
                                    .setPositiveButton(context.getString(R.string.mycomputer_ok),
                                            new DeleteFileClickListener(MyComputer.this, selected))
                                    .setNegativeButton(context.getString(R.string.mycomputer_cancel),
                                            new ComputerCancelListener(MyComputer.this))
                                    .show();
                        } else {
                            // Opens a detail window centred in the launcher: for an 800 by 600
                            // launcher window it sits at 100, 150 and measures 600 by 300.
                            AbsoluteLayout.LayoutParams p = Launcher.getInstance(context).getWindowParams();
                            FileDetailView detail = new FileDetailView(context, item,
                                    Setting.createLayoutParams(p.width / 8, p.height / 4, p.width * 3 / 4, p.height / 2));
                            detail.setBackEnabled(true);
                            Launcher.getInstance(context).windowLayout.addView(detail);
                        }
                    }
                });
    }

    /**
     * labels and values must be the same length. The tapped row's index picks values[which], so
     * handlers compare the fired string, not the localised label.
     */
    private void showMenu(int[] labels, final String[] values, final EventPool.OperateHandler handler) {
        String[] items = new String[labels.length];
        for (int i = 0; i < labels.length; i++) {
            items[i] = context.getString(labels[i]);
        }
        new AlertDialog.Builder(context)
                .setItems(items, (dialog, which) -> handler.onOperate(new EventPool.OperateEvent(values[which])))
                .setNegativeButton(R.string.mycomputer_cancel, new ComputerMenuCancelListener(this)).show();
    }

    /** 选择目标文件夹: fires the chosen folder, or "CloseEvent", to the handler. */
    private void showSelectDialog(final EventPool.OperateHandler handler) {
        // A one-element array lets the lambdas below change the current folder; it starts at the
        // first storage's root.
        final String[] folder = { diskList.get(0).path };
        final ArrayAdapter<String> folders = new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1);
        ListView list = new ListView(context);
        list.setAdapter(folders);
        list.setOnItemClickListener((parent, view, position, id) -> {
            String name = folders.getItem(position);
            // ".." only appears when the folder has a parent, so getParent here is not null.
            folder[0] = name.equals("..") ? new File(folder[0]).getParent() : new File(folder[0], name).getPath();
            showFolders(folders, folder[0]);
        });
        selectDialog = new AlertDialog.Builder(context).setTitle(folder[0]).setView(list)
                .setPositiveButton(R.string.mycomputer_paste,
                        (dialog, which) -> handler.onOperate(new EventPool.OperateEvent(folder[0])))
                .setNegativeButton(R.string.mycomputer_cancel,
                        (dialog, which) -> handler.onOperate(new EventPool.OperateEvent("CloseEvent")))
                .show();
        // The list is filled only after show() has set selectDialog, because showFolders retitles
        // selectDialog and would fail while it is still null.
        showFolders(folders, folder[0]);
    }

    private void showFolders(ArrayAdapter<String> folders, String path) {
        folders.clear();
        if (new File(path).getParent() != null) {
            folders.add("..");
        }
        // Only folders are listed, sorted, so the dialog never offers a file as a target.
        File[] files = new File(path).listFiles(File::isDirectory);
        if (files != null) {
            Arrays.sort(files);
            for (File file : files) {
                folders.add(file.getName());
            }
        }
        selectDialog.setTitle(path);
    }

    /**
     * Dismisses the dialog and forgets it; a second call, or a call with no dialog open, does
     * nothing.
     */
    void closeSelectDialog() {
        if (selectDialog != null) {
            selectDialog.dismiss();
            selectDialog = null;
        }
    }

    /** After a pick in the tree; nothing picked (the Computer header) shows the disks. */
    static void onDirectoryChanged(MyComputer computer, boolean selected) {
        if (!selected) {
            computer.viewSwitcher.showView(0);
            computer.titleBar.setTitle(computer.context.getString(R.string.Computer));
        }
    }

    /** Drops deleted apks from the kept scan without scanning again. */
    static void removeApkItems(MyComputer computer, List selectedItems) {
        if (computer.apkList != null) {
            // removeAll matches with equals, which IconifiedText does not override, so only the
            // very row objects of the kept scan are dropped. The Apk list holds those same
            // objects, so rows deleted from it do match.
            computer.apkList.removeAll(selectedItems);
        }
        computer.refreshFileList();
    }

    /** Deletes recycle-bin items for good. */
    static void deleteItems(MyComputer computer, List<IconifiedText> items) {
        for (IconifiedText item : items) {
            try {
                // A failure shows a toast and moves on, so every item is tried and each failure
                // gets its own toast; the list is not refreshed here.
                RecycleBinUtil.delete(item.getPath());
            } catch (IOException e) {
                Setting.showToast(computer.context, computer.context.getString(R.string.DeleteFileFailure));
            }
        }
    }
}

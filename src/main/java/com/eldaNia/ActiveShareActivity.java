/*
 * Lists one folder at a time, starting at the first storage's root: tapping a folder opens it in
 * place, tapping ".." climbs to the parent, and tapping a file fires its path to a
 * ShareFileListener built once in onCreate. The folder field is the only state that the tap
 * listener and showFolder share, so showFolder must set it before any tap resolves a row name
 * against it.
 */
package com.eldaNia;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.eldaNia.mobilecircle.tool.CircleTool;
import com.mobilewindowcenter.onekeyshare.ShareHelper;
import com.mobilewindowlib.control.EventPool;
import com.mobilewindowlib.mobiletool.FileUtil;

import java.io.File;
import java.util.Arrays;

/**
 * 分享文件: a file picker. The file picked is copied to the share folder and offered to the share
 * platforms; a subject and text in the starting intent go with it.
 */
public class ActiveShareActivity extends Activity {
    File folder;
    ArrayAdapter<String> files;
    EventPool.OperateHandler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CircleTool.prepare(this);
        Intent intent = getIntent();
        // The share listener gets the share folder under Setting.dataPath, the server address, the
        // app name and the intent's type, subject and text; any of the three intent values is null
        // when the starting intent lacks it.
        handler = new ShareFileListener(this, new EventPool(), Setting.dataPath + "share/", "share_file",
                new ShareHelper(), Setting.serverUrl, intent.getType(), intent.getStringExtra(Intent.EXTRA_SUBJECT),
                intent.getStringExtra(Intent.EXTRA_TEXT), getString(R.string.app_name));
        files = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1);
        ListView list = new ListView(this);
        list.setAdapter(files);
        list.setOnItemClickListener((parent, view, position, id) -> {
            String name = files.getItem(position);
            File file = name.equals("..") ? folder.getParentFile() : new File(folder, name);
            if (file.isDirectory()) {
                showFolder(file);
            } else {
                handler.onOperate(new EventPool.OperateEvent(file.getPath()));
            }
        });
        setContentView(list);
        showFolder(new File(FileUtil.getStorageList(this).get(0).path));
    }

    void showFolder(File dir) {
        folder = dir;
        setTitle(getString(R.string.share_pick, dir.getPath()));
        files.clear();
        // A root has no parent, so it gets no ".." row, and getParentFile in the tap listener is
        // never reached for it.
        if (dir.getParent() != null) {
            files.add("..");
        }
        // list() gives null for an unreadable folder, which then shows only "..". Arrays.sort
        // orders the names by char code, so "Zip" comes before "apk".
        String[] names = dir.list();
        if (names != null) {
            Arrays.sort(names);
            files.addAll(names);
        }
    }
}

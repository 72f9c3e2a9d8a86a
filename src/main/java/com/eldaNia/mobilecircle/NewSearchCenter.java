/*
 * Searches local files by name and lists the matches as "category: name" rows under a keyword bar.
 * On opening, the stored time of the last index build decides what happens. If that time is older
 * than a day, rebuild runs SearchFileCache.rebuildCache on the thread pool and then posts a search
 * back to the UI thread. Otherwise search runs at once. The indexing flag is shared by these
 * steps: search does nothing while it is set, and onClose leaves the caches alone while a rebuild
 * may still be using them.
 */
package com.eldaNia.mobilecircle;

import android.content.Context;
import android.graphics.Color;
import android.widget.AbsoluteLayout;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.eldaNia.R;
import com.eldaNia.Setting;
import com.eldaNia.control.BaseControl;
import com.eldaNia.mobilecircle.entity.SearchContentEntity;
import com.eldaNia.newmobiletool.ThreadPool;
import com.mobilewindowlib.mobiletool.FileUtil;

import java.io.File;
import java.io.Serializable;
import java.util.List;

/**
 * 搜索中心: finds local files of the six categories by name in SearchFileCache's index. An index
 * older than a day is rebuilt off the main thread on opening, then read back with loadCaches.
 */
@SuppressWarnings("deprecation")
public class NewSearchCenter extends BaseControl {
    /**
     * One day in milliseconds: 24 × 60 × 60 × 1000 = 86,400,000.
     */
    static final long REBUILD_AFTER = 24 * 60 * 60 * 1000L;

    /** 文件信息: a file and the name it is found by. */
    public static class FileInfo implements Serializable {
        public String path;
        public String showName;
    }

    final EditText keyword;
    final TextView state;
    final ArrayAdapter<String> results;
    boolean indexing;

    public NewSearchCenter(Context context, AbsoluteLayout.LayoutParams params) {
        super(context);
        setResizable(true);
        setBackEnabled(true);
        updateLayout(params);
        setBackgroundColor(Color.WHITE);
        keyword = new EditText(context);
        keyword.setSingleLine();
        keyword.setHint(R.string.search_hint);
        Button search = new Button(context);
        search.setText(R.string.search);
        search.setOnClickListener(v -> search());
        LinearLayout bar = new LinearLayout(context);
        bar.addView(keyword, new LinearLayout.LayoutParams(0, -2, 1));
        bar.addView(search);
        state = new TextView(context);
        state.setPadding(Setting.itemMargin, 0, Setting.itemMargin, 0);
        results = new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1);
        ListView list = new ListView(context);
        list.setAdapter(results);
        LinearLayout body = new LinearLayout(context);
        body.setOrientation(LinearLayout.VERTICAL);
        body.addView(bar);
        body.addView(state);
        body.addView(list, new LinearLayout.LayoutParams(-1, 0, 1));
        addView(body, Setting.createLayoutParams(0, 0, -1, -1));
        // The time is stored as text. The default "0" means no build has been recorded, so the gap
        // is always over a day and the index is rebuilt.
        long last = Long.parseLong(Setting.getString(context, "SearchHistroyLastTime", "0"));
        if (System.currentTimeMillis() - last > REBUILD_AFTER) {
            rebuild();
        } else {
            search();
        }
    }

    /** Rebuilds the index from the media store and the SD card, then searches again. */
    void rebuild() {
        // Set before the background work starts, so that a search tapped during the build returns
        // at once and closing the window keeps the caches.
        indexing = true;
        state.setText(R.string.search_indexing);
        ThreadPool.getInstance().execute(() -> {
            // Indexes from the first storage entry that FileUtil lists.
            SearchFileCache.rebuildCache(windowContext, new File(FileUtil.getStorageList(windowContext).get(0).path));
            // Goes back to the UI thread, because the flag and the views are touched only there.
            post(() -> {
                indexing = false;
                search();
            });
        });
    }

    /** Lists the indexed files whose name holds the keyword, in any case, by category. */
    void search() {
        if (indexing) {
            return;
        }
        SearchFileCache.loadCaches(windowContext);
        // An empty keyword matches every name, because contains("") is always true, so it lists
        // the whole index.
        String word = keyword.getText().toString().trim().toLowerCase();
        String[] categories = getResources().getStringArray(R.array.search_categories);
        // The order must match R.array.search_categories, because categories[i] labels lists[i].
        List<?>[] lists = { SearchFileCache.picList, SearchFileCache.docList, SearchFileCache.videoList,
                SearchFileCache.musicList, SearchFileCache.zipList, SearchFileCache.apkList };
        results.clear();
        for (int i = 0; i < lists.length; i++) {
            // A category whose list is null is skipped.
            for (int j = 0; lists[i] != null && j < lists[i].size(); j++) {
                FileInfo info = ((SearchContentEntity) lists[i].get(j)).getFileInfo();
                if (info.showName.toLowerCase().contains(word)) {
                    results.add(categories[i] + ": " + info.showName);
                }
            }
        }
        // The count shown is the number of matching rows across all categories.
        state.setText(getContext().getString(R.string.search_count, results.getCount()));
    }

    @Override
    public void onClose() {
        if (!indexing) {
            SearchFileCache.clearCaches();
        }
    }
}

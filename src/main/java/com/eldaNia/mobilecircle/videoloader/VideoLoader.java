/*
 * Queries the external video index once per loadVideos call and turns every row into a Video, in
 * the order the query sorts them.
 */
package com.eldaNia.mobilecircle.videoloader;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.List;

/** 视频加载: the videos the device's media index lists, by title. */
public class VideoLoader {
    private final Context context;

    public VideoLoader(Context context) {
        this.context = context;
    }

    /** Null when the media index cannot be read. */
    public List<Video> loadVideos() {
        // The projection order, file path then title, is what getString(0) and getString(1) below
        // depend on; rows are sorted by the title column.
        Cursor cursor = context.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                new String[] { MediaStore.Video.Media.DATA, MediaStore.Video.Media.TITLE }, null, null,
                MediaStore.Video.Media.TITLE);
        if (cursor == null) {
            return null;
        }
        List<Video> videos = new ArrayList<Video>();
        while (cursor.moveToNext()) {
            videos.add(new Video(cursor.getString(0), cursor.getString(1)));
        }
        // The cursor is closed once all rows are read; an index with no videos yields an empty
        // list, not null.
        cursor.close();
        return videos;
    }
}

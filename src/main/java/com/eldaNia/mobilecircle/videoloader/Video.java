/*
 * Immutable pair of a video's file path and title; the package-private constructor means only this
 * package, such as VideoLoader, creates them.
 */
package com.eldaNia.mobilecircle.videoloader;

/** 本地视频: a video of the device's media index. */
public class Video {
    private final String path;
    private final String title;

    Video(String path, String title) {
        this.path = path;
        this.title = title;
    }

    public String getPath() {
        return path;
    }

    public String getTitle() {
        return title;
    }
}

/*
 * Downloads url into path + ".part" on a ThreadPool thread, moves it over path when complete, then
 * posts the path to the handler on the main thread.
 */
package com.mobilewindowlib.control;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.eldaNia.newmobiletool.ThreadPool;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/** 文件下载: fetches url to path on a pool thread, then fires the handler on the main thread. */
public class FileDownloader {
    private final String url;
    private final String path;

    public FileDownloader(Context context, String url, String title, String path) {
        this.url = url;
        this.path = path;
    }

    public void start(final EventPool.OperateHandler handler) {
        ThreadPool.getInstance().execute(() -> {
            File target = new File(path);
            // Writing to a side file first means path never holds a partly written download.
            File part = new File(path + ".part");
            try (InputStream in = new URL(url).openStream()) {
                Files.copy(in, part.toPath(), StandardCopyOption.REPLACE_EXISTING);
                Files.move(part.toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
            } catch (Exception e) {
                // On any failure the side file is deleted and the handler is not called.
                part.delete();
                return;
            }
            // A Handler on the main looper, so onOperate runs on the UI thread.
            new Handler(Looper.getMainLooper()).post(() -> handler.onOperate(new EventPool.OperateEvent(path)));
        });
    }
}

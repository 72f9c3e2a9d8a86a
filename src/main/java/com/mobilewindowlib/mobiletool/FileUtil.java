/*
 * The static helpers find storage roots and take file names, while the instance methods copy and
 * delete through java.io and recurse into folders. copyDirectory calls copyFile for each plain
 * file, and both create missing target folders first. delete removes children before their parent,
 * because a folder must be empty before it can be deleted.
 */
package com.mobilewindowlib.mobiletool;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class FileUtil {

    /** 存储设备: one storage volume of the device. */
    public static class StorageInfo {
        public String path;

        public StorageInfo(String path) {
            this.path = path;
        }
    }

    /** The storage volumes the app can reach, the primary one first. */
    public static List<StorageInfo> getStorageList(Context context) {
        List<StorageInfo> list = new ArrayList<>();
        for (File dir : context.getExternalFilesDirs(null)) {
            if (dir != null) {
                String path = dir.getAbsolutePath();
                // For /storage/emulated/0/Android/data/app/files the root /storage/emulated/0 is
                // kept; a path without /Android/, or one starting with it, stays whole. Null
                // entries are volumes that are not available now.
                int android = path.indexOf("/Android/");
                list.add(new StorageInfo(android > 0 ? path.substring(0, android) : path));
            }
        }
        return list;
    }

    public static String getFileName(String path) {
        // a/b/c.txt gives c.txt; with no slash lastIndexOf is -1, so the whole path comes back,
        // and a trailing slash gives an empty name.
        return path.substring(path.lastIndexOf('/') + 1);
    }

    public void copyFile(File source, File target) throws IOException {
        File parent = target.getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
        try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        }
    }

    public void copyDirectory(File source, File target) throws IOException {
        target.mkdirs();
        File[] files = source.listFiles();
        // listFiles returns null when source is not a folder or cannot be read.
        if (files == null) {
            throw new IOException("cannot read " + source);
        }
        for (File file : files) {
            File to = new File(target, file.getName());
            if (file.isDirectory()) {
                copyDirectory(file, to);
            } else {
                copyFile(file, to);
            }
        }
    }

    /** Deletes a file or a whole folder; throws when something stays. */
    public void delete(File file) throws IOException {
        File[] files = file.listFiles();
        if (files != null) {
            for (File child : files) {
                delete(child);
            }
        }
        // A file that is already gone is no error; only one that still exists after a failed
        // delete throws.
        if (!file.delete() && file.exists()) {
            throw new IOException("cannot delete " + file);
        }
    }
}

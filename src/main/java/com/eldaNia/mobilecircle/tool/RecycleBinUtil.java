/*
 * Keeps a recycle bin in a "recycle" folder under Setting.dataPath. A Properties file named index
 * maps each stored entry's name to the absolute path it came from. recycle moves a file in under a
 * unique nanoTime-prefixed name and records it; list, restore and delete read the index and act on
 * entries by that name. Every public method is synchronized on the class and rereads the index
 * from disk, so index changes made through these methods never interleave.
 */
package com.eldaNia.mobilecircle.tool;

import com.eldaNia.IconifiedText;
import com.eldaNia.Setting;
import com.mobilewindowlib.mobiletool.FileUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.TreeSet;

/** 回收站: deleted files wait in Setting.dataPath + "recycle/", with an index of where each was. */
public final class RecycleBinUtil {

    private RecycleBinUtil() {
    }

    /**
     * mkdirs runs on every call so the folder exists for each read and write; its result is
     * ignored because the folder may already be there.
     */
    private static File dir() {
        File dir = new File(Setting.dataPath, "recycle");
        dir.mkdirs();
        return dir;
    }

    /**
     * A missing index file gives an empty set, which is the state right after clear.
     */
    private static Properties index() throws IOException {
        Properties index = new Properties();
        File file = new File(dir(), "index");
        if (file.exists()) {
            try (InputStream in = new FileInputStream(file)) {
                index.load(in);
            }
        }
        return index;
    }

    private static void save(Properties index) throws IOException {
        try (OutputStream out = new FileOutputStream(new File(dir(), "index"))) {
            index.store(out, null);
        }
    }

    /** Moves without overwriting; across storages by copying. */
    private static void move(File from, File to) throws IOException {
        // Refusing an existing target keeps restore from overwriting a file that now sits at the
        // old place.
        if (to.exists() || !from.exists()) {
            throw new IOException("cannot move " + from + " to " + to);
        }
        to.getParentFile().mkdirs();
        // renameTo can fail across storage volumes, so the fallback copies the file and then
        // deletes the source.
        if (!from.renameTo(to)) {
            FileUtil util = new FileUtil();
            if (from.isDirectory()) {
                util.copyDirectory(from, to);
            } else {
                util.copyFile(from, to);
            }
            util.delete(from);
        }
    }

    /** Deletes a file or folder into the bin. */
    public static synchronized void recycle(File file) throws IOException {
        Properties index = index();
        // The nanoTime prefix keeps same-named files apart: two files called a.jpg get two
        // different prefixes, so neither overwrites the other in the bin.
        String name = System.nanoTime() + "_" + file.getName();
        move(file, new File(dir(), name));
        // The index is written only after the move succeeds, so a failed move leaves it unchanged.
        index.setProperty(name, file.getAbsolutePath());
        save(index);
    }

    /** The items in the bin, oldest first: mText where each was, getPath where it is. */
    public static synchronized List<IconifiedText> list() throws IOException {
        Properties index = index();
        List<IconifiedText> items = new ArrayList<IconifiedText>();
        // A TreeSet sorts names as strings, so the order follows the nanoTime prefix only while
        // the prefixes have the same number of digits.
        for (String name : new TreeSet<String>(index.stringPropertyNames())) {
            items.add(new IconifiedText(index.getProperty(name), new File(dir(), name)));
        }
        return items;
    }

    /** Moves the bin item at path back to where it was; throws if that place is taken. */
    public static synchronized void restore(String path) throws IOException {
        Properties index = index();
        File file = new File(path);
        // Only the file name is looked up, so path must name an entry directly inside the bin.
        String original = index.getProperty(file.getName());
        if (original == null) {
            throw new FileNotFoundException(path);
        }
        move(file, new File(original));
        // The entry leaves the index only after the move succeeds; if move throws, the entry stays
        // listed.
        index.remove(file.getName());
        save(index);
    }

    public static synchronized void restoreAll() throws IOException {
        // Iterates keys from one load while each restore reloads and saves the index itself; the
        // first failing restore stops the rest.
        for (String name : index().stringPropertyNames()) {
            restore(new File(dir(), name).getPath());
        }
    }

    /** Deletes the bin item at path for good. */
    public static synchronized void delete(String path) throws IOException {
        File file = new File(path);
        // The file is deleted before its index entry is removed, and the index is saved even when
        // path names no indexed entry.
        new FileUtil().delete(file);
        Properties index = index();
        index.remove(file.getName());
        save(index);
    }

    public static synchronized void clear() throws IOException {
        // Deleting the whole folder removes the index too, so the next call starts empty and dir
        // recreates the folder.
        new FileUtil().delete(dir());
    }
}

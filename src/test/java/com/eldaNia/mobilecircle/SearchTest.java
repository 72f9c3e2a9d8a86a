/*
 * Checks the launcher's search window against an in-memory media index served by the Media content
 * provider. setupMedia registers the provider before each test, and registering it runs onCreate,
 * which sets the Media.db that add writes into. So add works only after setupMedia. add places
 * real files under the first storage path, and a file given a kind also gets a row in that kind's
 * table. search opens the window, waits for indexing to finish, runs one query and returns the
 * labelled hits as a single string for comparison.
 */
package com.eldaNia.mobilecircle;

import static org.junit.Assert.assertEquals;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.view.ViewGroup;

import com.eldaNia.LauncherTestBase;
import com.eldaNia.Setting;
import com.mobilewindowlib.mobiletool.FileUtil;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

public class SearchTest extends LauncherTestBase {

    /** The device's media index: a table per kind (images, audio, video, file), queried with the app's SQL. */
    public static class Media extends ContentProvider {
        /**
         * Static so that add can insert rows directly instead of going through the provider. It is
         * assigned only in onCreate, so it is null until the provider has been registered.
         */
        static SQLiteDatabase db;

        @Override
        public boolean onCreate() {
            // Passing null gives an in-memory database, so every registration starts with four
            // empty tables.
            db = SQLiteDatabase.create(null);
            for (String table : new String[] { "images", "audio", "video", "file" }) {
                // The columns have no types, so SQLite stores whatever is inserted. add never
                // fills date_modified or title_key, so they stay null.
                db.execSQL("create table " + table + " (_data, title, mime_type, date_modified, title_key)");
            }
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] columns, String selection, String[] args, String order) {
            // The table name is the second path segment, so a path such as /external/images/media
            // queries the images table. Grouping and having are passed as null.
            return db.query(uri.getPathSegments().get(1), columns, selection, args, null, null, order);
        }

        /**
         * The write operations do nothing, so rows reach the index only through add.
         */
        public String getType(Uri uri) { return null; }
        public Uri insert(Uri uri, ContentValues values) { return null; }
        public int delete(Uri uri, String selection, String[] args) { return 0; }
        public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    /** Writes the file on the SD card; with a kind, the media index lists it by title. */
    public static File add(String name, String kind, String title, String mime) throws IOException {
        // The name may contain folders, such as "many/3/many3.apk", and mkdirs creates them under
        // the first storage root.
        File file = new File(FileUtil.getStorageList(RuntimeEnvironment.getApplication()).get(0).path, name);
        file.getParentFile().mkdirs();
        // The file's bytes are its own name, so it is never empty. A zero-byte file has to be
        // rewritten afterwards, as the first test does for holiday-empty.apk.
        Files.write(file.toPath(), name.getBytes());
        if (kind != null) {
            // kind is pasted in as the table name, so it must be one of the four tables created in
            // onCreate. The path, title and mime type are bound as arguments.
            Media.db.execSQL("insert into " + kind + " (_data, title, mime_type) values (?, ?, ?)",
                    new Object[] { file.getPath(), title, mime });
        }
        return file;
    }

    @Before
    public void setupMedia() {
        Robolectric.setupContentProvider(Media.class, "media");
    }

    /** Opens the search window from the desktop and, the index ready, searches word; closes it. */
    String search(String word) {
        launcher.openIcon("Search");
        // Relies on the search window being the first child of the window layout.
        NewSearchCenter center = (NewSearchCenter) launcher.windowLayout.getChildAt(0);
        // Typing before indexing ends would search an index that is still being built.
        waitFor(() -> !center.indexing);
        center.keyword.setText(word);
        ((ViewGroup) center.keyword.getParent()).getChildAt(1).performClick();
        List<String> found = new ArrayList<>();
        for (int i = 0; i < center.results.getCount(); i++) {
            found.add(center.results.getItem(i));
        }
        center.close();
        // List.toString yields the form the assertions compare, such as "[Picture: first, Picture:
        // second]".
        return found.toString();
    }

    @Test
    public void rebuildLoadAndSearchTheIndex() throws IOException {
        add("DCIM/holiday.jpg", "images", "Holiday", "image/jpeg");
        // The row stays in the index but the file is gone, and the expected result leaves it out.
        add("DCIM/holiday2.png", "images", "Holiday 2", "image/png").delete();
        add("holiday-notes.txt", "file", "holiday-notes", "text/plain");
        add("holiday.mp4", "video", "holiday", "video/mp4");
        add("holiday song.mp3", "audio", "holiday song", "audio/mpeg");
        add("holiday.zip", "file", "holiday", "application/zip");
        add("apps/Holiday.APK", null, null, null);
        // The empty apk is not listed, but Holiday.APK, which has no index row, is still found by
        // its name, in upper case too.
        Files.write(add("apps/holiday-empty.apk", null, null, null).toPath(), new byte[0]);
        for (int i = 0; i < 60; i++) {
            add("many/" + i + "/many" + i + ".apk", null, null, null);
        }
        // The expected order is by label, not by insertion order. The two file-table rows get
        // different labels, which match their mime types.
        assertEquals("[Picture: Holiday, Document: holiday-notes, Video: holiday, Music: holiday song, "
                + "Archive: holiday, App: Holiday.APK]", search("HOLIDAY"));
        // Each hit adds one "App: ", so splitting "[App: many0, App: many1]" gives 3 pieces and 3
        // - 1 = 2. Here 60 folders must yield 60.
        assertEquals(60, search("many").split("App: ").length - 1); // no folder of a large card is skipped
    }

    @Test
    public void theIndexIsReadBackAndRebuiltWhenADayOld() throws IOException {
        add("a.jpg", "images", "first", "image/jpeg");
        // An empty word lists every indexed entry.
        assertEquals("[Picture: first]", search(""));
        add("b.png", "images", "second", "image/png");
        // b.png is missing because the stored index is read back rather than rebuilt.
        assertEquals("[Picture: first]", search(""));
        // Moves the stored time, in milliseconds, one past REBUILD_AFTER into the past, so the
        // next opening finds the index too old and rebuilds it.
        Setting.putString(launcher, "SearchHistroyLastTime", System.currentTimeMillis() - NewSearchCenter.REBUILD_AFTER - 1 + "");
        assertEquals("[Picture: first, Picture: second]", search(""));
    }
}

/*
 * Opens My Computer over files written to the first storage root and drives its tree, file list,
 * long-press menus and folder picker. tree clicks a row built fresh from the adapter, and names
 * reads the list back as bare file names. tap and menu act on a name's position in that list, and
 * pick answers the folder dialog. Background operations are awaited through their toast or the
 * file system, and results are checked on disk, in RecycleBinUtil and in the list.
 */
package com.eldaNia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ExpandableListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.eldaNia.mobilecircle.tool.RecycleBinUtil;
import com.mobilewindowlib.mobiletool.FileUtil;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

public class MyComputerTest extends LauncherTestBase {
    File disk;
    MyComputer computer;

    static void write(File file, String text) throws IOException {
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), text.getBytes());
    }

    @Before
    public void openMyComputer() throws IOException {
        // Every test starts from a.txt (1 byte), b.txt (2 bytes), F/c.txt and an empty Target on
        // this root; the window is the only one, so it is child 0.
        disk = new File(FileUtil.getStorageList(launcher).get(0).path);
        write(new File(disk, "a.txt"), "A");
        write(new File(disk, "b.txt"), "BB");
        write(new File(disk, "F/c.txt"), "C");
        new File(disk, "Target").mkdirs();
        ArrayList<View> icons = new ArrayList<>();
        launcher.getWindow().getDecorView().findViewsWithText(icons, "My Computer", View.FIND_VIEWS_WITH_TEXT);
        icons.get(0).performClick();
        idle();
        computer = (MyComputer) launcher.windowLayout.getChildAt(0);
    }

    /** A click on a tree row; child -1 is the group header. */
    void tree(int group, int child) {
        // Rows come from the adapter with no recycled view, so no layout pass is needed; a group
        // click goes to its re_group child, a child click to the whole row.
        ExpandableListAdapter adapter = computer.expandableListView.getExpandableListAdapter();
        ViewGroup list = computer.expandableListView;
        (child < 0 ? adapter.getGroupView(group, false, null, list).findViewById(R.id.re_group)
                : adapter.getChildView(group, child, false, null, list)).performClick();
        idle();
    }

    List<String> names() {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < computer.fileAdapter.getCount(); i++) {
            names.add(FileUtil.getFileName(computer.fileAdapter.getItem(i).mText));
        }
        return names;
    }

    void tap(String name) {
        int position = names().indexOf(name);
        computer.fileListView.performItemClick(null, position, position);
        idle();
    }

    /** Long-presses name and picks entry item of its menu. */
    void menu(String name, int item) {
        int position = names().indexOf(name);
        // The long-click listener is called directly with a null view; entry numbers differ
        // between the disk menu and the recycle bin menu.
        computer.fileListView.getOnItemLongClickListener().onItemLongClick(computer.fileListView, null, position, 0);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
        idle();
    }

    static void button(AlertDialog dialog, int which) {
        dialog.getButton(which).performClick();
        idle();
    }

    void pick(String folder) {
        // The folder list is the first child of the dialog's custom frame; the folder is found by
        // name through its ArrayAdapter, then confirmed.
        ListView folders = (ListView) ((ViewGroup) computer.selectDialog.findViewById(android.R.id.custom)).getChildAt(0);
        int position = ((ArrayAdapter<String>) folders.getAdapter()).getPosition(folder);
        folders.performItemClick(null, position, position);
        button(computer.selectDialog, DialogInterface.BUTTON_POSITIVE);
    }

    @Test
    public void browseTheTreeAndADisk() {
        assertTrue(computer.expandableListView.isGroupExpanded(0));
        tree(0, -1);
        // A header click must collapse group 0 both in the view and in groupExpanded.
        assertFalse(computer.expandableListView.isGroupExpanded(0) || computer.groupExpanded[0]);
        // Group 2, child 1 opens the disk under test, listing its root's folders and files.
        tree(2, 1);
        assertEquals("[Android, F, Target, a.txt, b.txt]", names().toString());
        tap("F");
        assertEquals("[c.txt]", names().toString());
        tree(2, -1);
        assertEquals(View.GONE, computer.fileListView.getVisibility());
    }

    @Test
    public void diskLettersFollowTheTreeAndTheIconTags() {
        // The disk letter depends on the route: child 0 gives C, and child 1 gives DiskD with
        // curPath as the root plus a slash. The second icon on viewSwitcher's first page gives D
        // with the same five entries.
        tree(2, 0);
        assertEquals("C", computer.curDiskName);
        tree(2, 1);
        assertEquals("DiskD", computer.curDiskName);
        assertEquals(disk.getPath() + "/", computer.curPath);
        tree(2, -1);
        ((ViewGroup) computer.viewSwitcher.getChildAt(0)).getChildAt(1).performClick();
        assertEquals("D", computer.curDiskName);
        assertEquals(5, names().size());
    }

    @Test
    public void libraryCategoriesAndDownloadsListTheirFiles() throws IOException {
        // The upper-case MP3 extension still counts as music, and got.zip sits in the standard
        // downloads folder.
        write(new File(disk, "F/song.MP3"), "♪");
        write(new File(disk, Environment.DIRECTORY_DOWNLOADS + "/got.zip"), "Z");
        tree(1, 2);
        // The documents category also gathers text files from subfolders, so c.txt from F sits
        // beside a.txt and b.txt.
        assertEquals("[c.txt, a.txt, b.txt]", names().toString());
        tree(1, 3);
        assertEquals("[song.MP3]", names().toString());
        tree(0, 0);
        assertEquals("[got.zip]", names().toString());
        assertEquals("Downloads", computer.titleBar.getText().toString());
    }

    @Test
    public void copyFilesAndAFolderIntoAChosenFolder() {
        tree(2, 1);
        // Tapping a.txt selects it, so the copy carries both it and the long-pressed F while the
        // originals stay.
        tap("a.txt");
        menu("F", 0);
        pick("Target");
        waitFor(() -> "Copied".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(new File(disk, "Target/a.txt").exists() && new File(disk, "Target/F/c.txt").exists());
        assertTrue(new File(disk, "a.txt").exists() && new File(disk, "F/c.txt").exists());
        assertEquals("[F, a.txt]", names().toString());
    }

    @Test
    public void moveFilesAndAFolderIntoAChosenFolder() {
        tree(2, 1);
        tap("b.txt");
        menu("F", 1);
        pick("Target");
        waitFor(() -> "Moved".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(new File(disk, "Target/b.txt").exists() && new File(disk, "Target/F/c.txt").exists());
        assertFalse(new File(disk, "b.txt").exists() || new File(disk, "F").exists());
    }

    @Test
    public void cancellingThePickerSendsCloseEventAndMovesNothing() {
        tree(2, 1);
        menu("a.txt", 1);
        button(computer.selectDialog, DialogInterface.BUTTON_NEGATIVE);
        assertNull(computer.selectDialog);
        assertTrue(new File(disk, "a.txt").exists());
        assertEquals(0, new File(disk, "Target").list().length);
    }

    @Test
    public void deleteAfterConfirmingMovesToTheRecycleBin() throws IOException {
        tree(2, 1);
        menu("b.txt", 2);
        // Entry 2 asks first; the negative button keeps the file.
        button(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_NEGATIVE);
        assertTrue(new File(disk, "b.txt").exists());
        menu("a.txt", 2);
        button(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
        assertEquals("Moved to the recycle bin", ShadowToast.getTextOfLatestToast());
        assertEquals("[Android, F, Target, b.txt]", names().toString());
        assertEquals(new File(disk, "a.txt").getPath(), RecycleBinUtil.list().get(0).mText);
    }

    @Test
    public void apkListDropsDeletedItemsAndRescansAfterARestore() throws IOException {
        write(new File(disk, "one.apk"), "1");
        write(new File(disk, "F/two.apk"), "2");
        // Group 0, child 1 lists APKs across the disk. three.apk is written after this scan, so it
        // stays hidden until a rescan.
        tree(0, 1);
        assertEquals("[two.apk, one.apk]", names().toString());
        write(new File(disk, "three.apk"), "3");
        menu("one.apk", 2);
        button(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
        // Deleting drops one.apk from the shown list without a rescan.
        assertEquals("[two.apk]", names().toString());
        tree(0, 2);
        menu("one.apk", 0);
        // The restore runs in the background, so the file's return is awaited; reopening the APK
        // list then rescans and finds all three.
        waitFor(() -> new File(disk, "one.apk").exists());
        tree(0, 1);
        assertEquals("[two.apk, one.apk, three.apk]", names().toString());
    }

    @Test
    public void eachNewWindowScansForApksAgain() throws IOException {
        write(new File(disk, "one.apk"), "1");
        tree(0, 1);
        for (String apk : new String[] { "two.apk", "three.apk" }) {
            write(new File(disk, apk), apk);
            // Back closes the window and openMyComputer builds a new one, which scans again.
            launcher.onBackPressed();
            openMyComputer();
            tree(0, 1);
        }
        assertEquals("[one.apk, three.apk, two.apk]", names().toString());
    }

    /** The bin holding a.txt and b.txt, shown. */
    void recycleBin() throws IOException {
        RecycleBinUtil.recycle(new File(disk, "a.txt"));
        RecycleBinUtil.recycle(new File(disk, "b.txt"));
        tree(0, 2);
        assertEquals("[a.txt, b.txt]", names().toString());
    }

    @Test
    public void restoreOneFromTheRecycleBin() throws IOException {
        recycleBin();
        menu("a.txt", 0);
        // The list shrinking signals that the background restore finished.
        waitFor(() -> names().size() == 1);
        assertTrue(new File(disk, "a.txt").exists());
    }

    @Test
    public void restoreAllFromTheRecycleBin() throws IOException {
        recycleBin();
        menu("b.txt", 1);
        waitFor(() -> names().isEmpty());
        assertTrue(new File(disk, "a.txt").exists() && new File(disk, "b.txt").exists());
    }

    @Test
    public void restoreFailsWhereTheNameIsTakenAgain() throws IOException {
        recycleBin();
        // The name is taken, so the restore fails, both stay in the bin, and the new file keeps
        // its 3 bytes.
        write(new File(disk, "a.txt"), "new");
        menu("a.txt", 0);
        waitFor(() -> "Restore failed".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("[a.txt, b.txt]", names().toString());
        assertEquals(3, new File(disk, "a.txt").length());
    }

    @Test
    public void deleteOneFromTheRecycleBin() throws IOException {
        recycleBin();
        // The bin copy's path is kept to show that deleting removes it without restoring.
        String path = computer.fileAdapter.getItem(0).getPath();
        menu("a.txt", 2);
        assertEquals("[b.txt]", names().toString());
        assertFalse(new File(path).exists() || new File(disk, "a.txt").exists());
    }

    @Test
    public void clearTheRecycleBin() throws IOException {
        recycleBin();
        menu("a.txt", 3);
        assertTrue(names().isEmpty() && RecycleBinUtil.list().isEmpty());
        assertFalse(new File(disk, "b.txt").exists());
    }

    @Test
    public void showAndCloseProperties() {
        tree(2, 1);
        menu("b.txt", 3);
        // The name shows without its extension, and BB measures 2 B.
        FileDetailView detail = (FileDetailView) launcher.windowLayout.getChildAt(1);
        String text = ((TextView) detail.findViewById(R.id.tv_context)).getText().toString();
        assertTrue(text, text.startsWith("Name:   b\nLocation:   " + disk.getPath() + "\nSize:   2 B\n"));
        detail.findViewById(R.id.iv_close).performClick();
        assertEquals(1, launcher.windowLayout.getChildCount());
        menu("a.txt", 3);
        menu("b.txt", 3);
        // Each Back closes one of the two property windows, leaving only the computer window.
        launcher.onBackPressed();
        launcher.onBackPressed();
        assertEquals(1, launcher.windowLayout.getChildCount());
    }
}

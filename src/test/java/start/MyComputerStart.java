/*
 * Builds the Launcher against DesktopStandIn's server and puts a Music folder and notes.txt on the
 * first storage. It then opens My Computer from its icon and the disk from the list, and
 * long-clicks notes.txt to choose properties, saving after each step.
 */
package start;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.eldaNia.Setting;
import com.eldaNia.launcher.Launcher;
import com.mobilewindowlib.mobiletool.FileUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

import standin.DesktopStandIn;

/** My Computer from its desktop icon: the disks, a disk's files, a file's properties. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MyComputerStart {

    @Test
    public void myComputer() throws Exception {
        Setting.serverUrl = DesktopStandIn.start() + "/";
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        // The files go on the first entry of FileUtil.getStorageList, the storage whose listing is
        // opened below.
        File disk = new File(FileUtil.getStorageList(launcher).get(0).path);
        new File(disk, "Music").mkdirs();
        Files.write(new File(disk, "notes.txt").toPath(), "shopping list".getBytes());
        ArrayList<View> icons = new ArrayList<>();
        // FIND_VIEWS_WITH_TEXT adds every view whose text contains the string, ignoring case, so
        // the first match is taken as the desktop icon.
        launcher.getWindow().getDecorView().findViewsWithText(icons, "My Computer", View.FIND_VIEWS_WITH_TEXT);
        icons.get(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Screens.save(launcher, "mycomputer");
        ArrayList<View> views = new ArrayList<>();
        launcher.getWindow().getDecorView().findViewsWithText(views, "Disk D", View.FIND_VIEWS_WITH_TEXT);
        // Of several "Disk D" matches, the last in traversal order is clicked, which lies in the
        // newest window.
        views.get(views.size() - 1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Screens.save(launcher, "mycomputer_disk");
        // views is not cleared, so these matches are appended after the "Disk D" ones and the last
        // entry is a notes.txt row.
        launcher.getWindow().getDecorView().findViewsWithText(views, "notes.txt", View.FIND_VIEWS_WITH_TEXT);
        View row = views.get(views.size() - 1);
        ListView files = (ListView) row.getParent();
        // Calls the list's long-click listener directly with the row's real position, which opens
        // the item menu as a dialog.
        files.getOnItemLongClickListener().onItemLongClick(files, row, files.getPositionForView(row), 0);
        // Picks the fourth entry (index 3) of the latest AlertDialog, the one this step saves as
        // properties.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(3);
        shadowOf(Looper.getMainLooper()).idle();
        Screens.save(launcher, "mycomputer_properties");
    }
}

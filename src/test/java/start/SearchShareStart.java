/*
 * Registers SearchTest.Media as the "media" content provider and adds four files to it, then opens
 * the Launcher's Search window and waits until the apk is listed. It saves that screen, clicks
 * Share and builds the activity it started, then types "notepad" into the Command window and sends
 * it.
 */
package start;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.eldaNia.ActiveShareActivity;
import com.eldaNia.launcher.Launcher;
import com.eldaNia.mobilecircle.SearchTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The start: the search window over the device's files, the share picker, the command window. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SearchShareStart {

    @Test
    public void searchShareCommand() throws Exception {
        // "media" is the MediaStore authority, so the app's MediaStore queries resolve to this
        // provider.
        Robolectric.setupContentProvider(SearchTest.Media.class, "media");
        SearchTest.add("DCIM/beach.jpg", "images", "beach", "image/jpeg");
        SearchTest.add("Music/summer.mp3", "audio", "summer", "audio/mpeg");
        SearchTest.add("notes.txt", "file", "notes", "text/plain");
        // The apk row has null for its last three fields.
        SearchTest.add("Download/game.apk", null, null, null);
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        View desktop = launcher.getWindow().getDecorView();
        Screens.find(desktop, "Search").performClick();
        // Polls up to 10 s, every 10 ms, until "App: game.apk" shows. At the deadline the loop
        // ends and the screen is saved anyway.
        for (long end = System.currentTimeMillis() + 10000; Screens.find(desktop, "App: game.apk") == null
                && System.currentTimeMillis() < end; Thread.sleep(10)) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        Screens.save(launcher, "search");
        Screens.find(desktop, "Share").performClick();
        // Robolectric records the intent the Share click started, and building ActiveShareActivity
        // from that intent shows the picker it opened.
        Screens.save(Robolectric.buildActivity(ActiveShareActivity.class, shadowOf(launcher).getNextStartedActivity())
                .setup().get(), "share_picker");
        Screens.find(desktop, "Command").performClick();
        // The command window is windowLayout's second child, and the EditText is its first child's
        // first child, so a change in that layout breaks this cast.
        EditText input = (EditText) ((ViewGroup) ((ViewGroup) launcher.windowLayout.getChildAt(1)).getChildAt(0)).getChildAt(0);
        input.setText("notepad");
        // Fires the editor action as if Go were pressed; no idle follows, so the screen is saved
        // straight after.
        input.onEditorAction(EditorInfo.IME_ACTION_GO);
        Screens.save(launcher, "command");
    }
}

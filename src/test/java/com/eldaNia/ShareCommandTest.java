/*
 * Covers two desktop icons: Share, whose picker activity lists files and hands a picked one to a
 * ShareSDK platform, and Command, whose window runs typed commands. Share tests start the picker
 * from the intent the launcher fires, optionally adding subject and text, and read back the
 * platform's newest share.
 */
package com.eldaNia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ListView;

import com.eldaNia.mobilecircle.SearchTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;

public class ShareCommandTest extends LauncherTestBase {

    ActiveShareActivity picker;

    /** The picker as the desktop's Share icon starts it, with a subject and text if given. */
    void open(String subject, String text) {
        launcher.openIcon("Share");
        // The launcher's started intent is taken from its shadow and given the extras before the
        // activity is built.
        picker = Robolectric.buildActivity(ActiveShareActivity.class, shadowOf(launcher).getNextStartedActivity()
                .putExtra(Intent.EXTRA_SUBJECT, subject).putExtra(Intent.EXTRA_TEXT, text)).setup().get();
    }

    /** Picks file, then the platform at item; the platform's last share as "title: text: content". */
    String share(String file, int item, String platform) throws Exception {
        ((ListView) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0))
                .performItemClick(null, picker.files.getPosition(file), 0);
        // item is the platform's index in the chooser dialog, and the same platform is then read
        // back by name.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
        idle();
        List<Platform.ShareParams> shared = ShareSDK.getPlatform(platform).shared;
        // An empty list means the platform never received a share, reported as null.
        if (shared.isEmpty()) {
            return null;
        }
        Platform.ShareParams last = shared.get(shared.size() - 1);
        // The last part is read from the file at the share's imagePath.
        return last.title + ": " + last.text + ": " + new String(Files.readAllBytes(new File(last.imagePath).toPath()));
    }

    @Test
    public void shareAPickedFile() throws Exception {
        SearchTest.add("photo.png", null, null, null);
        open(null, null);
        // With no extras, a default title and text fill the share, and the picker finishes after
        // success.
        assertEquals("Shared from the desktop: Have a look at this file: photo.png", share("photo.png", 0, "Wechat"));
        assertEquals("Shared on Wechat", ShadowToast.getTextOfLatestToast());
        assertTrue(picker.isFinishing());
    }

    @Test
    public void aFailedCopyFailsTheShareAndGivenWordsReplaceTheApps() throws Exception {
        SearchTest.add("trip.png", null, null, null);
        File gone = SearchTest.add("gone.png", null, null, null);
        open("Trip", "Look at this");
        // The file disappears after the list is built, so sharing it fails; the picker stays open,
        // and the retry uses the given subject and text.
        gone.delete();
        assertNull(share("gone.png", 2, "QQ"));
        assertEquals("Could not share on QQ", ShadowToast.getTextOfLatestToast());
        assertFalse(picker.isFinishing());
        assertEquals("Trip: Look at this: trip.png", share("trip.png", 2, "QQ"));
    }

    @Test
    public void runAKnownAndAnUnknownCommand() {
        launcher.openIcon("Command");
        CommandWindow command = (CommandWindow) launcher.windowLayout.getChildAt(0);
        for (String typed : new String[] { "my computer", "format c:" }) {
            command.input.setText(typed);
            command.input.onEditorAction(EditorInfo.IME_ACTION_GO);
        }
        assertTrue(launcher.windowLayout.getChildAt(1) instanceof MyComputer);
        // Each line is echoed after "> "; the known command opens MyComputer above the command
        // window, and the unknown one gets a message.
        assertEquals("> my computer\n> format c:\n'format c:' is not a known command.\n", command.output.getText().toString());
    }
}

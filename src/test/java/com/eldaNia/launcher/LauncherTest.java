/*
 * Robolectric tests of the desktop activity, Launcher, as set up by LauncherTestBase. The first
 * test follows the task bar text as the signed-in user changes: after a save, after a state
 * change, and in a fresh activity that reads the stored user back. The second test covers the
 * window stack in windowLayout. Windows opened with openWindow stack in order and Back goes to the
 * top window only. A pause reaches every window, and closing the top window brings back the title
 * of the one under it.
 */
package com.eldaNia.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.eldaNia.LauncherTestBase;
import com.eldaNia.Setting;
import com.eldaNia.control.BaseControl;
import com.mobilewindowlib.data.UserInfo;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

public class LauncherTest extends LauncherTestBase {

    /**
     * Window records the name of each callback it gets, in order, so the tests can check which
     * window was told what and when.
     */
    static class Window extends BaseControl {
        final List<String> calls = new ArrayList<>();

        Window(Context context) {
            super(context);
        }

        @Override public void onPause() { calls.add("pause"); }
        @Override public void onBackPressed() { calls.add("back"); }
        @Override public void onClose() { calls.add("close"); }
    }

    /** The task bar under the icons. */
    private static String userState(Launcher desktop) {
        // Walks from the content root to its first child, then that view's first child, and reads
        // child 1 of it as text; any change in the desktop's layout breaks this path.
        ViewGroup root = desktop.findViewById(android.R.id.content);
        View desk = ((ViewGroup) root.getChildAt(0)).getChildAt(0);
        return ((TextView) ((ViewGroup) desk).getChildAt(1)).getText().toString();
    }

    @Test
    public void desktopShowsTheSignedInUser() {
        // getInstance is expected to hand back the running activity itself, not a new one.
        assertSame(launcher, Launcher.getInstance(launcher.getApplicationContext()));
        assertEquals("Not signed in", userState(launcher));
        UserInfo user = new UserInfo(launcher);
        user.UserName = "ann";
        user.NickName = "Ann";
        user.MoBi = 7;
        com.mobilewindowlib.mobiletool.Setting.saveUserInfo(launcher, user);
        launcher.refreshUserState(false);
        assertEquals("Ann · 7 coins", userState(launcher));
        // A state change reads the user again from the server.
        standin.CircleStandIn.addUser("ann", "Ann", 9);
        launcher.updateState(3);
        waitFor(() -> "Ann · 9 coins".equals(userState(launcher)));
        // The store outlives the process: a new desktop reads it back through every Setting.
        com.mobilewindowlib.mobiletool.Setting.setUserInfo(null);
        Launcher second = Robolectric.buildActivity(Launcher.class).setup().get();
        assertEquals("ann", com.mobilewindowcenter.Setting.getUserInfo(second).UserName);
        assertTrue(Setting.isLoggedIn());
        assertEquals("Ann · 9 coins", userState(second));
    }

    @Test
    public void windowsGetBackPauseAndClose() {
        Window first = new Window(launcher);
        Window front = new Window(launcher);
        launcher.openWindow(first, "First", "First", "");
        launcher.openWindow(front, "Front", "Front", "");
        assertSame(front, launcher.windowLayout.getChildAt(1));
        assertEquals("Front", launcher.getTitle().toString());
        // An opened window takes its width from getWindowParams.
        assertEquals(launcher.getWindowParams().width, front.getLayoutParams().width);

        launcher.onBackPressed();
        assertEquals("[back]", front.calls.toString());
        assertTrue(first.calls.isEmpty());
        // onPause reaches the window under the top one as well; front's record below shows that it
        // got pause too.
        launcher.onPause();
        assertEquals("[pause]", first.calls.toString());

        front.close();
        assertEquals("[back, pause, close]", front.calls.toString());
        assertSame(first, launcher.windowLayout.getChildAt(0));
        assertEquals("First", launcher.getTitle().toString());
        assertEquals(1, launcher.windowLayout.getChildCount());

        // A window that does not take the back key closes on it once back is enabled; a view
        // inside a window closes that window through Setting.
        BaseControl plain = new BaseControl(launcher);
        launcher.openWindow(plain, "Plain", "Plain", "");
        launcher.onBackPressed();
        // A plain BaseControl ignores Back by default, so both windows stay.
        assertEquals(2, launcher.windowLayout.getChildCount());
        plain.setBackEnabled(true);
        launcher.onBackPressed();
        assertNull(plain.getParent());
        View inside = new View(launcher);
        first.addView(inside);
        Setting.closeWindow(launcher, inside);
        // closeWindow finds the window that holds the view, so first closes and gets close after
        // its earlier pause.
        assertEquals(0, launcher.windowLayout.getChildCount());
        assertEquals("[pause, close]", first.calls.toString());
    }
}

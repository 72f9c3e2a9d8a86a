/*
 * Builds each launcher test's world: DesktopStandIn started, Setting and CenterApi pointed at its
 * base URL, no signed-in user, and a fresh Launcher. Tests then run the main looper by hand with
 * idle, or poll with waitFor while background HTTP answers arrive.
 */
package com.eldaNia;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.eldaNia.launcher.Launcher;
import com.mobilewindowcenter.CenterApi;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.function.BooleanSupplier;

import standin.DesktopStandIn;

/** Shared base of the launcher windows' tests: the stand-in, the settings at it, a Launcher. */
@RunWith(RobolectricTestRunner.class)
public abstract class LauncherTestBase {
    protected Launcher launcher;

    @Before
    public void startLauncher() {
        String url = DesktopStandIn.start();
        Setting.serverUrl = url + "/";
        CenterApi.thirdLoginUrl = url + "/api/ThirdLogin.aspx";
        // URLs and the cleared user must be set before the Launcher is built, so it starts from
        // them.
        Setting.setUserInfo(null);
        launcher = Robolectric.buildActivity(Launcher.class).setup().get();
    }

    /** Lets the test's own background answers land while its desktop still stands. */
    @After
    public void settle() throws InterruptedException {
        // 100 ms lets background threads post their results, which idle then runs before teardown.
        Thread.sleep(100);
        idle();
    }

    /** Whether the desktop's task bar shows the string res formatted with args. */
    protected boolean taskBarShows(int res, Object... args) {
        return start.Screens.find(launcher.getWindow().getDecorView(), launcher.getString(res, args)) != null;
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until done holds, for background HTTP; fails after 10 s. */
    protected static void waitFor(BooleanSupplier done) {
        // 10000 ms is the 10 s deadline. Each round idles before testing done, so results posted
        // meanwhile are applied, and the 10 ms sleep spaces the polls.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            idle();
            if (done.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}

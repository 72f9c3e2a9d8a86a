/*
 * Starts the AccountStandIn server, points Setting.serverUrl and CenterApi.thirdLoginUrl at it,
 * and builds the Launcher. It then clicks through the account windows by their visible text,
 * saving a screen after each step that has a name.
 */
package start;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.eldaNia.Setting;
import com.eldaNia.launcher.Launcher;
import com.mobilewindowcenter.CenterApi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import standin.AccountStandIn;

/** The account windows as the desktop's login icon opens them. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AccountStart {

    @Test
    public void accountWindows() throws Exception {
        // The base url has no trailing slash, so serverUrl gets one and the third-login url gets
        // its full path.
        String url = AccountStandIn.start();
        Setting.serverUrl = url + "/";
        CenterApi.thirdLoginUrl = url + "/api/ThirdLogin.aspx";
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        // Each step is {text to click, screen name}. A null name means click only: here the step
        // from Register back to Log in, before Find password.
        for (String[] step : new String[][] {{"Log in", "login"}, {"Register", "register"},
                {"Have an account? Log in", null}, {"Find password", "find_password"}}) {
            Screens.find(launcher.getWindow().getDecorView(), step[0]).performClick();
            // Runs the posted main-thread work so the opened window is laid out before it is
            // saved.
            shadowOf(Looper.getMainLooper()).idle();
            if (step[1] != null) {
                Screens.save(launcher, step[1]);
            }
        }
    }
}

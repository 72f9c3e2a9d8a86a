/*
 * Starts DesktopStandIn's server, points Setting.serverUrl and CenterApi.thirdLoginUrl at it, then
 * builds the Launcher and saves its screen as "desktop".
 */
package start;

import com.eldaNia.Setting;
import com.eldaNia.launcher.Launcher;
import com.mobilewindowcenter.CenterApi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import standin.DesktopStandIn;

/** The start: the stand-in, then the desktop as the app opens it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DesktopStart {

    @Test
    public void desktop() throws Exception {
        String url = DesktopStandIn.start();
        Setting.serverUrl = url + "/";
        CenterApi.thirdLoginUrl = url + "/api/ThirdLogin.aspx";
        // setup runs create, start and resume, so the saved picture is the desktop after startup.
        Screens.save(Robolectric.buildActivity(Launcher.class).setup().get(), "desktop");
    }
}

/*
 * Seeds CircleStandIn with star and visitor, with visitor following star, and saves visitor as the
 * current user. It then opens FriendViewControl for star in a launcher window and saves the
 * screen. launcher and idle come from LauncherTestBase.
 */
package start;

import com.eldaNia.LauncherTestBase;
import com.eldaNia.Setting;
import com.eldaNia.mobilecircle.FriendViewControl;
import com.mobilewindowlib.data.UserInfo;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import standin.CircleStandIn;

/** A user's homepage: the summary from the stand-in and the follow button. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CallbacksStart extends LauncherTestBase {

    @Test
    public void homepage() throws Exception {
        CircleStandIn.start();
        CircleStandIn.addUser("star", "Star", 0);
        CircleStandIn.addUser("visitor", "Visitor", 0);
        CircleStandIn.follow("visitor", "star");
        UserInfo user = new UserInfo(launcher);
        user.UserName = "visitor";
        // Storing visitor as the current user makes the homepage show the follow state between
        // visitor and star.
        Setting.saveUserInfo(launcher, user);
        launcher.openWindow(new FriendViewControl(launcher, "star", launcher.getWindowParams()), "FriendViewControl",
                launcher.getString(com.eldaNia.R.string.personal_homepage), "");
        // 20 rounds of 25 ms, about half a second, give the answers time to arrive, and idle runs
        // what they post.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(25);
            idle();
        }
        Screens.save(launcher, "callbacks_homepage");
    }
}

/*
 * Seeds CircleStandIn with star, four fans following star, and six group sales, then signs star
 * in. Next it opens the fans, get-fans/red-packet, gift exchange and group sale windows from their
 * desktop icons, saving each. open waits after each click and returns the newest window, so each
 * later step acts on what the last click opened.
 */
package start;

import android.view.View;

import com.eldaNia.LauncherTestBase;
import com.eldaNia.R;
import com.eldaNia.Setting;
import com.mobilewindowlib.data.UserInfo;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import standin.CircleStandIn;

/** The mobile circle's start: the fans list, red packet, gift exchange and group sale windows. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CircleStart extends LauncherTestBase {

    /** Clicks the desktop icon; answers the window once the stand-in has answered. */
    private View open(int label) throws InterruptedException {
        // Finds the icon by its localized label, so the string resource and the icon text must
        // match.
        launcher.openIcon(launcher.getString(label));
        for (int i = 0; i < 20; i++) {
            Thread.sleep(25);
            idle();
        }
        // The last child of windowLayout is taken as the window this click opened, which holds
        // while each open adds its window on top.
        return launcher.windowLayout.getChildAt(launcher.windowLayout.getChildCount() - 1);
    }

    @Test
    public void circle() throws Exception {
        CircleStandIn.start();
        CircleStandIn.addUser("star", "Star", 120);
        for (String fan : new String[]{"amy", "ben", "cat", "dan"}) {
            CircleStandIn.addUser(fan, fan.toUpperCase(), 0);
            CircleStandIn.follow(fan, "star");
        }
        for (int i = 1; i <= 6; i++) {
            // For example, i = 3 adds "Group sale 3" with 30 and 9.
            CircleStandIn.addGroupSale("Group sale " + i, 10 * i, 3 * i);
        }
        UserInfo user = new UserInfo(launcher);
        user.UserName = "star";
        user.NickName = "Star";
        user.MoBi = 120;
        Setting.saveUserInfo(launcher, user);
        // Redraws the desktop with the user just saved, so the first screen shows star's data.
        launcher.refresh();
        Screens.save(launcher, "circle_desktop");
        open(R.string.my_fans);
        Screens.save(launcher, "circle_my_fans");
        // Inside the get-fans window, clicking tv_getfans opens the red packet view, and idle runs
        // that click's posted work.
        open(R.string.get_fans).findViewById(R.id.tv_getfans).performClick();
        idle();
        Screens.save(launcher, "circle_red_packet");
        open(R.string.gifts_exchange);
        Screens.save(launcher, "circle_gift_exchange");
        open(R.string.group_sale);
        Screens.save(launcher, "circle_group_sale");
    }
}

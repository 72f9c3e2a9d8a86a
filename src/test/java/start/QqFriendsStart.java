/*
 * Gives alice an account in DesktopStandIn and a fresh QqStandIn friend list of two groups, then
 * sets her as the current user. It opens the QQ friends window from the desktop, waits for both
 * groups, expands them and saves the list. Next it long-clicks Bob's row for the menu, clicks
 * windowLayout's second child and then Bob's row to open the chat, saving each screen.
 */
package start;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import com.eldaNia.Setting;
import com.eldaNia.launcher.Launcher;
import com.mobilewindowlib.data.UserInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

import standin.DesktopStandIn;
import standin.QqStandIn;

/** The start: a signed-in user's QQ friend list from the desktop icon, then a chat. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class QqFriendsStart {

    @Test
    public void friendsAndChat() throws Exception {
        String url = QqStandIn.start();
        Setting.serverUrl = url + "/";
        DesktopStandIn.Account account = new DesktopStandIn.Account();
        account.userName = "alice";
        DesktopStandIn.accounts.put("alice", account);
        // QqStandIn.lists is static, so alice's old list is dropped first and friends added by an
        // earlier run in the same process do not pile up.
        QqStandIn.lists.remove("alice");
        // Bob's remark "Bobby" is the text used below to find his row.
        QqStandIn.addFriend("alice", "Friends", "bob", "Bob", 0).remark = "Bobby";
        QqStandIn.addFriend("alice", "Friends", "carol", "Carol", 1).description = "Out for lunch";
        QqStandIn.addFriend("alice", "Classmates", "dave", "", 1);
        // setUserInfo sets the current user in memory, so no context is passed to UserInfo.
        UserInfo user = new UserInfo(null);
        user.UserName = "alice";
        Setting.setUserInfo(user);
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        Screens.find(launcher.getWindow().getDecorView(), "QQ friends").performClick();
        // The friend window is windowLayout's first child, and the list is that window's first
        // child.
        ExpandableListView list = (ExpandableListView) ((ViewGroup) launcher.windowLayout.getChildAt(0)).getChildAt(0);
        // Polls up to 10 s, every 10 ms, until both groups, Friends and Classmates, are loaded. At
        // the deadline the loop just ends without failing.
        for (long end = System.currentTimeMillis() + 10000; list.getExpandableListAdapter().getGroupCount() < 2
                && System.currentTimeMillis() < end; Thread.sleep(10)) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        list.expandGroup(0);
        list.expandGroup(1);
        // idleFor moves the looper clock 100 ms ahead, running the delayed tasks due in that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Screens.save(launcher, "qq_friends");
        ((View) Screens.find(list, "Bobby").getParent()).performLongClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Screens.save(launcher, "qq_friend_menu");
        launcher.windowLayout.getChildAt(1).performClick();
        ((View) Screens.find(list, "Bobby").getParent()).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Screens.save(launcher, "qq_chat");
    }
}

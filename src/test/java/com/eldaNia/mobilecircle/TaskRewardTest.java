package com.eldaNia.mobilecircle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eldaNia.R;
import com.eldaNia.Setting;

import org.junit.Test;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;

import standin.DesktopStandIn;

public class TaskRewardTest extends CircleTestBase {

    @Test
    public void aPendingTaskIsRewardedOnceThenItsPageOpens() {
        signIn("tasker", 0);
        ViewGroup content = launcher.findViewById(android.R.id.content);
        int views = content.getChildCount();
        Setting.currentTask = "FriendsAndFans";
        FriendsFansControl fans = openIcon(R.string.my_fans);
        ShadowChoreographer.setPaused(true); // the fade runs only as the clock is moved
        fans.onPause();
        waitFor(() -> content.getChildCount() == views + 1);
        TextView tip = (TextView) ((RelativeLayout) content.getChildAt(views)).getChildAt(0);
        assertEquals("Task done: +10 coins\nCoins: 10", tip.getText().toString());
        assertEquals(10, DesktopStandIn.accounts.get("tasker").coins);
        assertEquals("", Setting.currentTask);
        assertTrue(front() instanceof FriendsFansControl);
        assertNotSame(fans, front());
        ShadowChoreographer.setPaused(false);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(views, content.getChildCount());

        // The red packet window submits its task when it closes.
        Setting.currentTask = "SendRedPacket";
        RedPacketView packet = openRedPacket();
        packet.onBackPressed();
        packet.onBackPressed();
        waitFor(() -> DesktopStandIn.accounts.get("tasker").coins == 20);
    }
}

package com.eldaNia.mobilecircle;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.eldaNia.LauncherTestBase;
import com.eldaNia.R;
import com.eldaNia.Setting;
import com.mobilewindowlib.data.UserInfo;
import com.mobilewindowlib.pulltorefresh.library.PullToRefreshListView;

import org.junit.Before;

import standin.CircleStandIn;

/** The circle stand-in, a signed-in user, and the desktop's icons and windows. */
public abstract class CircleTestBase extends LauncherTestBase {

    @Before
    public void startCircle() {
        CircleStandIn.start();
    }

    /** Signs in a new account with coins on the server and the client. */
    protected void signIn(String name, int coins) {
        CircleStandIn.addUser(name, "Nick " + name, coins);
        UserInfo user = new UserInfo(launcher);
        user.UserName = name;
        user.MoBi = coins;
        Setting.saveUserInfo(launcher, user);
    }

    /** Clicks the view showing text under root. */
    protected static boolean click(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root.performClick();
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            if (click(((ViewGroup) root).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    /** Clicks the desktop icon and answers the window it opened. */
    @SuppressWarnings("unchecked")
    protected <T extends View> T openIcon(int label) {
        click(launcher.getWindow().getDecorView(), launcher.getString(label));
        idle();
        return (T) front();
    }

    protected View front() {
        return launcher.windowLayout.getChildAt(launcher.windowLayout.getChildCount() - 1);
    }

    /** Drags a finger dy pixels down (up when negative) over the list. */
    protected static void pull(PullToRefreshListView list, int dy) {
        long t = SystemClock.uptimeMillis();
        float x = list.getWidth() / 2f, y = list.getHeight() / 2f;
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 4; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y + dy * i / 4f, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y + dy, 0));
    }

    /** The fans-packet window, from the get-fans list's link. */
    protected RedPacketView openRedPacket() {
        click(openIcon(R.string.get_fans), launcher.getString(R.string.red_packets_name) + ">>");
        return (RedPacketView) front();
    }
}

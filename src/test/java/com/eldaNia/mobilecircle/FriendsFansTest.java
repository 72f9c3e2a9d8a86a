package com.eldaNia.mobilecircle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.widget.ListView;

import com.eldaNia.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import standin.CircleStandIn;

public class FriendsFansTest extends CircleTestBase {

    @Test
    public void myFansPageByPullAndOpenAHomepage() {
        signIn("fanstar", 0);
        for (int i = 10; i < 22; i++) {
            CircleStandIn.addUser("fan" + i, "Fan " + i, 0);
            CircleStandIn.follow("fan" + i, "fanstar");
        }
        FriendsFansControl fans = openIcon(R.string.my_fans);
        waitFor(() -> fans.items.size() == 10);
        ListView list = fans.listView.getRefreshableView();
        list.setSelection(10);
        idle();
        pull(fans.listView, -200);
        waitFor(() -> fans.items.size() == 12);
        assertEquals(1, fans.page);
        for (int i = 0; i < 5 && !fans.listView.isRefreshing(); i++) {
            pull(fans.listView, 300); // scrolls to the top, then pulls
            idle();
        }
        waitFor(() -> fans.items.size() == 10);
        assertEquals(0, fans.page);

        list.performItemClick(list.getChildAt(1), 1, 1);
        FriendViewControl home = (FriendViewControl) front();
        assertEquals("fan10", home.userName);
        waitFor(() -> home.infoText.getText().toString().contains("Nick: Fan 10"));
    }

    @Test
    public void searchUsersWithItsRules() {
        signIn("seeker", 0);
        CircleStandIn.addUser("zed1", "Zed One", 0);
        FriendsFansControl search = openIcon(R.string.search_users);
        search.searchEdit.setText("");
        click(search, "Search");
        assertEquals("关键字不能为空", ShadowToast.getTextOfLatestToast());
        search.searchEdit.setText("zed one");
        click(search, "Search");
        waitFor(() -> search.items.size() == 1 && search.items.get(0).getName().equals("zed1"));

        // Without a network the pulled-up page is cancelled and stepped back.
        ConnectivityManager cm = (ConnectivityManager) launcher.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        pull(search.listView, -200);
        idle();
        assertEquals(0, search.page);
        assertFalse(search.listView.isRefreshing());
    }

    @Test
    public void getFansListsWhoPaysForAFollow() {
        signIn("payer", 100);
        RedPacketView packet = openRedPacket();
        packet.numberInput.setText("4");
        packet.beanInput.setText("5");
        packet.sendButton.performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast().startsWith("Sent 4"));

        signIn("follower", 0);
        FriendsFansControl offers = openIcon(R.string.get_fans);
        waitFor(() -> offers.items.stream().anyMatch(u -> u.getName().equals("payer") && u.getBeans() == 5));
        assertTrue(click(offers, launcher.getString(R.string.red_packets_name) + ">>"));
        assertTrue(front() instanceof RedPacketView);
    }
}

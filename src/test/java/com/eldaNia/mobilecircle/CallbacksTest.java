/*
 * Robolectric tests of FriendsService and of the circle windows that call it. A request is started
 * with a Got listener and awaited until either callback fires. The test then checks the value, the
 * toasts, the cached preferences, the account records held by CircleStandIn and DesktopStandIn,
 * and the open windows. CircleStandIn is started before each test; the tests that register also
 * start AccountStandIn.
 */
package com.eldaNia.mobilecircle;

import static com.eldaNia.mobilecircle.ArticlesTestBase.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;

import com.eldaNia.LauncherTestBase;
import com.eldaNia.R;
import com.eldaNia.Setting;
import com.eldaNia.mobilecircle.callbacks.FriendsService;
import com.eldaNia.mobilecircle.entity.AttentationResultEntity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;
import java.util.function.Consumer;

import standin.AccountStandIn;
import standin.CircleStandIn;
import standin.DesktopStandIn;

public class CallbacksTest extends LauncherTestBase {

    /** What a listener was told: the value, or the failure's text. */
    static final class Got implements FriendsService.Listener {
        /**
         * Holds the success value, or the failure message as it arrives, so a failure reads as a
         * String in assertions.
         */
        Object value;
        /**
         * Set by either callback; call waits until it is set.
         */
        boolean done;

        public void onSuccess(Object object) {
            value = object;
            done = true;
        }

        public void onFailure(String message) {
            // Failures go through onSuccess, so the message lands in value and done is set.
            onSuccess(message);
        }
    }

    @Before
    public void startCircle() {
        CircleStandIn.start();
    }

    private Got call(Consumer<FriendsService.Listener> request) {
        // A fresh listener for each request, so an answer to an earlier call cannot mark this one
        // done.
        Got got = new Got();
        request.accept(got);
        waitFor(() -> got.done);
        return got;
    }

    /** Registers name, who is then signed in. */
    private void register(String name) {
        AccountStandIn.start();
        // The password is pw, which the later login in the red bag test relies on.
        call(l -> FriendsService.register(launcher, name, "pw", "Nick " + name, "", "", true, l));
    }

    private View front() {
        return launcher.windowLayout.getChildAt(launcher.windowLayout.getChildCount() - 1);
    }

    private String cached(String key) {
        // Reads the data_cache preferences, where the circle writes the lists it fetches, keyed by
        // name.
        return launcher.getSharedPreferences("data_cache", 0).getString(key, null);
    }

    @Test
    public void theCircleCachesMemeRoomsAndCustomAdsAsItOpens() {
        CircleStandIn.addMemeRoom("Cats");
        CircleStandIn.addMemeRoom("Dogs");
        CircleStandIn.addCustomAd("desktop", "Spring sale", "http://ads/spring", true);
        CircleStandIn.addCustomAd("dock", "Old sale", "http://ads/old", false);
        launcher.openIcon(launcher.getString(R.string.circle_feed));
        // The three lists are fetched in the background as the circle window opens.
        waitFor(() -> cached("getMemeRoomlist") != null && cached("getAllCustomAdLists") != null && cached("getCustomAdLists") != null);
        assertTrue(cached("getMemeRoomlist").contains("Dogs"));
        assertEquals("http://ads/spring", cached("CustomAd_desktop"));
        // The current list holds only the ad that is still running, while the full list holds the
        // ended one too; each ad's link is cached under its place key.
        assertTrue(!cached("getCustomAdLists").contains("Old sale") && cached("getAllCustomAdLists").contains("Old sale"));
        assertEquals("http://ads/old", cached("CustomAd_dock")); // ended: in the full list only
    }

    @Test
    public void followAndUnfollowOnTheHomepage() {
        CircleStandIn.addUser("homestar", "Home Star", 0);
        register("admirer");
        // admirer follows homestar from homestar's homepage; both start at zero fans and zero
        // follows.
        FriendViewControl home = new FriendViewControl(launcher, "homestar", launcher.getWindowParams());
        launcher.openWindow(home, "FriendViewControl", "", "");
        waitFor(() -> home.infoText.getText().toString().endsWith("Fans: 0\nFollowing: 0"));
        home.followButton.performClick();
        waitFor(() -> "Unfollow".contentEquals(home.followButton.getText()));
        assertEquals("Followed Home Star", ShadowToast.getTextOfLatestToast());
        assertTrue(home.infoText.getText().toString().contains("Fans: 1"));
        // getSummary for admirer reports one follow, as a string value in a map.
        assertEquals("1", ((Map<?, ?>) call(l -> FriendsService.getSummary(launcher, "x", "admirer", l)).value).get("Follows"));
        home.followButton.performClick();
        waitFor(() -> home.infoText.getText().toString().contains("Fans: 0"));
        assertEquals("Follow", home.followButton.getText().toString());
        // Reporting the same user twice gets Reported first, then Reported before.
        for (String tip : new String[] {"Reported", "Reported before"}) {
            click(home, "Report");
            waitFor(() -> tip.equals(ShadowToast.getTextOfLatestToast()));
        }

        // Following oneself fails with success 0, and one's own homepage has no follow button.
        assertEquals(0, ((AttentationResultEntity) call(l -> FriendsService.attention(launcher, "admirer", "admirer", true, l)).value).success);
        FriendViewControl own = new FriendViewControl(launcher, "admirer", launcher.getWindowParams());
        assertNull(own.followButton.getParent());
        waitFor(() -> own.infoText.getText().toString().contains("Fans"));
    }

    private RedBagInfoView openRecords() {
        // Opens the get-fans window, then its red packets page, then that page's record list.
        launcher.openIcon(launcher.getString(R.string.get_fans));
        click(front(), launcher.getString(R.string.red_packets_name) + ">>");
        click(front(), launcher.getString(R.string.redbag_info));
        return (RedBagInfoView) front();
    }

    @Test
    public void redBagRecordsPageAndAFriendsBagOpens() {
        register("bagtaker");
        register("baggiver");
        // 100 coins cover eleven packets of 1 bean and one of 6 beans, 17 in all.
        DesktopStandIn.accounts.get("baggiver").coins = 100;
        for (int i = 0; i < 11; i++) {
            String message = "fan " + i;
            call(l -> FriendsService.sendRedPacket(launcher, "baggiver", 1, 1, message, 0, 1, "", l));
        }
        call(l -> FriendsService.sendRedPacket(launcher, "baggiver", 1, 6, "for you", 0, 2, "bagtaker", l));
        RedBagInfoView records = openRecords();
        // Records come ten to a page; selecting the last row loads the other two, making 12.
        waitFor(() -> records.rows.getCount() == 10);
        ((ListView) records.getChildAt(0)).setSelection(9);
        waitFor(() -> records.rows.getCount() == 12);

        // Signed in as bagtaker, the records show only the packet sent to that user; opening it
        // pays 6 beans into MoBi, and a second open finds none left.
        call(l -> FriendsService.login(launcher, "bagtaker", "pw", l));
        RedBagInfoView mine = openRecords();
        waitFor(() -> mine.rows.getCount() == 1);
        ListView list = (ListView) mine.getChildAt(0);
        list.performItemClick(list.getChildAt(0), 0, 0);
        waitFor(() -> "Opened: 6 beans".equals(ShadowToast.getTextOfLatestToast()));
        waitFor(() -> Setting.getUserInfo(launcher).MoBi == 6);
        list.performItemClick(list.getChildAt(0), 0, 0);
        waitFor(() -> "No packet left for you".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aPacketOverTheCoinsIsRefused() {
        CircleStandIn.addUser("idol1", "Idol", 3);
        // idol1 has 3 coins, fewer than the 9 asked, so the failure text arrives as the value.
        assertEquals("0,Not enough coins", call(l -> FriendsService.sendRedPacket(launcher, "idol1", 1, 9, "", 0, 1, "", l)).value);
    }
}

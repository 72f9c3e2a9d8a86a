/*
 * Robolectric tests of the circle windows opened from desktop icons: the fans and user-search
 * lists, the red packet forms and records, the gift code exchange, the group sale list and desktop
 * tasks. signIn seeds a user in CircleStandIn and saves the same user as the signed-in one.
 * openIcon opens a window through the desktop and answers the top window, and pull drives the
 * pull-to-refresh list with touch events. Coins are checked in three places: DesktopStandIn's
 * account records, the saved UserInfo, and the desktop's task bar through taskBarShows.
 */
package com.eldaNia.mobilecircle;

import static com.eldaNia.mobilecircle.ArticlesTestBase.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.eldaNia.LauncherTestBase;
import com.androidquery.util.XmlDom;
import com.eldaNia.QQUserInfo;
import com.eldaNia.R;
import com.eldaNia.Setting;
import com.eldaNia.mobilecircle.callbacks.FriendsService;
import com.mobilewindowlib.data.UserInfo;
import com.mobilewindowlib.pulltorefresh.library.PullToRefreshListView;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import standin.CircleStandIn;
import standin.DesktopStandIn;
import standin.QqStandIn;

public class CircleTest extends LauncherTestBase {

    @Before
    public void startCircle() {
        CircleStandIn.start();
    }

    private void signIn(String name, int coins) {
        // The user is seeded on the server with the same coins as the saved UserInfo, so both
        // sides agree from the start.
        CircleStandIn.addUser(name, "Nick " + name, coins);
        UserInfo user = new UserInfo(launcher);
        user.UserName = name;
        user.MoBi = coins;
        Setting.saveUserInfo(launcher, user);
    }

    /** Clicks the desktop icon; answers the window it opened. */
    @SuppressWarnings("unchecked")
    private <T extends View> T openIcon(int label) {
        // Idling lets the window's first work run before the top window is read.
        launcher.openIcon(launcher.getString(label));
        idle();
        return (T) front();
    }

    private View front() {
        return launcher.windowLayout.getChildAt(launcher.windowLayout.getChildCount() - 1);
    }

    /** A finger dragged dy pixels down (up when negative) over the list. */
    private static void pull(PullToRefreshListView list, int dy) {
        // All events share the down time t, and their event times step 10 ms apart.
        long t = SystemClock.uptimeMillis();
        float x = list.getWidth() / 2f, y = list.getHeight() / 2f;
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 4; i++) {
            // Four moves of dy/4 each: for dy -200, y falls by 50 px per step and ends 200 px
            // above the start.
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y + dy * i / 4f, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y + dy, 0));
        // Idling lets the refresh that the release sets off begin.
        idle();
    }

    private RedPacketView openFansPacket() {
        // Opens the get-fans window and taps its red packets entry, which opens the send form on
        // top.
        click(openIcon(R.string.get_fans), launcher.getString(R.string.red_packets_name) + ">>");
        return (RedPacketView) front();
    }

    @Test
    public void myFansPageByPullAndOpenAHomepage() {
        signIn("fanstar", 0);
        // Twelve fans, fan10 to fan21: a full page of ten and then two more.
        for (int i = 10; i < 22; i++) {
            CircleStandIn.addUser("fan" + i, "Fan " + i, 0);
            CircleStandIn.follow("fan" + i, "fanstar");
        }
        FriendsFansControl fans = openIcon(R.string.my_fans);
        waitFor(() -> fans.items.size() == 10);
        ListView list = fans.listView.getRefreshableView();
        // Selecting the last row before an upward pull lets that pull load the next page.
        list.setSelection(10);
        idle();
        pull(fans.listView, -200);
        // Page 1 holds the last two fans, so the list grows to 12.
        waitFor(() -> fans.items.size() == 12 && fans.page == 1);
        for (int i = 0; i < 2; i++) { // past the last page: the empty page ends the pull and is stepped back
            list.setSelection(11);
            pull(fans.listView, -200);
            waitFor(() -> fans.page == 1 && !fans.listView.isRefreshing());
        }
        // A downward pull first scrolls the list back up, so several pulls may pass before a
        // refresh starts; the refresh reloads page 0 with ten rows.
        for (int i = 0; i < 5 && !fans.listView.isRefreshing(); i++) {
            pull(fans.listView, 300); // scrolls to the top, then pulls
        }
        waitFor(() -> fans.items.size() == 10 && fans.page == 0);

        // Position 1 is the first fan, since list positions run one ahead of items.
        list.performItemClick(list.getChildAt(1), 1, 1);
        FriendViewControl home = (FriendViewControl) front();
        waitFor(() -> home.infoText.getText().toString().contains("Nick: Fan 10"));

        // Closed by Back before its page lands, a users list drops the late answer.
        for (int label : new int[] {R.string.my_fans, R.string.search_users, R.string.get_fans}) {
            // Each list is closed with Back before its first page answers; a fresh fans window
            // must still fill to exactly ten.
            launcher.openIcon(launcher.getString(label));
            launcher.onBackPressed();
            launcher.onBackPressed();
        }
        FriendsFansControl again = openIcon(R.string.my_fans);
        waitFor(() -> again.items.size() == 10);
    }

    @Test
    public void searchUsersAndItsRules() {
        signIn("seeker", 0);
        CircleStandIn.addUser("zed1", "Zed One", 0);
        CircleStandIn.addUser("zed2", "Zed Two", 0);
        FriendsFansControl search = openIcon(R.string.search_users);
        waitFor(() -> !search.items.isEmpty()); // the first page, under its progress dialog
        // With nothing typed, Search shows a toast and sends nothing.
        click(search, "Search");
        assertEquals("关键字不能为空", ShadowToast.getTextOfLatestToast());
        for (String word : new String[] {"zed one", "zed two"}) {
            search.searchEdit.setText(word);
            click(search, "Search");
            // Search matches nicknames without regard to case, and the progress dialog is gone by
            // the time the result shows.
            waitFor(() -> search.items.size() == 1 && search.items.get(0).getNickName().equalsIgnoreCase(word));
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
        }
        // A new window offers the words searched most; a tap searches that word.
        FriendsFansControl hot = openIcon(R.string.search_users);
        waitFor(() -> !hot.items.isEmpty());
        for (String word : new String[] {"zed one", "zed two"}) {
            // The hot words appear only once the adapter is set; each one found on screen is
            // tapped to search for it.
            waitFor(() -> hot.adapter != null && start.Screens.find(hot, word) != null);
            click(hot, word);
            waitFor(() -> hot.items.size() == 1 && hot.items.get(0).getNickName().equalsIgnoreCase(word));
        }
        start.Screens.find(hot, "Search").performClick(); // closed before the answer lands, it is dropped
        launcher.onBackPressed();
        launcher.onBackPressed();

        // Without a network the pulled-up page is cancelled and stepped back.
        ConnectivityManager cm = (ConnectivityManager) launcher.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the upward pull is cancelled at once: page stays 0 and the list
        // is not left refreshing.
        shadowOf(cm).setActiveNetworkInfo(null);
        pull(search.listView, -200);
        assertEquals(0, search.page);
        assertTrue(!search.listView.isRefreshing());
    }

    @Test
    public void sendFansPacketsThenTheyAreOffered() {
        signIn("payer", 100);
        RedPacketView packet = openFansPacket();
        // 4 packets of 5 beans each cost 20, which shows before sending; payer's 100 coins drop to
        // 80.
        packet.numberInput.setText("4");
        packet.beanInput.setText("5");
        assertEquals("20", packet.beanNumText.getText().toString());
        packet.sendButton.performClick();
        waitFor(() -> DesktopStandIn.accounts.get("payer").coins == 80 && taskBarShows(R.string.desktop_user, "Nick payer", 80));
        assertEquals("Sent 4 red packets, 20 beans; 80 coins left", ShadowToast.getTextOfLatestToast());
        click(packet, "Red bag records");
        RedBagInfoView info = (RedBagInfoView) front();
        waitFor(() -> info.rows.getCount() == 1);
        // The record row gives the count, the total and the packets left.
        assertEquals("Sent 4 packets, 20 beans, 4 left: ", info.rows.getItem(0));
        CircleStandIn.addUser("payer2", "Nick payer2", 10);
        // payer2 offers one packet of 3 beans with no listener; the wait reads the result from the
        // coins, 10 down to 7.
        FriendsService.sendRedPacket(launcher, "payer2", 1, 3, "", 1, 1, "", null);
        waitFor(() -> DesktopStandIn.accounts.get("payer2").coins == 7);

        // Following from the homepage pays one packet of the offer, once; the desktop shows the coins.
        signIn("follower", 0);
        FriendsFansControl offers = openIcon(R.string.get_fans);
        // The offer list shows each payer with the beans of one packet.
        waitFor(() -> offers.items.stream().anyMatch(u -> u.getName().equals("payer") && u.getBeans() == 5));
        ListView list = offers.listView.getRefreshableView();
        String[] tips = {"Followed Nick payer and got a red packet of 5 beans", "Followed Nick payer2 and got a red packet of 3 beans"};
        for (int i = 0, paid = 0; i < offers.items.size(); i++) {
            if (offers.items.get(i).getName().startsWith("payer")) {
                // List positions run one ahead of items, so item i is clicked at i + 1.
                list.performItemClick(null, i + 1, 0);
                ((FriendViewControl) front()).followButton.performClick();
                String tip = tips[paid];
                // follower gets 5 from payer and then 3 from payer2, so the task bar shows 5 and
                // then 8.
                int coins = ++paid == 1 ? 5 : 8;
                waitFor(() -> tip.equals(ShadowToast.getTextOfLatestToast()) && taskBarShows(R.string.desktop_user, "Nick follower", coins));
            }
        }
        FriendViewControl home = (FriendViewControl) front();
        waitFor(() -> "Unfollow".contentEquals(home.followButton.getText()));
        home.followButton.performClick(); // unfollow, follow again: no second packet
        waitFor(() -> "Follow".contentEquals(home.followButton.getText()));
        home.followButton.performClick();
        waitFor(() -> "Followed Nick payer2".equals(ShadowToast.getTextOfLatestToast()));
        // Following again pays nothing, and the coins stay at 8.
        assertEquals(8, DesktopStandIn.accounts.get("follower").coins);
        offers.refresh();
        // payer2 offered only one packet, which is now taken, so a refresh drops payer2 from the
        // offers.
        waitFor(() -> offers.items.stream().noneMatch(u -> u.getName().equals("payer2"))); // its one packet is taken
    }

    @Test
    public void redPacketRules() throws Exception {
        signIn("ruler", 30);
        RedPacketView fans = openFansPacket();
        // The rules are checked as the text changes: a count of 0, and then a negative bean value,
        // each show a rule toast at once.
        fans.numberInput.setText("0");
        assertEquals(launcher.getString(R.string.red_packets_rule2), ShadowToast.getTextOfLatestToast());
        fans.beanInput.setText("-1");
        assertEquals(launcher.getString(R.string.red_packets_rule3), ShadowToast.getTextOfLatestToast());
        fans.beanInput.setText("3");
        // Sending while the count is still 0 shows rule 2 again.
        fans.sendButton.performClick();
        assertEquals(launcher.getString(R.string.red_packets_rule2), ShadowToast.getTextOfLatestToast());
        // Over the balance: recharge answers unpaid and nothing is sent.
        fans.numberInput.setText("4");
        fans.beanInput.setText("8");
        // 4 packets of 8 beans is 32, over ruler's 30 coins, so the recharge dialog answers and
        // nothing is sent.
        fans.sendButton.performClick();
        assertEquals(launcher.getString(R.string.recharge_unpaid), dialogMessage());
        // The need-coins link opens the exchange window, and Back returns to the same form.
        fans.findViewById(R.id.need_coins).performClick();
        assertTrue(front() instanceof GiftsExchangeView);
        launcher.onBackPressed();
        assertSame(fans, front());

        // A chat group picked in the red packet to a friend list (type 3): the total must be over twice the packets.
        QqStandIn.start();
        QqStandIn.addChatGroup("ruler", "Groups", "Hikers");
        QqStandIn.addChatGroup("ruler", "Groups", "Climbers");
        for (int i = 0; i < 2; i++) {
            ExpandableListView qq = (ExpandableListView) ((ViewGroup) openIcon(R.string.friend_red_packet)).getChildAt(0);
            waitFor(() -> qq.getExpandableListAdapter().getGroupCount() == 1);
            // Picks group i of the two under Groups: Hikers, then Climbers.
            qq.getExpandableListAdapter().getChildView(0, i, false, null, qq).performClick();
            RedPacketView toGroup = (RedPacketView) front();
            toGroup.numberInput.setText("4");
            toGroup.beanInput.setText("8");
            // For type 3 the bean field is the total: 8 is not over twice the 4 packets, so the
            // rule toasts, while 9 is sent.
            toGroup.sendButton.performClick();
            assertEquals(launcher.getString(R.string.qq_redbag_rule), ShadowToast.getTextOfLatestToast());
            toGroup.beanInput.setText("9");
            toGroup.sendButton.performClick();
            // Each send takes 9 from the 30 coins, leaving 21 after the first and 12 after the
            // second.
            int left = 21 - 9 * i;
            waitFor(() -> DesktopStandIn.accounts.get("ruler").coins == left);
        }
        click(openFansPacket(), "Red bag records");
        RedBagInfoView records = (RedBagInfoView) front();
        waitFor(() -> records.rows.getCount() == 2);
        // Row 1 shows a group send: 4 packets, 9 beans in total, all 4 still left.
        assertEquals("Sent 4 packets, 9 beans, 4 left: ", records.rows.getItem(1));

        // A friend (type 2): one packet, no count row.
        RedPacketView toFriend = new RedPacketView(launcher, launcher.getWindowParams(), 2, new QQUserInfo(new XmlDom("<Friend account='pal'/>")));
        launcher.openWindow(toFriend, "SendRedPacket", "", "");
        // To a friend the count row is hidden; one packet of 6 takes the 12 coins down to 6.
        assertEquals(View.INVISIBLE, toFriend.findViewById(R.id.rl_redpacket_num).getVisibility());
        toFriend.beanInput.setText("6");
        toFriend.sendButton.performClick();
        waitFor(() -> DesktopStandIn.accounts.get("ruler").coins == 6);
    }

    private static String dialogMessage() {
        // valueOf turns a missing message into the text "null", so a comparison fails rather than
        // throws.
        return String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
    }

    /** Types code and the verify code shown (or a wrong one), then commits. */
    private static void exchange(GiftsExchangeView view, String code, boolean rightVerify) {
        ((EditText) view.findViewById(R.id.edit_gifts_code)).setText(code);
        // The verify code shown in the view is copied back, or with an x added so that it cannot
        // match.
        String shown = ((TextView) view.findViewById(R.id.tv_checkRemeber)).getText().toString();
        ((EditText) view.findViewById(R.id.edit_checkRemeber)).setText(rightVerify ? shown : shown + "x");
        view.findViewById(R.id.btn_commit).performClick();
    }

    @Test
    public void exchangeACodeForCoins() {
        // A guest is asked to log in at each press; Back takes each prompt away, then the window.
        GiftsExchangeView guest = openIcon(R.string.gifts_exchange);
        // As a guest, each commit opens a login prompt on top, so the window plus two prompts make
        // three.
        exchange(guest, "COIN50", true);
        exchange(guest, "COIN50", true);
        assertEquals(3, launcher.windowLayout.getChildCount());
        for (int i = 0; i < 3; i++) {
            launcher.onBackPressed();
        }
        assertEquals(0, launcher.windowLayout.getChildCount());
        signIn("giftee", 0);
        // COIN50 is issued only after the guest's attempts, worth 50 coins.
        DesktopStandIn.issueGiftCode("COIN50", 50);
        exchange(openIcon(R.string.gifts_exchange), "COIN50", true);
        waitFor(() -> "Exchanged: 50 coins, 50 in all".equals(dialogMessage()));
        assertEquals(50, DesktopStandIn.accounts.get("giftee").coins);
        waitFor(() -> taskBarShows(R.string.desktop_user, "Nick giftee", 50));
        DesktopStandIn.issueGiftCode("COIN30", 30);
        exchange((GiftsExchangeView) front(), "COIN30", true);
        // The second code adds 30 to the 50, so both the task bar and the saved user show 80.
        waitFor(() -> taskBarShows(R.string.desktop_user, "Nick giftee", 80) && Setting.getUserInfo(launcher).MoBi == 80);
    }

    @Test
    public void eachExchangeReplyAndTheVerifyCode() {
        signIn("shopper", 0);
        DesktopStandIn.issueGoodsCode("MUG1", "a mug");
        GiftsExchangeView view = openIcon(R.string.gifts_exchange);
        TextView shown = view.findViewById(R.id.tv_checkRemeber);
        String before = shown.getText().toString();
        // A wrong verify code is refused before anything is sent, and a new code is shown.
        exchange(view, "MUG1", false);
        assertEquals(launcher.getString(R.string.VerifyIsNeed), ShadowToast.getTextOfLatestToast());
        assertNotEquals(before, shown.getText().toString());
        exchange(view, "NOSUCH", true); // 0: the message as a toast
        waitFor(() -> "The code is wrong or used".equals(ShadowToast.getTextOfLatestToast()));

        // 2: no address; the editor opens, and saving one sends the exchange again, answered 1.
        exchange(view, "MUG1", true);
        waitFor(() -> launcher.getString(R.string.address_is_null).equals(ShadowToast.getTextOfLatestToast()));
        // The address editor opens after a delay; idling 600 ms lets it show.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        AlertDialog editor = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(editor).getView()).setText("1 Bay Road");
        editor.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> "Exchanged: a mug, sent to 1 Bay Road".equals(dialogMessage()));
    }

    @Test
    public void groupSalesPageByTwentyWithTheCountHighlighted() {
        for (int i = 1; i <= 25; i++) {
            // 25 sales are seeded, more than the 20 shown on the first page.
            CircleStandIn.addGroupSale("Sale " + i, i * 10, i);
        }
        GroupSaleListWindow window = openIcon(R.string.group_sale);
        waitFor(() -> window.adapter.getCount() == 20 && !window.swipeLayout.isRefreshing());
        // The tips hold the count of open sales in a red span; the span's text is the count
        // itself.
        Spanned tips = (Spanned) window.tv_tips.getText();
        ForegroundColorSpan red = tips.getSpans(0, tips.length(), ForegroundColorSpan.class)[0];
        String total = tips.subSequence(tips.getSpanStart(red), tips.getSpanEnd(red)).toString();
        assertEquals("Group sales open now: " + total, tips.toString());

        ListView list = (ListView) window.swipeLayout.getChildAt(0);
        // Each time the last row is selected the next page loads, until hasMore turns false; by
        // then the list holds the total.
        while (window.hasMore) { // scrolling to the end loads the next page
            int count = window.adapter.getCount();
            list.setSelection(count - 1);
            waitFor(() -> window.adapter.getCount() > count);
        }
        assertEquals(Integer.parseInt(total), window.adapter.getCount());
    }

    /** Picks the task row from the desktop's Tasks icon; answers the window it opened. */
    private View takeTask(String row) {
        // The last dialog is kept so the wait can tell when the task list dialog has been shown.
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        launcher.openIcon(launcher.getString(R.string.tasks));
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != before);
        ShadowAlertDialog tasks = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        // Clicks the item whose text equals row.
        tasks.clickOnItem(java.util.Arrays.asList(tasks.getItems()).indexOf(row));
        idle();
        return front();
    }

    @Test
    public void aTaskFromTheDesktopIsRewardedWhenItsPageIsLeft() {
        Setting.currentTask = "FriendsAndFans"; // with nobody signed in, leaving the page keeps the task
        FriendsFansControl anonymous = openIcon(R.string.my_fans);
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(launcher);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(launcher);
        anonymous.close();
        signIn("tasker", 0);
        ViewGroup content = launcher.findViewById(android.R.id.content);
        int views = content.getChildCount();
        // Taking this task opens the fans window.
        FriendsFansControl fans = (FriendsFansControl) takeTask("Look at your fans: +10 coins");
        ShadowChoreographer.setPaused(true); // the fade runs only as the clock is moved
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(launcher); // the user leaves the desktop
        // Pausing the desktop submits the task, and a tip view is added to the content root after
        // the existing views.
        waitFor(() -> content.getChildCount() == views + 1);
        TextView tip = (TextView) ((ViewGroup) content.getChildAt(views)).getChildAt(0);
        // tasker gets the reward: 0 + 10 coins.
        assertEquals("Task done: +10 coins\nCoins: 10", tip.getText().toString());
        // The top window is a fans window other than the one the task opened.
        assertTrue(front() instanceof FriendsFansControl && front() != fans);
        ShadowChoreographer.setPaused(false);
        // Running the clock for 3 s lets the tip fade and be removed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(views, content.getChildCount());
        waitFor(() -> taskBarShows(R.string.desktop_user, "Nick tasker", 10)); // the desktop's coins follow

        // The red packet window submits its task when it closes, here before the send's answer lands.
        RedPacketView packet = (RedPacketView) takeTask("Send your fans a red packet: +20 coins");
        // 2 packets of 3 beans cost 6: tasker had 10, the task adds 20 and the send takes 6,
        // leaving 24.
        packet.numberInput.setText("2");
        packet.beanInput.setText("3");
        packet.sendButton.performClick();
        // Two Back presses close the form; the coins are checked only once both the send and the
        // task have landed.
        packet.onBackPressed();
        packet.onBackPressed();
        waitFor(() -> DesktopStandIn.accounts.get("tasker").coins == 24 && taskBarShows(R.string.desktop_user, "Nick tasker", 24));
    }
}

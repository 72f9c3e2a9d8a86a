package com.eldaNia.mobilecircle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.eldaNia.QQGroupListInfo;
import com.eldaNia.QQUserInfo;
import com.eldaNia.R;
import com.eldaNia.Setting;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.DesktopStandIn;

public class RedPacketTest extends CircleTestBase {

    @Test
    public void sendFansPacketsAndSeeTheRecord() {
        signIn("sender", 100);
        RedPacketView packet = openRedPacket();
        packet.numberInput.setText("4");
        packet.beanInput.setText("5");
        assertEquals("20", packet.beanNumText.getText().toString());
        packet.sendButton.performClick();
        waitFor(() -> DesktopStandIn.accounts.get("sender").coins == 80 && Setting.getUserInfo(launcher).MoBi == 80);
        assertEquals("Sent 4 red packets, 20 beans; 80 coins left", ShadowToast.getTextOfLatestToast());

        click(packet, "Red bag records");
        RedBagInfoView info = (RedBagInfoView) front();
        waitFor(() -> info.rows.getCount() == 1);
        assertEquals("Sent 4 packets, 20 beans, 4 left: ", info.rows.getItem(0));
    }

    @Test
    public void theRulesTheWindowChecks() {
        signIn("ruler", 30);
        RedPacketView fans = new RedPacketView(launcher, launcher.getWindowParams());
        launcher.openWindow(fans, "SendRedPacket", "", "");
        fans.numberInput.setText("0");
        assertEquals(launcher.getString(R.string.red_packets_rule2), ShadowToast.getTextOfLatestToast());
        fans.beanInput.setText("-1");
        assertEquals(launcher.getString(R.string.red_packets_rule3), ShadowToast.getTextOfLatestToast());
        fans.sendButton.performClick();
        assertEquals(launcher.getString(R.string.red_packets_rule3), ShadowToast.getTextOfLatestToast());
        fans.beanInput.setText("3");
        fans.sendButton.performClick();
        assertEquals(launcher.getString(R.string.red_packets_rule2), ShadowToast.getTextOfLatestToast());
        // More than the balance: the recharge answers unpaid and nothing is sent.
        fans.numberInput.setText("4");
        fans.beanInput.setText("8");
        fans.sendButton.performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(30, DesktopStandIn.accounts.get("ruler").coins);

        // A group (type 3): the total must be over twice the packets.
        QQGroupListInfo group = new QQGroupListInfo() {{ id = "g7"; }};
        RedPacketView toGroup = new RedPacketView(launcher, launcher.getWindowParams(), 3, group);
        launcher.openWindow(toGroup, "SendRedPacket", "", "");
        toGroup.numberInput.setText("4");
        toGroup.beanInput.setText("8");
        toGroup.sendButton.performClick();
        assertEquals(launcher.getString(R.string.qq_redbag_rule), ShadowToast.getTextOfLatestToast());
        toGroup.beanInput.setText("9");
        toGroup.sendButton.performClick();
        waitFor(() -> DesktopStandIn.accounts.get("ruler").coins == 21);

        // A friend (type 2): one packet, no count row.
        QQUserInfo friend = new QQUserInfo() {{ id = "pal"; }};
        RedPacketView toFriend = new RedPacketView(launcher, launcher.getWindowParams(), 2, friend);
        launcher.openWindow(toFriend, "SendRedPacket", "", "");
        assertEquals(View.INVISIBLE, toFriend.findViewById(R.id.rl_redpacket_num).getVisibility());
        toFriend.beanInput.setText("6");
        toFriend.sendButton.performClick();
        waitFor(() -> DesktopStandIn.accounts.get("ruler").coins == 15);
        click(toFriend, "Red bag records");
        RedBagInfoView info = (RedBagInfoView) front();
        waitFor(() -> info.rows.getCount() == 2);
        assertEquals("Sent 1 packets, 6 beans, 1 left: ", info.rows.getItem(0));

        // Get more coins: the gift exchange.
        toFriend.findViewById(R.id.need_coins).performClick();
        assertTrue(front() instanceof GiftsExchangeView);
    }
}

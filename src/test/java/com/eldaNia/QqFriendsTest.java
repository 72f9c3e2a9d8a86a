/*
 * Signs in a user whose friend lists QqStandIn holds and drives QQFriendsWindow through loading,
 * chats, the long-press menu and the rename and delete dialogs. Rows are found by text after a
 * forced layout, because list rows exist only once laid out. Screen changes are checked at once,
 * while server-side effects are polled with waitFor.
 */
package com.eldaNia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import com.eldaNia.control.MenuPanel;
import com.mobilewindowlib.data.UserInfo;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import standin.DesktopStandIn;
import standin.QqStandIn;

public class QqFriendsTest extends LauncherTestBase {
    QqStandIn.Friend bob, carol;

    @Before
    public void signIn() {
        QqStandIn.start();
        DesktopStandIn.Account a = new DesktopStandIn.Account();
        a.userName = "alice";
        DesktopStandIn.accounts.put("alice", a);
        // lists is shared across tests, so the user's list is cleared before three friends are
        // added in two groups.
        QqStandIn.lists.remove("alice");
        bob = QqStandIn.addFriend("alice", "Friends", "bob", "Bob", 0);
        bob.remark = "Bobby";
        carol = QqStandIn.addFriend("alice", "Friends", "carol", "Carol", 1);
        // The third friend has an empty name and an avatar URL to a drawable file, so its row must
        // load that image.
        QqStandIn.addFriend("alice", "Classmates", "dave", "", 1).avatar = new File("src/main/res/drawable/qq_login.png").toURI().toString();
        UserInfo user = new UserInfo(launcher);
        user.UserName = "alice";
        Setting.setUserInfo(user);
    }

    /** Clicks the desktop icon; returns the loaded list with every group open. */
    QQFriendsWindow open() {
        view(launcher.getWindow().getDecorView(), "QQ friends").performClick();
        QQFriendsWindow w = (QQFriendsWindow) front();
        // The list loads in the background, and two groups mean it has arrived; both are expanded
        // so every friend gets a row.
        waitFor(() -> w.adapter.getGroupCount() == 2);
        w.listView.expandGroup(0);
        w.listView.expandGroup(1);
        return w;
    }

    View front() {
        return launcher.windowLayout.getChildAt(launcher.windowLayout.getChildCount() - 1);
    }

    /** The view whose text is text, under root; rows are laid out first. */
    View view(View root, String text) {
        // Measures and lays out the whole window tree at 480 by 800 pixels, so list views create
        // their rows before the text search.
        root.getRootView().measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.getRootView().layout(0, 0, 480, 800);
        return start.Screens.find(root, text);
    }

    View row(QQFriendsWindow w, String text) {
        // The text view sits directly in its row, so its parent is the row.
        return (View) view(w, text).getParent();
    }

    /** Long-presses the friend and chooses the menu entries in turn. */
    void menu(QQFriendsWindow w, String friend, String... entries) {
        row(w, friend).performLongClick();
        for (String entry : entries) {
            // Each entry is sought in the front window after the previous click, so a submenu
            // opened by one entry is searched for the next.
            view(front(), entry).performClick();
        }
    }

    @Test
    public void listShowsGroupsByOnlineAndFriendsByRemarkNameOrId() {
        QQFriendsWindow w = open();
        assertTrue(view(w, "Friends(1/2)") != null && view(w, "Classmates(0/1)") != null);
        // The shown name falls back from remark to name to id: Bobby is a remark, Carol a name,
        // dave an id with an empty name.
        assertTrue(view(w, "Bobby") != null && view(w, "Carol") != null && view(w, "dave") != null);
        // The avatar at the url replaces the placeholder.
        ImageView avatar = (ImageView) ((ViewGroup) row(w, "dave")).getChildAt(0);
        // The placeholder shows first and is replaced when the download ends.
        assertEquals(R.drawable.qq_unlogin, shadowOf(avatar.getDrawable()).getCreatedFromResId());
        waitFor(() -> shadowOf(avatar.getDrawable()).getCreatedFromResId() != R.drawable.qq_unlogin);
        // Signed out, the server refuses the list.
        w.close();
        Setting.setUserInfo(null);
        view(launcher.getWindow().getDecorView(), "QQ friends").performClick();
        waitFor(() -> "Please sign in".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void clickOpensChatOrHandsOnThePickedFriend() {
        row(open(), "Bobby").performClick();
        assertEquals("Bobby", ((QQChatWindow) front()).nameText.getText().toString());
        assertEquals("Bobby", launcher.getTitle().toString());
        // The red packet to a friend picks the friend in select mode, then opens the packet for it.
        view(launcher.getWindow().getDecorView(), "Red packet to a friend").performClick();
        QQFriendsWindow picker = (QQFriendsWindow) front();
        waitFor(() -> picker.adapter.getGroupCount() == 2);
        // Only group 0, which holds Carol, needs expanding in the picker.
        picker.listView.expandGroup(0);
        row(picker, "Carol").performClick();
        assertNull(picker.getParent());
        assertTrue(front() instanceof com.eldaNia.mobilecircle.RedPacketView);
    }

    @Test
    public void moveToAnotherGroup() {
        QQFriendsWindow w = open();
        row(w, "Carol").performLongClick();
        front().performClick(); // a touch beside the menu closes it
        assertFalse(front() instanceof MenuPanel);
        menu(w, "Carol", "Move to group  >", "Classmates");
        assertFalse(front() instanceof MenuPanel);
        // Header counts change at once, but the server's lists update later and are polled.
        assertTrue(view(w, "Friends(1/1)") != null && view(w, "Classmates(0/2)") != null);
        waitFor(() -> QqStandIn.lists.get("alice").get(1).friends.get(0) == carol);
        assertEquals(1, QqStandIn.lists.get("alice").get(0).friends.size());
    }

    void answer(String text, int button) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // A null text skips typing, for dialogs answered by button only.
        if (text != null) {
            ((EditText) shadowOf(dialog).getView()).setText(text);
        }
        dialog.getButton(button).performClick();
        idle();
    }

    @Test
    public void renameConfirmAndCancel() {
        QQFriendsWindow w = open();
        menu(w, "Bobby", "Rename friend");
        answer("Tom", AlertDialog.BUTTON_NEGATIVE);
        assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertTrue(view(w, "Bobby") != null);
        menu(w, "Bobby", "Rename friend");
        answer("Robert", AlertDialog.BUTTON_POSITIVE);
        // The new remark shows only after the server call returns.
        waitFor(() -> view(w, "Robert") != null);
        assertEquals("Robert", bob.remark);
    }

    @Test
    public void deleteConfirmAndCancel() {
        QQFriendsWindow w = open();
        menu(w, "Carol", "Delete friend");
        answer(null, AlertDialog.BUTTON_NEGATIVE);
        assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertTrue(view(w, "Carol") != null);
        menu(w, "Carol", "Delete friend");
        answer(null, AlertDialog.BUTTON_POSITIVE);
        waitFor(() -> view(w, "Carol") == null);
        assertTrue(view(w, "Friends(1/1)") != null);
        assertFalse(QqStandIn.lists.get("alice").get(0).friends.contains(carol));
    }
}

package com.eldaNia.mobilecircle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.eldaNia.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import standin.DesktopStandIn;

public class GiftsExchangeTest extends CircleTestBase {

    /** Types code and the verify code shown (or wrong), then commits. */
    private static void exchange(GiftsExchangeView view, String code, boolean rightVerify) {
        ((EditText) view.findViewById(R.id.edit_gifts_code)).setText(code);
        String shown = ((TextView) view.findViewById(R.id.tv_checkRemeber)).getText().toString();
        ((EditText) view.findViewById(R.id.edit_checkRemeber)).setText(rightVerify ? shown : shown + "x");
        view.findViewById(R.id.btn_commit).performClick();
    }

    @Test
    public void exchangeACodeForCoins() {
        signIn("giftee", 0);
        DesktopStandIn.issueGiftCode("COIN50", 50);
        GiftsExchangeView view = openIcon(R.string.gifts_exchange);
        exchange(view, "COIN50", true);
        waitFor(() -> DesktopStandIn.accounts.get("giftee").coins == 50);
        idle();
        assertEquals("Exchanged: 50 coins, 50 in all", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void eachReplyAndTheVerifyCode() {
        signIn("shopper", 0);
        DesktopStandIn.issueGoodsCode("MUG1", "a mug");
        GiftsExchangeView view = openIcon(R.string.gifts_exchange);
        TextView shown = view.findViewById(R.id.tv_checkRemeber);
        String before = shown.getText().toString();
        exchange(view, "MUG1", false);
        assertEquals(launcher.getString(R.string.VerifyIsNeed), ShadowToast.getTextOfLatestToast());
        assertNotEquals(before, shown.getText().toString());

        // 0: the server's message as a toast.
        exchange(view, "NOSUCH", true);
        waitFor(() -> "The code is wrong or used".equals(ShadowToast.getTextOfLatestToast()));

        // 2: no address yet; the editor opens, saving it sends the exchange again, which answers 1.
        exchange(view, "MUG1", true);
        waitFor(() -> launcher.getString(R.string.address_is_null).equals(ShadowToast.getTextOfLatestToast()));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        AlertDialog editor = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(editor).getView()).setText("1 Bay Road");
        editor.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != editor);
        assertEquals("Exchanged: a mug, sent to 1 Bay Road",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }
}

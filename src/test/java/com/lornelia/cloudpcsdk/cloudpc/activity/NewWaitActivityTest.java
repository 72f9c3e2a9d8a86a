/*
 * Drives NewWaitActivity through the queueing flow against CloudPcStandIn. A typical test
 * registers a product with a price and a ready message, launches the wait screen and adds a
 * resource so a cloud PC is handed over. It then checks the ready text, the queue place, balance
 * and assignment on confirm, the failure messages, the time-slot countdown and the timeout.
 * Server-side effects are awaited with until, because replies come back asynchronously.
 */
package com.lornelia.cloudpcsdk.cloudpc.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.lornelia.cloudpcsdk.R;
import com.lornelia.cloudpcsdk.cloudpc.mode.ApiFactory;
import com.lornelia.cloudpcsdk.cloudpc.websocket.DataBean;
import com.lornelia.cloudpcsdk.cloudpc.wiget.dialog.HintDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;
import java.time.Duration;

import standin.CloudPcStandIn;
import standin.StandInServer;

public class NewWaitActivityTest extends CloudPcTestBase {
    /**
     * The text expected from the PRICE template: 12 is notvip_price and 8 is the trimmed
     * vip_price.
     */
    static final String PRICED = "Price: 12 coins per hour (VIP: 8 coins per hour). Use it now?";

    /** A wait screen that a cloud PC of the product was handed to, its ready dialog showing. */
    static NewWaitActivity ready(String product, int price, String push) throws Exception {
        // The product is registered before launch, and the resource is added only after the screen
        // is waiting, so the resource goes to this screen.
        CloudPcStandIn.product(product, price, push);
        NewWaitActivity activity = launch(product);
        CloudPcStandIn.addResource(product);
        awaitReady(activity);
        return activity;
    }

    static String id(NewWaitActivity activity) {
        // The ready dialog carries the handed-over resource as DataBean.WaitSucc, and its id is
        // what the server records users and releases against.
        return ((DataBean.WaitSucc) activity.mWaitSucDlg.getData()).getResourceid();
    }

    @Test
    public void queueOrderUpdates() throws Exception {
        CloudPcStandIn.product("Q", 0, push("", "", 0));
        // One user is already waiting, so the screen first shows place 2. The resource added next
        // goes to that user, and the place becomes 1.
        CloudPcStandIn.queue("Q", "someone");
        ActivityController<NewWaitActivity> left = open("Q");
        TextView order = left.get().findViewById(R.id.dl_wait_order);
        until(() -> order.getText().toString().equals("Your place in the queue: 2"));
        CloudPcStandIn.addResource("Q");
        until(() -> order.getText().toString().equals("Your place in the queue: 1"));
        // Back leaves the queue: the next cloud PC goes to the one behind, the one after to the user queueing again
        CloudPcStandIn.queue("Q", "other");
        left.get().onBackPressed();
        left.pause().stop().destroy();
        // Leaving is reported to the server asynchronously, so the test waits until only "other"
        // remains queued.
        until(() -> CloudPcStandIn.waiting("Q") == 1);
        CloudPcStandIn.addResource("Q");
        NewWaitActivity again = launch("Q");
        CloudPcStandIn.addResource("Q");
        awaitReady(again);
    }

    @Test
    public void readyDialogShowsPlainTextPriceOrTimeSlot() throws Exception {
        // An empty txt and an empty mould fall back to a default sentence that uses the stored
        // product name.
        assertEquals("A Office PC is ready for you. Use it now?", text(ready("R1", 0, push("", "", 0)).mWaitSucDlg));
        // A txt without a template is shown exactly as sent.
        assertEquals("Plain", text(ready("R2", 0, push("Plain", "", 0)).mWaitSucDlg));
        // With a price template, the txt "x" is ignored and the price sentence is built from the
        // template.
        NewWaitActivity priced = ready("R3", 0, push("x", PRICE, 0));
        assertEquals(PRICED, text(priced.mWaitSucDlg));
        assertEquals("A cloud PC is ready", ((TextView) priced.findViewById(R.id.dl_wait_order)).getText().toString());
        // time_slot_in 1 selects the time-slot sentence, built from time_slot_data with the price
        // trimmed to 3.
        assertEquals("Time-slot billing from 22:00 to 08:00: 3 coins per hour. Use it now?", text(ready("R4", 0, push("x", SLOT, 1)).mWaitSucDlg));
    }

    @Test
    public void confirmChecksBalanceThenConnects() throws Exception {
        // The credit equals the price, so confirming should leave 10 - 10 = 0.
        CloudPcStandIn.credit(USER, 10);
        NewWaitActivity a = ready("C", 10, push("", "", 0));
        click(a.mWaitSucDlg, R.id.dl_hint_right);
        // Waits for both the server assignment and the loading dialog closing. assertSame then
        // proves no error dialog opened after it.
        until(() -> USER.equals(CloudPcStandIn.user(id(a))) && !a.mLoadingDlg.isShowing());
        assertEquals(0, CloudPcStandIn.balance(USER));
        assertSame(a.mLoadingDlg, ShadowDialog.getLatestDialog());
    }

    @Test
    public void lowBalanceLeadsToRechargeWhichAnswersUnpaid() throws Exception {
        // Without credit the balance is below the price of 10, so confirming yields the
        // insufficient-balance hint. Its right button leads to the recharge, which reports unpaid.
        NewWaitActivity a = ready("L", 10, push("", "", 0));
        click(a.mWaitSucDlg, R.id.dl_hint_right);
        HintDialog failed = awaitHint();
        assertEquals("Insufficient balance", text(failed));
        click(failed, R.id.dl_hint_right);
        assertEquals("Recharge not paid", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void consumeConfirmFailuresShowTheirMessage() throws Exception {
        NewWaitActivity a = ready("F", 0, push("", "", 0));
        // The server is reachable, but nothing answers under this path, which should give the busy
        // message.
        ApiFactory.partnerUrl = StandInServer.url() + "/nowhere/";
        // Calls the dialog's button listener directly with 2, bypassing the dialog itself.
        new BActivity.WaitSuccBtnListener(a).onHintBtnClicked(2);
        assertEquals("The server is busy. Please try again later.", text(awaitHint()));
        ShadowDialog.getLatestDialog().dismiss();
        // Port 0 picks a free port, and the socket closes when the try block ends, so connecting
        // to it is refused. That case should give the timeout message.
        try (ServerSocket closed = new ServerSocket(0)) {
            ApiFactory.partnerUrl = "http://localhost:" + closed.getLocalPort() + "/";
        }
        new BActivity.WaitSuccBtnListener(a).onHintBtnClicked(2);
        assertEquals("Network timeout. Please check your connection.", text(awaitHint()));
    }

    @Test
    public void serverErrorClosesTheWaitScreen() throws Exception {
        NewWaitActivity a = ready("E", 0, push("", "", 0));
        // Releasing the resource before confirming makes the server-information lookup fail.
        CloudPcStandIn.release(id(a));
        click(a.mWaitSucDlg, R.id.dl_hint_right);
        HintDialog error = awaitHint();
        assertEquals("Could not get the server information. Please try again later.", text(error));
        click(error, R.id.dl_hint_left);
        assertTrue(a.isFinishing());
    }

    @Test
    public void declineCancelsTheServerAndLeaves() throws Exception {
        NewWaitActivity a = ready("D", 0, push("", "", 0));
        String id = id(a);
        // Declining finishes the screen, and the next launch is handed the same resource id, which
        // shows the resource was released.
        click(a.mWaitSucDlg, R.id.dl_hint_left);
        assertTrue(a.isFinishing());
        // the released cloud PC goes to the next one waiting
        NewWaitActivity next = launch("D");
        awaitReady(next);
        assertEquals(id, id(next));
    }

    @Test
    public void backFromTimeSlotKeepsTheCountdown() throws Exception {
        HintDialog dialog = ready("T", 0, push("x", SLOT, 1)).mWaitSucDlg;
        // Ten seconds of looper time must have lowered the countdown below 60.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        int left = dialog.getCountdown();
        assertTrue(left < 60);
        click(dialog, R.id.dl_hint_left);
        // No looper time passes between the two reads, so an equal countdown shows that neither
        // the left button nor back restarted it. The dialog stays open and now shows the PRICED
        // text.
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());
        assertEquals(PRICED, text(dialog));
        assertEquals(left, dialog.getCountdown());
    }

    @Test
    public void timeoutOffersRetryThroughServiceInfoOrLeave() throws Exception {
        NewWaitActivity a = ready("O", 0, push("", "", 0));
        // 61 seconds runs out the countdown: the ready dialog closes and the timeout hint replaces
        // it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertFalse(a.mWaitSucDlg.isShowing());
        HintDialog timeout = awaitHint();
        assertEquals("You did not answer in time and the cloud PC was released. Queue again?", text(timeout));
        click(timeout, R.id.dl_hint_right);
        // The right button starts ServiceInfoActivity, and its wait button must start
        // NewWaitActivity again with the same product code.
        Intent info = shadowOf(a).getNextStartedActivity();
        ServiceInfoActivity service = Robolectric.buildActivity(ServiceInfoActivity.class, info).setup().get();
        service.findViewById(R.id.dl_service_info_wait).performClick();
        Intent wait = shadowOf(service).getNextStartedActivity();
        assertEquals(NewWaitActivity.class.getName(), wait.getComponent().getClassName());
        assertEquals("O", wait.getStringExtra(NewWaitActivity.PRODUCT_CODE));

        // Reopens the timeout hint directly, to check that its left button finishes the screen.
        a.showTimeOutDialg("O");
        click(ShadowDialog.getLatestDialog(), R.id.dl_hint_left);
        assertTrue(a.isFinishing());
    }
}

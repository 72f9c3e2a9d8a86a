/*
 * Before each test, starts the CloudPcStandIn server, points ApiFactory's three static URLs at it,
 * and stores the signed-in user and product name in preferences. push builds the ready message
 * that the server later sends. open and launch build NewWaitActivity with a product code and run
 * its lifecycle to the resumed state. until drives the main looper while polling, and the other
 * helpers wait for HintDialogs, read them and click them. Every test must launch only after this
 * setup, because the URLs and preferences are in place only then.
 */
package com.lornelia.cloudpcsdk.cloudpc.activity;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.lornelia.cloudpcsdk.R;
import com.lornelia.cloudpcsdk.cloudpc.mode.ApiFactory;
import com.lornelia.cloudpcsdk.cloudpc.utils.PrefUtils;
import com.lornelia.cloudpcsdk.cloudpc.wiget.dialog.HintDialog;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.BooleanSupplier;

import standin.CloudPcStandIn;

/** Points the SDK at the stand-in, signs the user in, and launches the wait screen. */
@RunWith(RobolectricTestRunner.class)
public abstract class CloudPcTestBase {
    public static final String USER = "13800000001";
    /**
     * The JSON uses single quotes. vip_price is padded with spaces, yet the expected texts read
     * "8" and "3", so the padding must not reach the screen.
     */
    public static final String PRICE = "{'mould':'price_mould','notvip_price':'12','vip_price':' 8 '}";
    public static final String SLOT = "{'mould':'timeslot_mould','notvip_price':'12','vip_price':'8',"
            + "'time_slot_data':{'start_time':'22:00','end_time':'08:00','price':' 3 '}}";

    @Before
    public void pointAtStandIn() throws Exception {
        String url = CloudPcStandIn.start();
        // These static fields outlive a test, so they are reset here each time. One test later
        // overrides partnerUrl.
        ApiFactory.apiUrl = url + "/cloudpc/";
        ApiFactory.partnerUrl = url + "/partner/";
        ApiFactory.socketUrl = CloudPcStandIn.socketUrl();
        Context app = RuntimeEnvironment.getApplication();
        // commit writes synchronously, so the values are stored before setup returns. "Office PC"
        // is the product name that the default ready text quotes.
        app.getSharedPreferences(PrefUtils.NAME, 0).edit().putString("UserPhoneNum", USER).putString("Wait_ProductName", "Office PC").commit();
        app.getSharedPreferences("sp_controller", 0).edit().putString("key_sdk_uid", USER).commit();
    }

    /** The ready message's fields: text, template (JSON text) and time-slot flag. */
    public static String push(String txt, String mould, int timeSlotIn) {
        // mould is wrapped in double quotes, so a single-quoted template such as PRICE arrives as
        // a text field. An empty mould gives "". time_slot_in stays a bare number.
        return "{'txt':'" + txt + "','mould_data':\"" + mould + "\",'time_slot_in':" + timeSlotIn
                + ",'time_slot_txt':'Time-slot billing','product_vip':'0','pcode':'pc1'}";
    }

    public static NewWaitActivity launch(String product) {
        return open(product).get();
    }

    static ActivityController<NewWaitActivity> open(String product) {
        // setup runs the activity through create, start and resume. open keeps the controller so a
        // test can later pause, stop and destroy it.
        return Robolectric.buildActivity(NewWaitActivity.class, new Intent(RuntimeEnvironment.getApplication(), NewWaitActivity.class)
                .putExtra(NewWaitActivity.PRODUCT_CODE, product)).setup();
    }

    public static void until(BooleanSupplier condition) throws InterruptedException {
        // Up to 500 rounds with 10 ms sleeps, about five seconds plus idle time. Each round first
        // runs the work that background replies have posted to the main looper, then checks the
        // condition.
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(10);
        }
        fail("timed out");
    }

    public static HintDialog awaitReady(NewWaitActivity activity) throws InterruptedException {
        // The field stays null until the activity builds the ready dialog.
        until(() -> activity.mWaitSucDlg != null && activity.mWaitSucDlg.isShowing());
        return activity.mWaitSucDlg;
    }

    /** The newest dialog, once it is a showing HintDialog other than the ready one. */
    static HintDialog awaitHint() throws InterruptedException {
        until(() -> ShadowDialog.getLatestDialog() instanceof HintDialog && ShadowDialog.getLatestDialog().isShowing());
        return (HintDialog) ShadowDialog.getLatestDialog();
    }

    static String text(Dialog dialog) {
        // Reads the message text view that every HintDialog shows.
        return ((TextView) dialog.findViewById(R.id.dl_hint_content)).getText().toString();
    }

    static void click(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        // Idling after the click lets the work posted by the click handler run before the caller
        // asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }
}

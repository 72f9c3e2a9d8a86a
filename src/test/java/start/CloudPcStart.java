/*
 * Builds the cloud-PC flow with CloudPcTestBase's helpers (push, PRICE, launch, until, awaitReady)
 * and the CloudPcStandIn queue. It launches NewWaitActivity for OFFICE with another user already
 * queued and waits until the order text shows. It then adds resources until awaitReady yields the
 * ready dialog and opens ServiceInfoActivity from the wait's intent. Screens.save must run before
 * saveDialog, because saveDialog writes into target/screens without creating it.
 */
package start;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;

import com.lornelia.cloudpcsdk.R;
import com.lornelia.cloudpcsdk.cloudpc.activity.CloudPcTestBase;
import com.lornelia.cloudpcsdk.cloudpc.activity.NewWaitActivity;
import com.lornelia.cloudpcsdk.cloudpc.activity.ServiceInfoActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import standin.CloudPcStandIn;

/** The cloud-PC screens: the wait screen with its queue order, the ready dialog, service info. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CloudPcStart extends CloudPcTestBase {

    @Test
    public void cloudPcScreens() throws Exception {
        CloudPcStandIn.product("OFFICE", 10, push("x", PRICE, 0));
        // Queues another user for OFFICE before launch, so the wait screen has a queue order to
        // show.
        CloudPcStandIn.queue("OFFICE", "someone");
        NewWaitActivity wait = launch("OFFICE");
        TextView order = wait.findViewById(R.id.dl_wait_order);
        // Polls until the order TextView holds text, so the saved screen is not blank.
        until(() -> order.getText().length() > 0);
        Screens.save(wait, "cloudpc_wait");
        CloudPcStandIn.addResource("OFFICE");
        CloudPcStandIn.addResource("OFFICE");
        // awaitReady returns once the ready dialog appears after the added resources.
        saveDialog(awaitReady(wait), "cloudpc_ready_dialog");
        ServiceInfoActivity info = Robolectric.buildActivity(ServiceInfoActivity.class,
                wait.getIntent().setClass(wait, ServiceInfoActivity.class)).setup().get();
        Screens.save(info, "cloudpc_service_info");
    }

    /**
     * A dialog draws in its own window, not the activity's decor view, so it is measured and drawn
     * here instead of through Screens.save.
     */
    private static void saveDialog(Dialog dialog, String name) throws Exception {
        View root = dialog.getWindow().getDecorView();
        // The width is fixed at exactly 480 and the height is unspecified, so the dialog takes its
        // own height. Content 300 tall gives a 480x300 PNG.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        root.layout(0, 0, 480, root.getMeasuredHeight());
        Bitmap bitmap = Bitmap.createBitmap(480, root.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // Does not create target/screens; the earlier Screens.save call has done that.
        try (FileOutputStream out = new FileOutputStream(new File("target/screens", name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}

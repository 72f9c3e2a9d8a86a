/*
 * Shows GameStreamActivity in an 800x400 dp landscape configuration. It saves one screen per
 * keyboard layout by clicking the switch button between saves, then clicks the configs button and
 * saves the chooser.
 */
package start;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.lornelia.gamestream.core.R;
import com.lornelia.gamestream.core.ui.gamestream.GameStreamActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The stream screen with each keyboard layout, then the keyboard-config chooser. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w800dp-h400dp-land")
public class KeyboardStart {

    @Test
    public void start() throws Exception {
        GameStreamActivity activity = Robolectric.buildActivity(GameStreamActivity.class).setup().get();
        // The order must match the order in which the switch button cycles the layouts, starting
        // with the one shown after setup.
        String[] names = {"keyboard-action", "keyboard-dnf", "keyboard-fps", "keyboard-flycar"};
        for (String name : names) {
            shadowOf(Looper.getMainLooper()).idle();
            Screens.save(activity, name);
            // After the last name this click switches once more, and that result is never saved.
            activity.findViewById(R.id.dl_virtual_title_siwtch).performClick();
        }
        activity.findViewById(R.id.dl_game_stream_configs).performClick();
        // Runs the click's posted work so the chooser is shown before saving.
        shadowOf(Looper.getMainLooper()).idle();
        Screens.save(activity, "keyboard-chooser");
    }
}

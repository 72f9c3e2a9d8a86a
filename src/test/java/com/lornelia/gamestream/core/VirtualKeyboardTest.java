/*
 * Checks the virtual keyboard by reading the events GameStreamActivity records for each touch:
 * keys and mouse buttons in all four layouts, toggle and scroll keys, both rockers, the fly-car W
 * timer and background touches. switcher.show(index) picks a layout directly, with indexes in the
 * order the first test proves: Action, Dnf, Fps, FlyCar.
 */
package com.lornelia.gamestream.core;

import static android.view.MotionEvent.ACTION_DOWN;
import static android.view.MotionEvent.ACTION_MOVE;
import static android.view.MotionEvent.ACTION_UP;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;

import com.lornelia.gamestream.core.constant.KeyCodeConstant;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.keyboardlayout.ActionKeyboardLayout;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.keyboardlayout.DnfKeyboardLayout;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.keyboardlayout.FlyCarKeyboardLayout;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.keyboardlayout.FpsKeyboardLayout;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.keyview.CustomCheckKeyView;

import org.junit.Test;

import java.time.Duration;

public class VirtualKeyboardTest extends KeyboardTestBase {

    @Test
    public void keysAndMouseButtonsInEachLayoutWhileSwitchCycles() {
        // Row i of keys and entry i of codes belong to layouts[i]; each row is one letter key,
        // then the left and right mouse buttons.
        Class<?>[] layouts = {ActionKeyboardLayout.class, DnfKeyboardLayout.class, FpsKeyboardLayout.class, FlyCarKeyboardLayout.class};
        int[][] keys = {{R.id.dl_virtual_action_g, R.id.dl_virtual_action_mouse_left, R.id.dl_virtual_action_mouse_right},
                {R.id.dl_virtual_dnf_f1, R.id.dl_virtual_dnf_mouse_left, R.id.dl_virtual_dnf_mouse_right},
                {R.id.dl_virtual_fps_r, R.id.dl_virtual_fps_mouse_left, R.id.dl_virtual_fps_mouse_right},
                {R.id.dl_virtual_flaycar_a, R.id.dl_virtual_flaycar_mouse_left, R.id.dl_virtual_flaycar_mouse_right}};
        int[] codes = {71, 112, 82, 65};
        for (int i = 0; i < 4; i++) {
            // The loop begins on Action, so that must be the starting layout; the switch click at
            // the end of each round moves to the next one.
            assertTrue(layouts[i].isInstance(activity.switcher.current));
            for (int id : keys[i]) {
                tap(id);
            }
            tap(R.id.dl_virtual_title_esc);
            // In every layout the left button reports mouse 1, the right mouse 3 and the Esc title
            // key key 27, each as down then up.
            assertEvents("key " + codes[i] + " down", "key " + codes[i] + " up", "mouse 1 down", "mouse 1 up",
                    "mouse 3 down", "mouse 3 up", "key 27 down", "key 27 up");
            click(R.id.dl_virtual_title_siwtch);
        }
        assertTrue(activity.switcher.current instanceof ActionKeyboardLayout);
        // Four switches return to Action with one child in the container, so a switch replaces the
        // layout view rather than adding one.
        assertEquals(1, ((ViewGroup) view(R.id.dl_game_stream_keyboard)).getChildCount());
    }

    @Test
    public void togglesAndScroll() {
        // A toggle key reports its state on each tap: the first Tab tap gives key 9 up checked,
        // the second key 9 up.
        tap(R.id.dl_virtual_title_tab);
        tap(R.id.dl_virtual_title_tab);
        tap(R.id.dl_virtual_action_mouse_right_checked);
        tap(R.id.dl_virtual_action_scroll_up);
        tap(R.id.dl_virtual_action_scroll_down);
        activity.switcher.show(2);
        tap(R.id.dl_virtual_fps_ctrl);
        tap(R.id.dl_virtual_fps_shift);
        assertEvents("key 9 up checked", "key 9 up", "mouse 3 up checked", "scroll 1", "scroll -1",
                "key 17 up checked", "key 16 up checked");
    }

    @Test
    public void mouseRockerMovesTheMouse() {
        // The expected values fit an offset from (60, 60) divided by 60: (120 - 60, 60 - 60) / 60
        // = (1, 0) and (60 - 60, 30 - 60) / 60 = (0, -0.5).
        touch(R.id.dl_virtual_action_rockerView_mouse, ACTION_DOWN, 120, 60);
        touch(R.id.dl_virtual_action_rockerView_mouse, ACTION_MOVE, 60, 30);
        touch(R.id.dl_virtual_action_rockerView_mouse, ACTION_UP, 60, 30);
        assertEvents("move 1.0,0.0", "move 0.0,-0.5", "move end");
    }

    @Test
    public void directionRockerSendsWasdOrArrowsWithDiagonals() {
        touch(R.id.dl_virtual_action_rockerView_direction, ACTION_DOWN, 60, 0);
        touch(R.id.dl_virtual_action_rockerView_direction, ACTION_MOVE, 10, 10);
        touch(R.id.dl_virtual_action_rockerView_direction, ACTION_UP, 10, 10);
        // A change of direction releases the held keys and presses the new set, so 87 goes up and
        // down again when the move adds 65; release then lets go of both in pressing order.
        assertEvents("direction 87 down", "direction 87 up", "direction 87 down", "direction 65 down",
                "direction 87 up", "direction 65 up");

        activity.switcher.show(1);
        idle();
        touch(R.id.dl_virtual_dnf_rockerview_direction, ACTION_DOWN, 110, 110);
        touch(R.id.dl_virtual_dnf_rockerview_direction, ACTION_MOVE, 62, 62);
        // Here the move to (62, 62) releases both keys and presses none.
        assertEvents("direction 40 down", "direction 39 down", "direction 40 up", "direction 39 up");
        assertEquals(KeyCodeConstant.KEY_W, activity.getResources().getInteger(R.integer.dl_keycode_w));
        assertEquals(KeyCodeConstant.KEY_S, activity.getResources().getInteger(R.integer.dl_keycode_s));
    }

    @Test
    public void flyCarWAutoReleasesAfter8sAndSReleasesW() {
        activity.switcher.show(3);
        CustomCheckKeyView w = view(R.id.dl_virtual_flaycar_w);
        tap(R.id.dl_virtual_flaycar_w);
        // At 7999 ms W is still held; one more millisecond reaches the 8000 ms timer, which
        // releases W and unchecks the view.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(7999));
        assertEvents("key 87 up checked");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertEvents("key 87 up");
        assertFalse(w.isChecked());
        tap(R.id.dl_virtual_flaycar_w);
        tap(R.id.dl_virtual_flaycar_w); // unchecked by hand, W is released, not pressed
        assertEvents("key 87 up checked", "key 87 up");

        tap(R.id.dl_virtual_flaycar_w);
        // S releases a checked W and unchecks it before its own down and up.
        tap(R.id.dl_virtual_flaycar_s);
        assertFalse(w.isChecked());
        tap(R.id.dl_virtual_flaycar_s);
        assertEvents("key 87 up checked", "key 87 up", "key 83 down", "key 83 up", "key 83 down", "key 83 up");
    }

    @Test
    public void backgroundTouchesReachTheStreamAndExitHidesTheKeyboard() {
        touch(R.id.dl_virtual_keyboard_bg, ACTION_DOWN, 5, 6);
        assertEvents("touch 0 5,6");
        click(R.id.dl_virtual_title_exit);
        assertShown(false, R.id.dl_game_stream_keyboard);
    }
}

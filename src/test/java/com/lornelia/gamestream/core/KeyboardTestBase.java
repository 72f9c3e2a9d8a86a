/*
 * Builds a fresh GameStreamActivity before each test with Robolectric, drains the main looper, and
 * lets subclasses touch, tap or click views by id and compare the activity's events list.
 * assertEvents clears that list after comparing, so each check covers only what happened since the
 * previous one.
 */
package com.lornelia.gamestream.core;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import com.lornelia.gamestream.core.ui.gamestream.GameStreamActivity;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;

/** Starts the stream screen; touches, clicks and the events it recorded. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h400dp-land-mdpi")
public abstract class KeyboardTestBase {

    protected GameStreamActivity activity;

    @Before
    public void startStream() {
        // setup() takes the activity through create, start and resume; idle() then runs what those
        // steps posted to the main looper.
        activity = Robolectric.buildActivity(GameStreamActivity.class).setup().get();
        idle();
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected <T extends View> T view(int id) {
        return activity.findViewById(id);
    }

    protected void touch(int id, int action, float x, float y) {
        // Coordinates are relative to the view itself, so tap's (1, 1) lands just inside its
        // top-left corner.
        view(id).dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    protected void tap(int id) {
        touch(id, MotionEvent.ACTION_DOWN, 1, 1);
        touch(id, MotionEvent.ACTION_UP, 1, 1);
    }

    protected void click(int id) {
        view(id).performClick();
        idle();
    }

    protected void assertShown(boolean shown, int id) {
        // An INVISIBLE view fails both expectations.
        assertEquals(shown ? View.VISIBLE : View.GONE, view(id).getVisibility());
    }

    /** The events recorded since the last call. */
    protected void assertEvents(String... expected) {
        assertEquals(Arrays.asList(expected), activity.events);
        activity.events.clear();
    }
}

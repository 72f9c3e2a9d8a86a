/*
 * Checks how ObserverHub hands published data to DataObserver instances and how ActivityGroup
 * limits its live main groups. Each observer appends "name:key:data" to seen, so a test can
 * compare the exact deliveries in order. Registrations go through the hub from
 * ObserverHub.getInstance(), and the group test relies on ActivityGroup's static getMain state, so
 * each test removes what it registers. tearDown turns DebugFlags off after every test.
 */
package com.welnotix.android.framework.observer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import com.welnotix.android.sdk.lib.util.debug.DebugFlags;

import org.junit.After;
import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class ObserverHubTest {

    private final ObserverHub hub = ObserverHub.getInstance();
    private final List<String> seen = new ArrayList<>();

    private DataObserver observer(String name) {
        // For example, observer("a") receiving USER_INFO with 7 adds "a:USER_INFO:7".
        return (key, data) -> seen.add(name + ":" + key + ":" + data);
    }

    @After
    public void tearDown() {
        // The third test turns the flags on to enable the repeat-register check, so they are
        // turned off here for the tests after it.
        DebugFlags.setEnabled(false);
    }

    @Test
    public void publishReachesEachObserverOnceUntilUnregistered() {
        DataObserver a = observer("a");
        hub.register(DataKey.USER_INFO, a);
        // Registering the same observer a second time must not double delivery: the assertion
        // below expects a single entry.
        hub.register(DataKey.USER_INFO, a);
        hub.publish(DataKey.USER_INFO, 7);
        // SIGN_RECORD has no observer, so this publish adds nothing to seen.
        hub.publish(DataKey.SIGN_RECORD);
        assertEquals(List.of("a:USER_INFO:7"), seen);

        hub.unregister(a);
        hub.publish(DataKey.USER_INFO, 8);
        assertEquals(1, seen.size());
    }

    @Test
    public void groupUnregisterRemovesOnlyThatGroup() {
        ActivityGroup group = ActivityGroup.createSongOrder();
        hub.register(DataKey.FRIEND_LIST, observer("grouped"), group);
        DataObserver free = observer("free");
        hub.register(DataKey.FRIEND_LIST, free);

        hub.unregisterGroup(group);
        hub.publish(DataKey.FRIEND_LIST, 1);
        assertEquals(List.of("free:FRIEND_LIST:1"), seen);

        // A null group removes the observers registered without a group: after it, free no longer
        // gets FRIEND_LIST 2, so seen keeps one entry.
        hub.unregisterGroup(null);
        hub.publish(DataKey.FRIEND_LIST, 2);
        assertEquals(1, seen.size());
    }

    @Test
    public void activityGroupAllowsTwoLiveGroupsThenRefusesWhenChecked() {
        // With the flags on, a third createMain while two main groups are live throws
        // IllegalArgumentException.
        DebugFlags.setEnabled(true);
        ActivityGroup first = ActivityGroup.createMain();
        assertSame(first, ActivityGroup.getMain());
        ActivityGroup second = ActivityGroup.createMain();
        try {
            ActivityGroup.createMain();
            fail("a third live main group must be refused");
        } catch (IllegalArgumentException expected) {
            // the repeat-register check
        }
        hub.unregisterGroup(first);
        hub.unregisterGroup(second);
        // Also removes whatever getMain still answers, so no live main group is left before the
        // new createMain below.
        hub.unregisterGroup(ActivityGroup.getMain());
        assertSame(ActivityGroup.createMain(), ActivityGroup.getMain());
        // Removes this group as well, so no main group stays live for later tests.
        hub.unregisterGroup(ActivityGroup.getMain());
    }
}

/*
 * Keeps a static registry of group objects for each GroupType and caps how many groups of one type
 * are recorded at once. The main and song-order factories each create a group, register it and
 * keep the newest as the one their getters return. ObserverHub takes a group out of the registry
 * when it unregisters that group's observers.
 */
package com.welnotix.android.framework.observer;

import com.welnotix.android.sdk.lib.util.debug.DebugFlags;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * 通过绑定ActivityGroup，实现对于观察者的批量管理
 */
public final class ActivityGroup {

    private static ActivityGroup mainGroup;
    private static ActivityGroup songOrderGroup;

    private static Map<GroupType, Integer> maxSizes = new HashMap<GroupType, Integer>();
    private static Map<GroupType, Set<ActivityGroup>> groups = new HashMap<GroupType, Set<ActivityGroup>>();

    private GroupType type;

    private ActivityGroup(GroupType type) {
        this.type = type;
    }

    public static ActivityGroup createMain() {
        mainGroup = new ActivityGroup(GroupType.MAIN_ACTIVITY);
        register(mainGroup);
        return mainGroup;
    }

    /**
     * Since equals is not overridden, the set drops only this exact instance.
     */
    static void remove(ActivityGroup activityGroup) {
        Set<ActivityGroup> groups = ActivityGroup.groups.get(activityGroup.type);
        if (groups != null) {
            groups.remove(activityGroup);
        }
    }

    public static ActivityGroup getMain() {
        return mainGroup;
    }

    private static void register(ActivityGroup activityGroup) {
        // When no cap is stored for the type, the limit is 2.
        int maxGroupSize = maxSizes.get(activityGroup.type) == null ? 2 : maxSizes.get(activityGroup.type);

        Set<ActivityGroup> groups = ActivityGroup.groups.get(activityGroup.type);
        if (groups == null) {
            groups = new HashSet<ActivityGroup>(2);
            ActivityGroup.groups.put(activityGroup.type, groups);
        }

        // A group past the cap is not recorded. It throws only when the repeat-register debug
        // check is on; otherwise its factory still returns it.
        if (groups.size() < maxGroupSize) {
            groups.add(activityGroup);
        } else {
            if (DebugFlags.isRepeatRegisterCheckEnabled()) {
                throw new IllegalArgumentException("repeat register, group = " + activityGroup.type);
            }
        }
    }

    public static ActivityGroup createSongOrder() {
        songOrderGroup = new ActivityGroup(GroupType.SONG_ORDER_ACTIVITY);
        register(songOrderGroup);
        return songOrderGroup;
    }

    public static ActivityGroup getSongOrder() {
        return songOrderGroup;
    }
}

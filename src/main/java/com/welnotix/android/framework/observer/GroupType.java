/*
 * Labels for two groups of activities.
 */
package com.welnotix.android.framework.observer;

public enum GroupType {
    MAIN_ACTIVITY,
    SONG_ORDER_ACTIVITY
}

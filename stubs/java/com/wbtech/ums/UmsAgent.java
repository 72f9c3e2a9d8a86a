package com.wbtech.ums;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the UMS analytics SDK (not served anywhere): events are only logged.
 */
public final class UmsAgent {

    private UmsAgent() {
    }

    public static void onEvent(Context context, String eventId, String label) {
        Log.d("UmsAgent", eventId + ": " + label);
    }
}

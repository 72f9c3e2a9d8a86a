package com.umeng.analytics;

import android.content.Context;

/** Stand-in for the Umeng analytics SDK: events are not sent anywhere. */
public class MobclickAgent {

    public static void onEvent(Context context, String event) {
    }
}

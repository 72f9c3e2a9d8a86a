/*
 * Reads host-written values from the SDK preferences; the default's type chooses the getter, so
 * ChannelCode must be stored as an int or getInt throws ClassCastException.
 */
package com.lornelia.cloudpcsdk.cloudpc.utils.sdkhelp;

import android.content.Context;

import com.lornelia.cloudpcsdk.cloudpc.utils.PrefUtils;

/**
 * 宿主写入的 SDK 信息
 */
public class SdkInfoHelper {

    public static String getToken(Context context) {
        return (String) PrefUtils.get(context, "SdkToken", "");
    }

    public static int getChannelCode(Context context) {
        return (Integer) PrefUtils.get(context, "ChannelCode", 0);
    }
}

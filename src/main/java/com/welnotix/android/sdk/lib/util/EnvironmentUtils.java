/*
 * Supplies the release channel and the device identifiers, read from the platform through the
 * application context. It also builds the common request parameters from the channel.
 */
package com.welnotix.android.sdk.lib.util;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;

import com.welnotix.android.framework.base.BaseApplication;

import java.util.HashMap;
import java.util.Map;

/**
 * 运行环境：渠道与设备信息
 */
public final class EnvironmentUtils {

    /**
     * 发布渠道（合作渠道：juwan_lianyun、pjly、maomi）
     */
    public static String CHANNEL = "official";

    private EnvironmentUtils() {
    }

    public static final class Config {

        private Config() {
        }

        public static String getDeviceId() {
            return Settings.Secure.getString(BaseApplication.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID);
        }

        public static String getMacAddress() {
            WifiManager wifi = (WifiManager) BaseApplication.getApplication().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            // Returns null when the Wi-Fi service or its connection info is unavailable.
            WifiInfo info = wifi == null ? null : wifi.getConnectionInfo();
            return info == null ? null : info.getMacAddress();
        }

        /**
         * 公共参数，f为渠道
         */
        public static Map<String, String> getParams() {
            // A new map on each call, so callers can add their own entries; "f" takes CHANNEL's
            // value at call time.
            Map<String, String> params = new HashMap<>();
            params.put("f", CHANNEL);
            return params;
        }
    }
}

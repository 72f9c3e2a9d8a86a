/*
 * Tracks network state in static flags on NetworkUtils and GlobalApp by reacting to Wi-Fi
 * network-state and connectivity-change broadcasts. The Wi-Fi broadcast updates wifiConnected and
 * can only set networkConnected to true. The connectivity broadcast can set networkConnected
 * either way and also sets GlobalApp.ConnectedTo3G. A separate static helper queries
 * ConnectivityManager directly instead of reading these flags.
 */
package com.welnenia.afreerdp.application;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Parcelable;

import com.mobilewindowlib.mobiletool.NetworkUtils;

public class NetworkStateReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Broadcasts with any other action, or without the expected extra, leave every flag as it
        // was.
        if (WifiManager.NETWORK_STATE_CHANGED_ACTION.equals(intent.getAction())) {
            Parcelable parcelableExtra = intent
                    .getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
            if (null != parcelableExtra) {
                NetworkInfo networkInfo = (NetworkInfo) parcelableExtra;
                NetworkInfo.State state = networkInfo.getState();
                NetworkUtils.wifiConnected = state == NetworkInfo.State.CONNECTED;
                // A Wi-Fi disconnect clears wifiConnected but leaves networkConnected unchanged,
                // so a Wi-Fi drop alone never marks the network as down; only the connectivity
                // branch clears it.
                if (NetworkUtils.wifiConnected == true) {
                    NetworkUtils.networkConnected = NetworkUtils.wifiConnected;
                }
            }
        } else if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            NetworkInfo networkInfo = intent.getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO);
            if (networkInfo != null) {
                // Both checks must pass: a CONNECTED network that reports itself unavailable still
                // clears both flags.
                if (NetworkInfo.State.CONNECTED == networkInfo.getState() && networkInfo.isAvailable()) {
                    // Only mobile and Wi-Fi count as connected; any other type clears both flags.
                    // ConnectedTo3G is set only for mobile data, as in isConnectedTo3G.
                    if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE || networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                        NetworkUtils.networkConnected = true;
                        GlobalApp.ConnectedTo3G = networkInfo.getType() == ConnectivityManager.TYPE_MOBILE;
                    } else {
                        NetworkUtils.networkConnected = false;
                        GlobalApp.ConnectedTo3G = false;
                    }
                } else {
                    NetworkUtils.networkConnected = false;
                    GlobalApp.ConnectedTo3G = false;
                }
            }
        }
    }

    /**
     * Returns a display label for mobile or Wi-Fi, and an empty string for any other type.
     */
    private String getConnectionType(int type) {
        String connType = "";
        if (type == ConnectivityManager.TYPE_MOBILE) {
            connType = "3G网络数据";
        } else if (type == ConnectivityManager.TYPE_WIFI) {
            connType = "WIFI网络";
        }
        return connType;
    }

    public static boolean isConnectedTo3G(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // Unlike the broadcast handler, this counts any connected type other than Wi-Fi and WiMAX,
        // not only mobile. It returns false when there is no active network.
        return networkInfo != null && networkInfo.isConnected()
                && networkInfo.getType() != ConnectivityManager.TYPE_WIFI
                && networkInfo.getType() != ConnectivityManager.TYPE_WIMAX;
    }
}

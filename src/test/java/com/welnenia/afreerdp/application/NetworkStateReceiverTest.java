/*
 * Checks that network broadcasts sent through the application context update the static flags
 * NetworkUtils.wifiConnected, NetworkUtils.networkConnected and GlobalApp.ConnectedTo3G, and that
 * NetworkStateReceiver.isConnectedTo3G follows the active network type. The flags are static and
 * never reset here, so each send in the first test starts from the state the previous one left.
 */
package com.welnenia.afreerdp.application;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;

import org.robolectric.RuntimeEnvironment;

import com.mobilewindowlib.mobiletool.NetworkUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class NetworkStateReceiverTest {

    private final Context context = RuntimeEnvironment.getApplication();

    private NetworkInfo info(int type, NetworkInfo.DetailedState state) {
        // Arguments are state, type, subtype 0, available and connected; the info counts as
        // connected only when the state is CONNECTED.
        return ShadowNetworkInfo.newInstance(state, type, 0, true, state == NetworkInfo.DetailedState.CONNECTED);
    }

    private void send(String action, String extra, NetworkInfo info) {
        context.sendBroadcast(new Intent(action).putExtra(extra, info));
        // Broadcasts are delivered on the main looper, so idling it runs the receiver before the
        // assertions.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Test
    public void broadcastsSetAndClearTheFlags() {
        send(WifiManager.NETWORK_STATE_CHANGED_ACTION, WifiManager.EXTRA_NETWORK_INFO,
                info(ConnectivityManager.TYPE_WIFI, NetworkInfo.DetailedState.CONNECTED));
        assertTrue(NetworkUtils.wifiConnected);
        assertTrue(NetworkUtils.networkConnected);

        // a Wi-Fi loss alone leaves networkConnected as it was
        send(WifiManager.NETWORK_STATE_CHANGED_ACTION, WifiManager.EXTRA_NETWORK_INFO,
                info(ConnectivityManager.TYPE_WIFI, NetworkInfo.DetailedState.DISCONNECTED));
        assertFalse(NetworkUtils.wifiConnected);
        assertTrue(NetworkUtils.networkConnected);

        // Unlike the Wi-Fi action, CONNECTIVITY_ACTION also sets ConnectedTo3G, true here because
        // the type is TYPE_MOBILE.
        send(ConnectivityManager.CONNECTIVITY_ACTION, ConnectivityManager.EXTRA_NETWORK_INFO,
                info(ConnectivityManager.TYPE_MOBILE, NetworkInfo.DetailedState.CONNECTED));
        assertTrue(GlobalApp.ConnectedTo3G);
        send(ConnectivityManager.CONNECTIVITY_ACTION, ConnectivityManager.EXTRA_NETWORK_INFO,
                info(ConnectivityManager.TYPE_WIFI, NetworkInfo.DetailedState.CONNECTED));
        assertTrue(NetworkUtils.networkConnected);
        assertFalse(GlobalApp.ConnectedTo3G); // Wi-Fi is no mobile link

        // Ethernet clears networkConnected although its state is CONNECTED, so the flag depends on
        // the network type as well as the state.
        send(ConnectivityManager.CONNECTIVITY_ACTION, ConnectivityManager.EXTRA_NETWORK_INFO,
                info(ConnectivityManager.TYPE_ETHERNET, NetworkInfo.DetailedState.CONNECTED));
        assertFalse(NetworkUtils.networkConnected);
        assertFalse(GlobalApp.ConnectedTo3G);
    }

    @Test
    public void connectedTo3GFollowsTheActiveNetworkType() {
        // The manager's shadow sets the active network that the method under test reads.
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(info(ConnectivityManager.TYPE_MOBILE, NetworkInfo.DetailedState.CONNECTED));
        assertTrue(NetworkStateReceiver.isConnectedTo3G(context));
        shadowOf(manager).setActiveNetworkInfo(info(ConnectivityManager.TYPE_WIFI, NetworkInfo.DetailedState.CONNECTED));
        assertFalse(NetworkStateReceiver.isConnectedTo3G(context));
        // With no active network the check returns false.
        shadowOf(manager).setActiveNetworkInfo(null);
        assertFalse(NetworkStateReceiver.isConnectedTo3G(context));
    }
}

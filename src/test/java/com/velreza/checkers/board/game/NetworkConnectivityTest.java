/*
 * Checks under Robolectric how NetworkConnectivity classes the active network. The shared helper
 * network gives the shadowed ConnectivityManager a fake NetworkInfo, and each test then reads back
 * isConnectedFast and ConnectedType. Wi-Fi counts as fast, and mobile follows its subtype: EDGE is
 * slow and LTE is fast. A network that is still connecting, or no network at all, reads as not
 * fast and is named NA.
 */
package com.velreza.checkers.board.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.velreza.checkers.board.game.ad.NetworkConnectivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class NetworkConnectivityTest {

    private final Context app = RuntimeEnvironment.getApplication();

    // Also used by SplashHomeTest. The shadow leaves the type name unset; a device's NetworkInfo has it.
    static void network(Context app, int type, int subtype, NetworkInfo.State state) {
        // Only CONNECTED gives the connected detailed state. Every other state is given
        // CONNECTING, which covers the not-yet-connected case these tests need.
        NetworkInfo.DetailedState detailed = state == NetworkInfo.State.CONNECTED
                ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.CONNECTING;
        NetworkInfo info = ShadowNetworkInfo.newInstance(detailed, type, subtype, true, state);
        // Any type other than Wi-Fi is named MOBILE, so a call with some third type would still
        // carry the mobile name.
        ReflectionHelpers.setField(info, "mTypeName", type == ConnectivityManager.TYPE_WIFI ? "WIFI" : "MOBILE");
        // Each call replaces the active network that an earlier call set, so one test can switch
        // networks several times in a row.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(info);
    }

    @Test
    public void wifiIsFast() {
        network(app, ConnectivityManager.TYPE_WIFI, 0, NetworkInfo.State.CONNECTED);
        assertTrue(NetworkConnectivity.isConnectedFast(app));
        assertEquals("WIFI", NetworkConnectivity.ConnectedType(app));
    }

    @Test
    public void mobileSpeedFollowsItsSubtype() {
        network(app, ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_EDGE, NetworkInfo.State.CONNECTED);
        assertFalse(NetworkConnectivity.isConnectedFast(app));
        assertEquals("MOBILE", NetworkConnectivity.ConnectedType(app));
        network(app, ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_LTE, NetworkInfo.State.CONNECTED);
        assertTrue(NetworkConnectivity.isConnectedFast(app));
    }

    @Test
    public void noConnectedNetworkIsNotFastAndNamedNA() {
        network(app, ConnectivityManager.TYPE_WIFI, 0, NetworkInfo.State.CONNECTING);
        assertFalse(NetworkConnectivity.isConnectedFast(app));
        assertEquals("NA", NetworkConnectivity.ConnectedType(app));
        // Null stands for no active network at all, which is a separate case from a network that
        // exists but is not connected.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        assertFalse(NetworkConnectivity.isConnectedFast(app));
        assertEquals("NA", NetworkConnectivity.ConnectedType(app));
    }
}

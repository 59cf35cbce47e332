/*
 * Classifies the active network from ConnectivityManager: a network that is not connected counts
 * as none, Wi-Fi and Ethernet count as fast, and a mobile network is judged by its subtype.
 * ConnectedType gives the type name, or NA.
 */
package com.velreza.checkers.board.game.ad;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

/**
 * Reads the active network from ConnectivityManager for the splash's device data.
 */
public class NetworkConnectivity {

    private static NetworkInfo getConnectedNetwork(Context context) {
        // Needs a Context that can return the connectivity service; the cast follows from that
        // service name.
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // A network that is active but not connected is treated the same as no network.
        return info != null && info.isConnected() ? info : null;
    }

    /**
     * True for a connected Wi-Fi or Ethernet network, and for a mobile one of 3G speed or better.
     */
    public static boolean isConnectedFast(Context context) {
        NetworkInfo info = getConnectedNetwork(context);
        if (info == null) {
            return false;
        }
        switch (info.getType()) {
            case ConnectivityManager.TYPE_WIFI:
            case ConnectivityManager.TYPE_ETHERNET:
                return true;
            case ConnectivityManager.TYPE_MOBILE:
                // For mobile, only the subtype decides; the type alone says nothing about speed.
                return isMobileSubtypeFast(info.getSubtype());
            default:
                // Any other type, such as Bluetooth or VPN, counts as slow.
                return false;
        }
    }

    // 2G subtypes and an unknown one are slow; UMTS, EVDO, HSPA, LTE and later are fast.
    private static boolean isMobileSubtypeFast(int subtype) {
        switch (subtype) {
            case TelephonyManager.NETWORK_TYPE_UNKNOWN:
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
            case TelephonyManager.NETWORK_TYPE_GSM:
                return false;
            default:
                // Any subtype not listed, including ones newer than this list, counts as fast.
                return true;
        }
    }

    /**
     * The connected network's type name, such as "WIFI" or "MOBILE", or "NA" when none is connected.
     */
    public static String ConnectedType(Context context) {
        NetworkInfo info = getConnectedNetwork(context);
        // getTypeName gives the platform's name for the type.
        return info == null ? "NA" : info.getTypeName();
    }
}

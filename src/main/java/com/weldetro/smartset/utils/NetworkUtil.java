/*
 * Reports connected only when an active network exists and says it is connected; a missing
 * connectivity service or no active network both count as not connected. Only these two states are
 * reported, not the network type.
 */
package com.weldetro.smartset.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Whether the phone has a network connection.
 */
public class NetworkUtil {

    public enum NetworkStatus {
        TYPE_CONNECTED, TYPE_NOT_CONNECTED
    }

    public static NetworkStatus getConnectivityStatus(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = manager == null ? null : manager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected() ? NetworkStatus.TYPE_CONNECTED : NetworkStatus.TYPE_NOT_CONNECTED;
    }
}

/*
 * Asks the connectivity system service for the active network, so any Context is enough.
 */
package com.example.proje;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Tells whether the device is online: it is when its active network is connected.
 */
public class DetectConnection {

    public static boolean checkInternetConnection(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // No active network gives null here, which counts as offline.
        return info != null && info.isConnected();
    }
}

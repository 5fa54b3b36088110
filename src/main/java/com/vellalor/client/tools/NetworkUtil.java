package com.vellalor.client.tools;

import android.content.Context;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Device checks made before a request or a location search.
 */
public class NetworkUtil {

    /**
     * True when a network is connected.
     */
    public static boolean isNetAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getSystemService may give null. A missing manager and a missing active network both
        // count as offline.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * True when the GPS provider is switched on.
     */
    public static boolean isGPSEnabled(Context context) {
        // A missing location service counts as GPS off. Only the GPS provider is asked, not
        // network location.
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return manager != null && manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }
}

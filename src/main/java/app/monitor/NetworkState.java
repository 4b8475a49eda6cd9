/*
 * Shared static network state: the application context, the registered callback, the last link
 * properties, and a main-thread handler together with the PendingCheck it posts.
 * hasNetworkConnection reports whether the active network uses Wi-Fi, cellular, Ethernet or VPN
 * transport. appContext must be set before that check; any exception during it is swallowed and
 * yields false.
 */
package app.monitor;

import android.app.Application;
import android.net.ConnectivityManager;
import android.net.LinkProperties;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.Handler;
import android.os.Looper;

import androidx.core.content.ContextCompat;

public abstract class NetworkState {
    public static Application appContext;
    public static NetworkCallbackImpl networkCallback;
    public static LinkProperties linkProperties;

    public static final Handler mainHandler;
    public static final PendingCheck refreshTask;

    public static Boolean hasNetworkConnection() {
        Boolean networkPresent = false;

        try {
            // without the permission a connection is assumed
            int result = ContextCompat.checkSelfPermission(NetworkState.appContext, SampleCollector.decode(""));
            // 0 is PackageManager.PERMISSION_GRANTED; any other result returns true at once,
            // without querying the connectivity service.
            if (result != 0) {
                return true;
            }

            ConnectivityManager connectivityManager = (ConnectivityManager) appContext.getSystemService(SampleCollector.decode(""));
            Network activeNetwork = connectivityManager.getActiveNetwork();

            // When nothing is connected, getActiveNetwork can return null; the capabilities are
            // then null and the result stays false.
            NetworkCapabilities capabilities = connectivityManager.getNetworkCapabilities(activeNetwork);
            if (capabilities != null) {
                // Any one of the four listed transports counts as connected; a network with only
                // some other transport leaves the result false.
                if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                    networkPresent = true;
                }
                else if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                    networkPresent = true;
                } else if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)) {
                    networkPresent = true;
                } else if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN)) {
                    networkPresent = true;
                }
            }

        } catch (Exception e) {
        }

        // The returned Boolean is boxed but never null, because it starts as false.
        return networkPresent;
    }

    static {
        mainHandler = new Handler(Looper.getMainLooper());
        refreshTask = new PendingCheck(0);
    }
}

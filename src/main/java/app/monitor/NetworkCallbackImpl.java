/*
 * Reacts to connectivity changes. When a network becomes available, it reschedules
 * NetworkState.refreshTask to run 200 ms later on the main handler. When link properties change,
 * it stores the latest ones in NetworkState.
 */
package app.monitor;

import android.net.ConnectivityManager;
import android.net.LinkProperties;
import android.net.Network;
import android.os.Handler;

// Implement ConnectivityManager.NetworkCallback
public final class NetworkCallbackImpl extends ConnectivityManager.NetworkCallback {
    public NetworkCallbackImpl() {

    }

    @Override
    public final void onAvailable(Network network) {
        super.onAvailable(network);

        Handler handler = NetworkState.mainHandler;
        // Removing any pending run first means a burst of onAvailable calls yields a single run
        // 200 ms after the last call.
        handler.removeCallbacks(NetworkState.refreshTask);
        handler.postDelayed(NetworkState.refreshTask, 200L);
    }

    /*
            This method is called when an available network's connection properties have changed.
     */

    @Override
    public final void onLinkPropertiesChanged(Network network, LinkProperties linkProperties) {
        super.onLinkPropertiesChanged(network, linkProperties);

        linkProperties.getLinkAddresses().isEmpty();
        NetworkState.linkProperties = linkProperties;
    }

}

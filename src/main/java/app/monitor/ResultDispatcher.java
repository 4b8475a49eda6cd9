/*
 * Runs on the main thread with the JSON result of a fetch. With a result, it unregisters the
 * network callback and prepares SecurityCore. It then fills SessionState from the response and
 * device settings if the settings allow it. Finally it stores the payload string through
 * SecurityManager and clears showPrompt. With null, it reports failure through the settings
 * holder.
 */
package app.monitor;

import android.app.Application;
import android.net.ConnectivityManager;
import android.provider.Settings;

import org.json.JSONException;
import org.json.JSONObject;

import com.cyberfend.cyfsecurity.SecurityCore;
import com.cyberfend.cyfsecurity.SecurityManager;
import settings.SettingsHolder;

public final class ResultDispatcher implements Runnable {
    public final AsyncRequester owner;
    public final JSONObject json;

    static {
        SampleCollector.decode("");
    }

    public ResultDispatcher(final AsyncRequester owner, final JSONObject json) {
        super();
        this.owner = owner;
        this.json = json;

    }

    @Override
    public final void run() {
        final AsyncRequester requester = this.owner;
        final JSONObject json = this.json;
        // A null json means the fetch failed or returned no parsable object; only the failure
        // notice runs then.
        if (json != null) {
            final SettingsHolder config = requester.config;

            if (NetworkState.networkCallback != null) {
                ConnectivityManager connectivityManager = (ConnectivityManager) NetworkState.appContext.getSystemService(SampleCollector.decode(""));
                // Once a response exists, the callback is unregistered, so later connectivity
                // changes stop reaching NetworkState.
                connectivityManager.unregisterNetworkCallback(NetworkState.networkCallback);
            }

            SecurityManager securityManager;
            SecurityCore.prepareResources();


            String sessionKey = null;
            final boolean enabled = config.enabled;
            final Application application = config.application;
            // Session fields are filled only when the settings holder's enabled flag is set; the
            // payload below is stored either way.
            if (enabled) {
                final SessionState sessionState = SessionState.INSTANCE;

                sessionState.sessionKey = SecurityManager.presetKey;
                int checkValue = DeviceInfo.checkValue;

                sessionState.label = Settings.Secure.getString(application.getContentResolver(), DeviceInfo.secureSettingKey);
                // Reads settings from the same response object that supplies the payload string
                // below.
                sessionState.parseConfig(json, 0);
            }

            try {
                // If the payload key is missing, onFailure(4) is reported and sessionKey stays
                // null, and storeSession below is still called with that null.
                sessionKey = json.getString(SettingsHolder.payloadKey);
            } catch (JSONException e) {
                securityManager = SecurityManager.instance;
                securityManager.onFailure(4);
            }

            SecurityManager.instance.storeSession(application, SecurityManager.presetKey, sessionKey);
            // Cleared after every stored result, including one whose payload lookup failed.
            SecurityManager.showPrompt = false;

        } else {
            // no response came back from the server
            requester.config.notifyFailure();
        }
    }
}

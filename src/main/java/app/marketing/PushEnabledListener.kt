package app.marketing

import com.salesforce.marketingcloud.sfmcsdk.SFMCSdk
import com.salesforce.marketingcloud.sfmcsdk.SFMCSdkReadyListener

/**
 * The notification settings' save (ClickDispatcher 4): once the SDK is ready, turns push on or off,
 * stores the choice as PREF_PUSH_ENABLED and then runs [onSaved] (the "preferences updated" dialog).
 */
class PushEnabledListener(
    val holder: PreferencesHolder,
    val enabled: Boolean,
    val onSaved: () -> Any?,
) : SFMCSdkReadyListener {
    override fun ready(sdk: SFMCSdk) {
        sdk.mp { it.registrationManager.setPushEnabled(enabled) }
        holder.storage.preferences.edit().putBoolean("PREF_PUSH_ENABLED", enabled).apply()
        onSaved()
    }
}

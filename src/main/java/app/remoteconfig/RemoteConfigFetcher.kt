package app.remoteconfig

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.seldevik.android.R
import io.reactivex.Observable

/** [RemoteConfigManager] over Firebase Remote Config, with the defaults bundled in the app. */
class RemoteConfigFetcher : RemoteConfigManager {
    val remoteConfig: FirebaseRemoteConfig = FirebaseRemoteConfig.getInstance()

    init {
        remoteConfig.setDefaultsAsync(R.xml.remote_config_defaults)
    }

    override fun get(key: RemoteConfigKey): Boolean = remoteConfig.getBoolean(key.key)

    override fun getString(key: RemoteConfigKey): String = remoteConfig.getString(key.key)

    /** "MaintenanceEnabled": while it is on, the Koin-era splash opens the maintenance page instead of home. */
    fun getMaintenanceFlag(): Boolean = remoteConfig.getBoolean("MaintenanceEnabled")

    /** A parameter's text (e.g. "RewardsBenefits_Config" of the perks page), read when observed. */
    fun fetchConfig(key: String): Observable<Any> = Observable.fromCallable { remoteConfig.getString(key) }
}

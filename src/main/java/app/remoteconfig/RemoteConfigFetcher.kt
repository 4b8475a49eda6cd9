package app.remoteconfig

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.seldevik.android.R

/** [RemoteConfigManager] over Firebase Remote Config, with the defaults bundled in the app. */
class RemoteConfigFetcher : RemoteConfigManager {
    val remoteConfig: FirebaseRemoteConfig = FirebaseRemoteConfig.getInstance()

    init {
        remoteConfig.setDefaultsAsync(R.xml.remote_config_defaults)
    }

    override fun get(key: RemoteConfigKey): Boolean = remoteConfig.getBoolean(key.key)

    override fun getString(key: RemoteConfigKey): String = remoteConfig.getString(key.key)
}

package app.remoteconfig

/** Reads remote-config values; the app's one implementation is [RemoteConfigFetcher]. */
interface RemoteConfigManager {
    /** The parameter read as a flag. */
    operator fun get(key: RemoteConfigKey): Boolean

    fun getString(key: RemoteConfigKey): String

    /** A JSON parameter's text. */
    fun getConfig(key: RemoteConfigKey): String = getString(key)
}

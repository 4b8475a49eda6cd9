package app.remoteconfig

/**
 * The remote config's fetch settings, a singleton of the DI graph (SwitchingProvider 13); nothing
 * reads a member of it.
 */
class RemoteConfigSettings

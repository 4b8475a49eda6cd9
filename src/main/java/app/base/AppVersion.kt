package app.base

/**
 * updated means this version is current (no update needed). Both flags are false for "SupportEnding".
 */
data class AppVersion(
    val title: String,
    val message: String,
    val updated: Boolean,
    val hasEnded: Boolean
)

/** The launcher's callbacks name the version result this way. */
typealias AppVersionInfo = AppVersion

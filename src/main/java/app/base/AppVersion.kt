package app.base

/**
 * updated means an update is required. Both flags are false for "SupportEnding".
 */
data class AppVersion(
    val title: String,
    val message: String,
    val updated: Boolean,
    val hasEnded: Boolean
)

package app.base

import app.analytics2.CrashReporter
import app.remoteconfig.RemoteConfigFetcher
import kotlinx.coroutines.tasks.await

suspend fun AppVersionViewModel.checkVersion() {
    try {
        // Refresh the remote configuration first; a failure there is only reported
        val fetcher = remoteConfigManager as RemoteConfigFetcher
        try {
            fetcher.remoteConfig.fetchAndActivate().await()
        }
        catch (exception: Exception) {
            CrashReporter.recordError(exception = exception)
        }
        val appVersion = applicationService.checkVersion("3.12.6")
        // updated means this version is current: "SupportEnding" and "SupportEnded" clear it (the
        // launcher then shows the update dialog) and "SupportEnded" also marks support as ended.
        val (updated, versionEnded) = when (appVersion.value) {
            "SupportEnding" -> false to false
            "SupportEnded" -> false to true
            else -> true to false
        }
        versionResult.postValue(AppVersion(appVersion.title.orEmpty(), appVersion.message.orEmpty(), updated, versionEnded))
    }
    catch (exception: Exception) {
        CrashReporter.recordError(exception = exception)
        // A failed check lets the app start: it counts as current.
        val updated = true
        val versionEnded = false
        versionResult.postValue(AppVersion("", "", updated, versionEnded))
    }
}

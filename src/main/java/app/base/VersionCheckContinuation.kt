package app.base

import app.analytics2.CrashReporter
import app.config.RemoteConfigFetcher
import app.tasks.EnumEntriesFactory

suspend fun AppVersionViewModel.checkVersion() {
    try {
        // Refresh the remote configuration first; a failure there is only reported
        val fetcher = remoteConfigManager as RemoteConfigFetcher
        try {
            EnumEntriesFactory.await(fetcher.remoteConfig.fetchAndActivate())
        }
        catch (exception: Exception) {
            CrashReporter.recordError(exception = exception)
        }
        val appVersion = applicationService.checkVersion("3.12.6")
        // "SupportEnding" sets neither flag and "SupportEnded" marks support as ended. Any other
        // value requires an update.
        val (updatedRequired, versionEnded) = when (appVersion.value) {
            "SupportEnding" -> false to false
            "SupportEnded" -> false to true
            else -> true to false
        }
        versionResult.postValue(AppVersion(appVersion.title.orEmpty(), appVersion.message.orEmpty(), updatedRequired, versionEnded))
    }
    catch (exception: Exception) {
        CrashReporter.recordError(exception = exception)
        val updatedRequired = true
        val versionEnded = false
        versionResult.postValue(AppVersion("", "", updatedRequired, versionEnded))
    }
}

package app.config

import android.os.Build

/**
 * Holds the chosen [Environment] (set from PREF_ENVIRONMENT when it is built) and answers its base
 * URL and the app id and secret that sign API calls.
 */
class EnvironmentManager {

    /** The app id and HMAC secret that the backend of one environment knows this app by. */
    data class AppInfo(val appId: String, val secret: String)

    var environment: Environment = Environment.PROD

    val appInfo: AppInfo
        get() = environment.appInfo

    val appId: String
        get() = appInfo.appId

    fun baseUrl(): String = environment.baseUrl()

    fun getBaseUrl(): String = baseUrl()

    /** Appended to the WebView's user agent so the web site knows it runs inside the app. */
    fun userAgentSuffix(): String = USER_AGENT_SUFFIX

    companion object {
        const val APP_VERSION = "3.12.6"

        const val USER_AGENT_SUFFIX = "MobileApp/Android/$APP_VERSION"

        /** User agent of the app's own API calls. */
        @JvmStatic
        fun userAgent(): String = "MobileApp/$APP_VERSION (Android ${Build.VERSION.RELEASE}; ${Build.MODEL})"
    }
}

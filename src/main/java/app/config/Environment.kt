package app.config

/**
 * The backend the app talks to, chosen by the PREF_ENVIRONMENT preference (default PROD). LOCAL is
 * a server on this machine whose base URL is given by the system property "app.environment.local".
 */
enum class Environment(private val defaultBaseUrl: String, val appInfo: EnvironmentManager.AppInfo) {
    DEV("https://dev.example.com", EnvironmentManager.AppInfo("ANDROID_APP_ID_DEV", "ANDROID_APP_SECRET_DEV")),
    UAT("https://uat.example.com", EnvironmentManager.AppInfo("ANDROID_APP_ID_UAT", "ANDROID_APP_SECRET_UAT")),
    PROD("https://www.example.com", EnvironmentManager.AppInfo("ANDROID_APP_ID_PROD", "ANDROID_APP_SECRET_PROD")),
    LOCAL("http://127.0.0.1:8080", EnvironmentManager.AppInfo("ANDROID_APP_ID_LOCAL", "ANDROID_APP_SECRET_LOCAL"));

    /** Scheme and host, without a trailing slash. */
    fun baseUrl(): String =
        (if (this == LOCAL) System.getProperty("app.environment.local", defaultBaseUrl) else defaultBaseUrl).trimEnd('/')
}

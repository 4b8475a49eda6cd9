package app.analytics

import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics
import org.json.JSONObject

/**
 * One class for the small holders R8 merged under this name, told apart by [kind]:
 * 18 wraps [FirebaseAnalytics] (AnalyticsTracker's second send, the shop page's logEvent).
 */
class AnalyticsWrapper(val target: Any?, val kind: Int) {

    val firebase: FirebaseAnalytics get() = target as FirebaseAnalytics

    /** Logs [name] with [params] as its event parameters. */
    fun trackEvent(name: String, params: Map<String, String>) {
        firebase.logEvent(name, Bundle().apply { params.forEach { (k, v) -> putString(k, v) } })
    }

    companion object {
        /** The page's JSON parameters as event parameters: numbers stay numbers, the rest becomes text. */
        @JvmStatic
        fun toBundle(json: JSONObject): Bundle = Bundle().apply {
            json.keys().forEach { key ->
                when (val value = json.get(key)) {
                    is Int -> putInt(key, value)
                    is Long -> putLong(key, value)
                    is Double -> putDouble(key, value)
                    is Boolean -> putBoolean(key, value)
                    else -> putString(key, value.toString())
                }
            }
        }
    }
}

package app.analytics

import android.content.Context
import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import app.base.AppComponent2
import app.base.ComponentImpl
import app.base.ModuleFields
import app.sdk.SdkInitializer
import com.google.firebase.analytics.FirebaseAnalytics
import dagger.hilt.android.ViewModelLifecycle
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder
import org.json.JSONObject

/**
 * One class for the small holders R8 merged under this name, told apart by [kind]:
 * 18 wraps [FirebaseAnalytics] (AnalyticsTracker's second send, the shop page's logEvent).
 */
class AnalyticsWrapper(val target: Any?, val kind: Int) : ViewModelComponentBuilder {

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

    /** The view-model component builder AppComponent hands to Hilt's factory (ModuleFields over [target]). */
    constructor(appComponent: AppComponent2, component: ComponentImpl) : this(appComponent, 0)

    /** Kind 13, BaseApplication's: the application component over the application context. */
    fun createComponent(): AppComponent2 = AppComponent2(SdkInitializer(target as Context), Any(), Any(), Any(), Any(), Any(), Any())

    override fun savedStateHandle(handle: SavedStateHandle): ViewModelComponentBuilder = this

    override fun viewModelLifecycle(viewModelLifecycle: ViewModelLifecycle): ViewModelComponentBuilder = this

    override fun build(): ModuleFields = ModuleFields(target as AppComponent2)
}

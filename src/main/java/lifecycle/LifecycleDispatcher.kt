/*
 * Forwards application-wide activity resume and pause events and trim-memory levels to each
 * listener, in list order, and ignores every other lifecycle and component callback. The instance
 * must be registered with the Application both as activity lifecycle callbacks and as component
 * callbacks to receive both kinds of event.
 */
package lifecycle

import android.app.Activity
import android.app.Application
import android.content.ComponentCallbacks2
import android.content.res.Configuration
import android.os.Bundle

class LifecycleDispatcher(val listeners: List<ActivityLifecycleListener>): Application.ActivityLifecycleCallbacks, ComponentCallbacks2 {

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

    override fun onActivityStarted(activity: Activity) {}

    override fun onActivityResumed(activity: Activity) {
        this.listeners.forEach { it.onActivityResumed(activity) }
    }

    override fun onActivityPaused(activity: Activity) {
        this.listeners.forEach { it.onActivityPaused(activity) }
    }

    override fun onActivityStopped(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {}

    override fun onLowMemory() {}

    override fun onConfigurationChanged(newConfig: Configuration) {}

    /**
     * Each listener applies its own threshold; AppVisibility, for instance, reacts only from
     * TRIM_MEMORY_UI_HIDDEN upward.
     */
    override fun onTrimMemory(level: Int) {
        this.listeners.forEach { it.onTrimMemory(level) }
    }
}

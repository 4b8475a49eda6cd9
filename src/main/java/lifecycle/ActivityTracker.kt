/*
 * Keeps a weak reference to the most recently resumed activity and forwards pause and resume
 * events to its listener list. The list must be assigned before any event arrives.
 */
package lifecycle

import android.app.Activity
import java.lang.ref.WeakReference

class ActivityTracker: ActivityLifecycleListener {
    @Volatile var currentActivity: WeakReference<Activity?>? = null
    @Volatile var listeners: ArrayList<ForegroundListener>? = null

    override fun onActivityPaused(activity: Activity) {
        this.listeners!!.forEach { it.onActivityPaused(activity) }
    }

    override fun onActivityResumed(activity: Activity) {
        this.currentActivity = WeakReference(activity)
        this.listeners!!.forEach { it.onActivityResumed(activity) }
    }

    override fun onTrimMemory(level: Int) {}
}

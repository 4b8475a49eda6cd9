package lifecycle

import android.app.Activity
import android.content.ComponentCallbacks2

class AppVisibility: ActivityLifecycleListener {
    // 1 after an activity resumed, 2 once the UI has been hidden.
    @Volatile var state = 0

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivityResumed(activity: Activity) {
        this.state = 1
    }

    override fun onTrimMemory(level: Int) {
        // Running-level trims are below UI_HIDDEN and leave the state unchanged.
        if (level >= ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN)
            this.state = 2
    }
}

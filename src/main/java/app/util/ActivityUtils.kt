package app.util

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper

/** Context helpers of the shop web view clients. */
object ActivityUtils {
    /** The activity a (possibly wrapped) context belongs to, or null when there is none. */
    @JvmStatic
    fun findActivity(context: Context?): Activity? {
        var current = context
        while (current is ContextWrapper) {
            if (current is Activity) return current
            current = current.baseContext
        }
        return null
    }
}

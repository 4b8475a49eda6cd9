package app.base

import com.seldevik.android.application.MainActivity

/**
 * Mode 0 returns the ViewModelStore. Any other mode returns the default creation extras.
 */
class ViewModelStoreProvider(val activity: MainActivity, private val mode: Int) : O5.a_2<Any> {
    override fun invoke(): Any {
        if (mode != 0) {
            return activity.getDefaultViewModelCreationExtras()
        }
        return activity.getViewModelStore()
    }
}

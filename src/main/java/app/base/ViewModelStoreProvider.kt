/*
 * Returns the activity's viewModelStore when mode is 0 and its defaultViewModelCreationExtras for
 * any other mode, reading them at each call.
 */
package app.base

import com.seldevik.android.application.MainActivity

class ViewModelStoreProvider(val activity: MainActivity, private val mode: Int) : kotlin.jvm.functions.Function0<Any> {
    override fun invoke(): Any {
        if (mode != 0) {
            return activity.defaultViewModelCreationExtras
        }
        return activity.viewModelStore
    }
}

/*
 * Supplies the activity's default ViewModelProvider.Factory as a no-argument function, reading it
 * again at each call.
 */
package app.base

import androidx.lifecycle.ViewModelProvider
import com.seldevik.android.application.MainActivity

class DefaultViewModelFactoryProvider(val activity: MainActivity) : kotlin.jvm.functions.Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory {
        return activity.defaultViewModelProviderFactory
    }
}

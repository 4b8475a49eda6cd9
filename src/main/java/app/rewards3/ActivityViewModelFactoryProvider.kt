/*
 * Hands out the navigation activity's default view model factory, read anew on each invocation.
 */
package app.rewards3

import androidx.lifecycle.ViewModelProvider
import com.seldevik.android.application.navigation.NavigationActivity

class ActivityViewModelFactoryProvider(
    val activity: NavigationActivity,
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory = activity.defaultViewModelProviderFactory
}

package app.rewards3

import collectors.CallbackCollector
import com.seldevik.android.application.navigation.NavigationActivity
import inbox.CloudPagesCallback
import kotlinx.coroutines.CoroutineScope

/**
 * Collects the cloud pages of the activity's manager.
 */
class CloudPagesLoader(
    val activity: NavigationActivity,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // collect suspends while the pages flow is active, so this runs until it completes or the
        // scope is cancelled.
        activity.cloudPagesManager.pages.collect(CallbackCollector(CloudPagesCallback(activity, 4), 1))
    }
}

package app.rewards3

import app.auth.FlowTransformer
import app.inbox.MessageCountCollector
import com.seldevik.android.application.navigation.NavigationActivity
import kotlinx.coroutines.CoroutineScope

/**
 * Collects the cloud pages of the activity's manager: whether any is unread lights the Messages
 * tab's badge.
 */
class CloudPagesLoader(
    val activity: NavigationActivity,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // collect suspends while the pages flow is active, so this runs until it completes or the
        // scope is cancelled.
        activity.cloudPagesManager.pages.collect(FlowTransformer(MessageCountCollector(activity, 4), 1))
    }
}

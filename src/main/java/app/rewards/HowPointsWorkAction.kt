/*
 * A bound function reference that, when invoked, logs the how-points tap and opens
 * HowPointsDialog, with LambdaDispatcher kind 3 as its callback.
 */
package app.rewards

import account.activity.HowPointsDialog
import app.analytics2.AnalyticsEvent3
import app.lambda.LambdaDispatcher
import app.rewards3.BaseRewardsFragment

import kotlin.jvm.internal.FunctionReference

class HowPointsWorkAction(
    userActionName: Int,
    `object`: Any?,
    kClass: Class<*>?,
    bindReceiver: String?,
    signature: String?,
    arity: Int
) : FunctionReference(userActionName, `object`, kClass, bindReceiver, signature, arity), Function0<Any?> {
    override fun invoke(): Any? {
        // receiver is the object passed to the constructor, so binding this to anything other than
        // a RewardsDashboardFragment throws here.
        val fragment: BaseRewardsFragment = receiver as RewardsDashboardFragment
        // When the fragment has no context, such as when it is detached, nothing is tracked or
        // shown, and Unit is still returned.
        fragment.context?.let {
            fragment.trackerFor().track(AnalyticsEvent3.HOW_POINTS_WORK_TAPPED, null)
            val callback = LambdaDispatcher(fragment, 3)
            HowPointsDialog(it, callback).show()
        }
        return Unit
    }
}

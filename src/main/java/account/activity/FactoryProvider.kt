/*
 * Wraps a rewards activity so invoking it returns that activity's default view model factory.
 */
package account.activity

import com.seldevik.android.feature.points.RewardsActivityActivity

class FactoryProvider(private val activity: RewardsActivityActivity) : () -> Any {
    override fun invoke(): Any = activity.defaultViewModelProviderFactory
}

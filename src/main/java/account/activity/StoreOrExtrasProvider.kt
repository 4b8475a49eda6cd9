/*
 * Returns the activity's view model store for index 0, and its default creation extras for any
 * other index.
 */
package account.activity

import com.seldevik.android.feature.points.RewardsActivityActivity

class StoreOrExtrasProvider(
    private val activity: RewardsActivityActivity,
    private val index: Int,
) : () -> Any {
    override fun invoke(): Any = when (index) {
        0 -> activity.viewModelStore
        else -> activity.defaultViewModelCreationExtras
    }
}

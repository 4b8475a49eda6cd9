package app.rewards3

import com.seldevik.android.application.navigation.NavigationActivity

/**
 * Supplies the activity's view model store (type 0) or its creation extras.
 */
class ActivityViewModelProvider(
    val activity: NavigationActivity,
    val type: Int,
) : () -> Any {
    /**
     * Any type other than 0 returns the creation extras; callers cast the result.
     */
    override fun invoke(): Any = when (type) {
        0 -> activity.viewModelStore
        else -> activity.defaultViewModelCreationExtras
    }
}

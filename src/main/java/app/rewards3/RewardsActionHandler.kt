package app.rewards3

import core.FragmentNavigator

/**
 * Dialog actions of the rewards screen: type 0 reloads the user, others open the help page.
 */
class RewardsActionHandler(
    val activity: RewardsNavigationFragment,
    val type: Int,
) : () -> Unit {
    override fun invoke() {
        when (type) {
            // Only type 0 reloads the user; every other type opens the help url.
            0 -> activity.userViewModel.reloadUser()
            else -> FragmentNavigator.openUrl(activity, activity.urlProvider.urls.helpUrl())
        }
    }
}

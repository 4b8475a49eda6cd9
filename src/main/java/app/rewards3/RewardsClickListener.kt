/*
 * Handles the rewards screen's clicks by type. Types 0 and 1 switch the navigation flipper and go
 * to the wallet or the dashboard, type 2 shows benefits, and any other value opens the rewards
 * card.
 */
package app.rewards3

import android.content.Intent
import android.view.View
import com.seldevik.android.feature.dashboard.rewardscard.RewardsCardActivity

/**
 * Click handling of the rewards screen; [type] picks the action.
 */
class RewardsClickListener(
    val rewardsNavigationFragment: RewardsNavigationFragment,
    val type: Int,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (type) {
            0 -> rewardsNavigationFragment.apply {
                // binding!! throws a NullPointerException when the view binding has been cleared.
                binding!!.navigationViewFlipper.displayedChild = 0
                navigateTo(Destination.REWARDS_MY_WALLET)
            }
            1 -> rewardsNavigationFragment.apply {
                binding!!.navigationViewFlipper.displayedChild = 1
                navigateTo(Destination.REWARDS_DASHBOARD)
            }
            2 -> rewardsNavigationFragment.showBenefits()
            else -> rewardsNavigationFragment.apply {
                val intent = Intent(activity, RewardsCardActivity::class.java)
                // The extra marks the card as opened from the dashboard account entry.
                intent.putExtra("EXTRA_ORIGIN", "dashboard_account")
                requireActivity().startActivity(intent)
            }
        }
    }
}

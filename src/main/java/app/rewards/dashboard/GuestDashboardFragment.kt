package app.rewards.dashboard

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.rewards.ClickDispatcher
import com.seldevik.android.R
import com.seldevik.android.feature.dashboard.GuestRewardsDashboardFragment

/**
 * The signed-out Rewards page of the newest app: the middle-era guest page, whose sign-in tap is
 * ClickDispatcher kind 10 (the newest SignInActivity).
 */
class GuestDashboardFragment : GuestRewardsDashboardFragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        super.onCreateView(inflater, container, savedInstanceState)?.also {
            it.findViewById<View>(R.id.guest_authenticate).setOnClickListener(ClickDispatcher(this, 10))
        }
}

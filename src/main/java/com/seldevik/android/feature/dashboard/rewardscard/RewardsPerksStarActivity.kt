/*
 * Shows the Star tier's rewards perks screen, where the perks details text comes from remote
 * config rather than the layout. After the base activity inflates the layout, onCreate binds the
 * views and sets the title. Each onResume then fetches the "RewardsBenefits_Config" value and
 * hands it to DetailsTextConsumer, which writes it into the bound details view. The navigation
 * intent points back to NavigationActivity with the REWARDS destination.
 */
package com.seldevik.android.feature.dashboard.rewardscard

import android.content.Intent
import android.os.Bundle
import butterknife.BindView
import butterknife.ButterKnife
import com.seldevik.android.R
import com.seldevik.android.application.BaseActivity
import com.seldevik.android.application.injection.ActivityComponent
import com.seldevik.android.application.navigation.NavigationActivity
import app.rewards3.Destination
import app.remoteconfig.RemoteConfigFetcher
import com.seldevik.android.views.FontTextView
import io.reactivex.functions.Consumer
import javax.inject.Inject

class RewardsPerksStarActivity : BaseActivity() {
    @Inject lateinit var firebaseRemoteConfigManager: RemoteConfigFetcher

    @BindView(R.id.extras_when_you_want_details) lateinit var extrasDetails: FontTextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Binding has to happen here because onResume, which always follows onCreate, writes into
        // extrasDetails; if the fetch completed before binding, the lateinit field would throw.
        ButterKnife.bind(this)
        setActivityTitle(R.string.rewards_perks_title)
    }

    override fun getLayoutResId(): Int {
        return R.layout.rewards_perks_star_layout
    }

    override fun injectComponent(component: ActivityComponent) {
        component.inject(this)
    }

    override fun trackScreenView() {
        analyticsTracker.trackScreen("Rewards_Program_Details", null)
    }

    override fun getNavigationIntent(): Intent {
        return Intent(this, NavigationActivity::class.java).apply {
            putExtra("EXTRA_NAVIGATE_TO", Destination.REWARDS)
        }
    }

    override fun onResume() {
        super.onResume()
        // Fetching runs on every resume, so the text is refreshed whenever the screen comes back
        // to the foreground, and each subscription is added to the base class's disposables.
        disposables.add(firebaseRemoteConfigManager.fetchConfig("RewardsBenefits_Config").subscribe(DetailsTextConsumer(this)))
    }

    internal class DetailsTextConsumer(val activity: RewardsPerksStarActivity) : Consumer<Any> {
        override fun accept(value: Any) {
            // The fetched config value has to be a String, because a value of any other type makes
            // this cast throw ClassCastException.
            activity.extrasDetails.text = value as String
        }
    }
}

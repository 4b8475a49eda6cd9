/*
 * Shows the Super Star tier's rewards perks screen. It is a static counterpart of the Star screen:
 * it sets the title, supplies its own layout, reports the same screen name to analytics and builds
 * the same navigation intent. It injects a certificate repository and a URL provider through the
 * activity component, but none of its shown methods reads them.
 */
package com.seldevik.android.feature.dashboard.rewardscard

import android.content.Intent
import android.os.Bundle
import com.seldevik.android.R
import com.seldevik.android.application.BaseActivity
import com.seldevik.android.application.injection.ActivityComponent
import com.seldevik.android.application.navigation.NavigationActivity
import app.rewards3.Destination
import com.seldevik.android.data.account.profile.CertificateRepository
import app.config.UrlProvider
import javax.inject.Inject

class RewardsPerksSuperStarActivity : BaseActivity() {
    @Inject lateinit var offersCache: CertificateRepository
    @Inject lateinit var serviceManager: UrlProvider

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setActivityTitle(R.string.rewards_perks_title)
    }

    override fun getLayoutResId(): Int {
        return R.layout.rewards_perks_superstar_layout
    }

    override fun injectComponent(component: ActivityComponent) {
        component.inject(this)
    }

    override fun trackScreenView() {
        // The screen name is the same string the Star screen sends, so analytics does not tell the
        // two tiers apart.
        analyticsTracker.trackScreen("Rewards_Program_Details", null)
    }

    override fun getNavigationIntent(): Intent {
        return Intent(this, NavigationActivity::class.java).apply {
            // The extra key and destination match the Star screen, so both tiers navigate to the
            // same place.
            putExtra("EXTRA_NAVIGATE_TO", Destination.REWARDS)
        }
    }
}

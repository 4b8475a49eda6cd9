/*
 * Shows a progress screen at launch and routes to either the main navigation screen or a
 * maintenance screen. onCreate builds the view binding, subscribes to the two redirect signals of
 * SplashViewModel and starts a remote config fetch. onStart then reads the maintenance flag in a
 * coroutine and posts one of the signals, which the matching observer turns into an activity
 * start.
 */
package com.seldevik.android.application

import android.os.Bundle
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.viewbinding.ViewBindings
import android.content.Intent
import app.analytics2.AnalyticsTracker
import com.seldevik.android.application.navigation.NavigationActivity
import com.seldevik.android.contentprovider.user.db.ObservableDatabase
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import screens.ScreenBinding

class SplashScreenActivity : BaseActivity() {

    private val viewModel: SplashViewModel by viewModel()
    lateinit var binding: ScreenBinding
    lateinit var analyticsManager: AnalyticsTracker
    lateinit var accountRepository: ObservableDatabase

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = layoutInflater.inflate(2131558446, null, false)
        // Fails fast: if the layout lacks the progress bar child, this throws with the resource
        // name instead of failing later on a null view.
        val progressBar = ViewBindings.findChildViewById<ProgressBar>(view, 2131363124)
        if (progressBar == null) {
            val resourceName = view.resources.getResourceName(2131363124)
            throw NullPointerException("Missing required view with ID: " + resourceName)
        }
        val layout = view as FrameLayout
        val screenBinding = ScreenBinding(layout, progressBar, 1)
        setContentView(layout)
        binding = screenBinding
        // Only the home route finishes the splash, so pressing back from the navigation screen
        // does not return here.
        viewModel.homeRedirect.observe(this) {
            startActivity(
                Intent(this@SplashScreenActivity, NavigationActivity::class.java)
            )
            finish()
        }
        viewModel.maintenanceRedirect.observe(this) {
            // redirect to maintenance activity
            startActivity(
                MaintenanceActivity.newIntent(
                    packageContext = this,
                )
            )
        }
        // Starts fetching and activating remote config without waiting for the result; onStart
        // does not wait for it either.
        viewModel.remoteConfigManager.remoteConfig.fetchAndActivate().addOnCompleteListener { }
    }

    override fun onStart() {
        super.onStart()
        val model = viewModel
        // Runs on every start, so returning here from the maintenance screen repeats the check.
        // postValue hands the signal to the main thread for delivery to the observers.
        model.launch {
            // Check maintenance flag
            if (model.remoteConfigManager.getMaintenanceFlag()) {
                model.maintenanceRedirect.postValue(Any())
            } else {
                model.homeRedirect.postValue(Any())
            }
        }
    }
}

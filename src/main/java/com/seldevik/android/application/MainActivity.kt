package com.seldevik.android.application

import android.os.Bundle
import android.widget.FrameLayout
import androidx.activity.viewModels
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import app.base.AppVersionViewModel
import app.base.MainActivityCallback
import app.base.BaseActivity2
import app.base.checkVersion
import app.marketing.DeepLinkRouter
import app.marketing.PreferencesHolder
import com.seldevik.android.R
import javax.inject.Inject

class MainActivity : BaseActivity2() {

    @Inject
    lateinit var navigator: DeepLinkRouter

    @Inject
    lateinit var eventHandler: PreferencesHolder

    val viewModel by viewModels<AppVersionViewModel>()

    /** False while the update dialog blocks the start. */
    var initialized = true

    override fun onCreate(savedInstanceState: Bundle?) {
        // installSplashScreen must run before super.onCreate, which is why super is called inside
        // this block.
        installSplashScreen().apply {
            super.onCreate(savedInstanceState)
            // The splash stays up while this returns true.
            setKeepOnScreenCondition { keepSplashScreen }
        }

        val rootView = layoutInflater.inflate(R.layout.activity_main, null, false)
            ?: throw NullPointerException("rootView")
        val containerView = rootView as FrameLayout
        setContentView(containerView)

        // version control

        viewModel.run {
            // Any version result, whatever its value, releases the splash screen.
            versionResult.observe(this@MainActivity) { versionResult ->
                keepSplashScreen = false
                // Continues to the shell, or shows the update dialog (mode 0).
                MainActivityCallback(this@MainActivity, 0).invoke(versionResult)
            }

            // The signed-in flag opens the shell or the push message's target (mode 1).
            pendingResult.observe(this@MainActivity) { isSignedIn ->
                MainActivityCallback(this@MainActivity, 1).invoke(isSignedIn)
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // run the version check in the view model's scope
        viewModel.launch { viewModel.checkVersion() }
    }

    /**
     * This starts as true at construction, so the splash holds until the first version result
     * arrives.
     */
    private var keepSplashScreen: Boolean = true
}

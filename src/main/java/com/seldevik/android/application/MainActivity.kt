package com.seldevik.android.application

import android.os.Bundle
import android.widget.FrameLayout
import androidx.activity.viewModels
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import app.base.AppVersionViewModel
import app.base.BaseActivity2
import app.base.VersionCheckContinuation
import app.marketing.DeepLinkRouter
import callbacks.EventHandler
import com.seldevik.android.R
import concurrency.CoroutineLauncher
import javax.inject.Inject

class MainActivity : BaseActivity2() {

    @Inject
    lateinit var navigator: DeepLinkRouter

    @Inject
    lateinit var eventHandler: EventHandler

    private val viewModel by viewModels<AppVersionViewModel>()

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
            }

            pendingResult.observe(this@MainActivity) { intent ->
                if (intent != null) {
                    this@MainActivity.startActivity(intent)
                }
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // run the version check in the view model's scope
        CoroutineLauncher.launch(viewModel, null, null, VersionCheckContinuation(viewModel, null), 3)
    }

    /**
     * This starts as true at construction, so the splash holds until the first version result
     * arrives.
     */
    private var keepSplashScreen: Boolean = true
}

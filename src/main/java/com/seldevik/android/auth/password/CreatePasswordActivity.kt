package com.seldevik.android.auth.password

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import app.analytics2.AnalyticsEvent2
import app.auth2.CreatePasswordClickListener
import app.auth2.CreatePasswordViewModel
import app.signin.InjectedScreenActivity
import app.shop.CallbackDispatcher
import app.webview.StaticPage
import com.seldevik.android.R

/**
 * Sets a new password: after a password challenge (EXTRA_EMAIL, EXTRA_PASSWORD) or with a reset
 * code (EXTRA_EMAIL, VERIFICATION). The member is signed in with it.
 */
class CreatePasswordActivity : InjectedScreenActivity(25) {

    class Binding(val contentView: View)

    lateinit var binding: Binding
    val viewModel: Lazy<CreatePasswordViewModel> = lazy { ViewModelProvider(this)[CreatePasswordViewModel::class.java] }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_create_password)
        binding = Binding(findViewById(R.id.create_password_view))
        findViewById<View>(R.id.create_password_terms).setOnClickListener(CreatePasswordClickListener(this, 0))
        findViewById<View>(R.id.create_password_button).setOnClickListener(CreatePasswordClickListener(this, 1))
        viewModel.value.events.observe(this) { CallbackDispatcher(this, 7).invoke(it) }
    }

    /** The new password is set: the progress closes and the screen finishes with RESULT_OK. */
    fun scheduleDelayedAction() {
        showProgress(false)
        setResult(RESULT_OK)
        finish()
    }

    /** Opens the legal page the event names in the app's web screen, tracking it as a screen. */
    fun openLink(page: AnalyticsEvent2) {
        analyticsManager.trackState(page, null)
        openWebViewScreen(StaticPage.valueOf(page.name))
    }
}

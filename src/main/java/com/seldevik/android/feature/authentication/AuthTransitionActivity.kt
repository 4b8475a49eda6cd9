package com.seldevik.android.feature.authentication

import account.ui.ActionClickListener
import android.os.Bundle
import android.widget.FrameLayout
import androidx.viewbinding.ViewBinding
import app.activity.InjectedActivity
import app.base.SharedPreferencesManager
import app.marketing.DeepLinkRouter
import com.google.android.material.snackbar.Snackbar
import com.seldevik.android.R

/**
 * The step between a link and the page it names when that page needs a signed-in user (ActivityInjector index 6):
 * a signed-in user goes on through [deepLinkRouter] at once; anyone else gets a snackbar whose action
 * (ActionClickListener kind 2) opens sign-in.
 */
class AuthTransitionActivity : InjectedActivity(6) {
    lateinit var deepLinkRouter: DeepLinkRouter
    lateinit var preferences: SharedPreferencesManager

    override fun inflateBinding(): ViewBinding {
        val root = FrameLayout(this)
        return ViewBinding { root }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val link = intent.data
        if (observableDatabase.isSignedIn() && link != null) {
            deepLinkRouter.resolveUri(this, link, true)?.let { startActivity(it) }
            finish()
            return
        }
        Snackbar.make(binding.root, R.string.join_signin_message, Snackbar.LENGTH_INDEFINITE).apply {
            setAction(R.string.welcome_sign_in, ActionClickListener(2, this, this@AuthTransitionActivity))
        }.show()
    }
}

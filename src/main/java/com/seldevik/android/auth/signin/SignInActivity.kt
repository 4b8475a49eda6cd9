/*
 * Builds a PurchaseItemBinding2 over the sign-in views and routes every tap through
 * SignInClickListener with a kind index. It feeds the three SignInViewModel streams to
 * SignInActivityResultHandler kinds 2 to 4. onSignedInAction is the common exit: it runs any
 * pendingAction, returns RESULT_OK with the shop redirection url, and finishes.
 */
package com.seldevik.android.auth.signin

import android.os.Bundle
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.fragment.app.FragmentContainerView
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.lifecycleScope
import app.analytics2.AnalyticsTracker
import app.layout.binding.PurchaseItemBinding2
import app.signin.SignInViewModel
import app.signin.HiltActivity
import app.signin.SignInActivityResultHandler
import app.signin.SignInClickListener
import app.signin.StoreProvider
import app.signin.DefaultFactoryProvider
import app.signin.pendingAction
import com.seldevik.android.R
import com.seldevik.android.views.StandardTextInputLayout
import kotlinx.coroutines.launch

/**
 * Email sign-in: signs in, or goes on to create a password (challenge) or confirm the e-mail;
 * opens sign-up, forgot password and Google sign-in. Finishes with RESULT_OK once signed in.
 */
class SignInActivity : HiltActivity() {
    /**
     * This is set in onCreate before any listener that reads it; an earlier read throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: PurchaseItemBinding2
    /**
     * The store comes from StoreProvider kind 0 and the creation extras from kind 1. The model is
     * built on first read, which is the first observe call in onCreate.
     */
    val viewModel: SignInViewModel by ViewModelLazy(
        SignInViewModel::class,
        { StoreProvider(this, 0)() as ViewModelStore },
        { DefaultFactoryProvider(this)() as ViewModelProvider.Factory },
        { StoreProvider(this, 1)() as CreationExtras },
    )
    val analytics: AnalyticsTracker get() = analyticsManager
    /**
     * This is null when the extra is absent, and it is still put into the result intent as it is.
     */
    var shopRedirectionUrl: String? = null
    /**
     * onSignedInAction invokes this before setting the result; when it is null, nothing extra
     * runs.
     */
    var pendingAction: Function0<*>? = null
    var onSignedInAction: (() -> Unit)? = null
    @JvmField var actionName: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_sign_in)
        shopRedirectionUrl = intent.getStringExtra("SHOP_REDIRECTION_URL")
        // The arguments are positional. The names used below (descriptionView, colorLabelView,
        // brandView, sizeLabelView) are PurchaseItemBinding2's, so which view each one is depends
        // on that constructor's parameter order.
        binding = PurchaseItemBinding2(
            findViewById<FrameLayout>(R.id.sign_in_root),
            findViewById<Button>(R.id.sign_in_show_password),
            findViewById<RelativeLayout>(R.id.sign_in_header),
            findViewById<FragmentContainerView>(R.id.sign_in_google),
            findViewById<ImageView>(R.id.sign_in_close),
            findViewById<Button>(R.id.sign_in_button),
            findViewById<ScrollView>(R.id.sign_in_scroll),
            findViewById<Button>(R.id.sign_in_join),
            findViewById<EditText>(R.id.sign_in_email),
            findViewById<StandardTextInputLayout>(R.id.sign_in_email_layout),
            findViewById<TextView>(R.id.sign_in_title),
            findViewById<EditText>(R.id.sign_in_password),
            findViewById<StandardTextInputLayout>(R.id.sign_in_password_layout),
            findViewById<TextView>(R.id.sign_in_forgot_password),
            findViewById<TextView>(R.id.sign_in_guest),
            findViewById<TextView>(R.id.sign_in_title),
        )
        findViewById<View>(R.id.sign_in_close).setOnClickListener(SignInClickListener(this, 0))
        binding.descriptionView.setOnClickListener(SignInClickListener(this, 1))
        binding.colorLabelView.setOnClickListener(SignInClickListener(this, 2))
        val guest = findViewById<View>(R.id.sign_in_guest)
        guest.setOnClickListener(SignInClickListener(this, 3))
        // The guest link shows only when CONTINUE_AS_GUEST is true, and a missing extra counts as
        // false, so the link is GONE.
        guest.visibility = if (intent.getBooleanExtra("CONTINUE_AS_GUEST", false)) View.VISIBLE else View.GONE
        findViewById<View>(R.id.sign_in_join).setOnClickListener(SignInClickListener(this, 4))
        binding.brandView.setOnClickListener(SignInClickListener(this, 5))
        (binding.sizeLabelView as EditText).setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) SignInClickListener(this, 1).onClick(binding.descriptionView)
            // The keyboard's Done action replays SignInClickListener kind 1 on descriptionView.
            // The listener still returns false, so the action is not marked consumed and the
            // editor's default handling also runs.
            false
        }

        // Every loginState value reaches the handler.
        viewModel.loginState.observe(this) { SignInActivityResultHandler(this, 2)(it) }
        // For password and email states, those whose data is null are dropped, so only states
        // carrying data reach handler kinds 3 and 4.
        viewModel.passwordState.observe(this) { state -> state.data?.let { SignInActivityResultHandler(this, 3)(it) } }
        viewModel.emailState.observe(this) { state -> state.data?.let { SignInActivityResultHandler(this, 4)(it) } }
        // The pending action runs first and the result is set before finish, so the caller
        // receives RESULT_OK and the url even when the url is null.
        onSignedInAction = {
            pendingAction?.invoke()
            // The shop loads the page sign-in was opened from (request code 110).
            setResult(RESULT_OK, android.content.Intent().putExtra("SHOP_REDIRECTION_URL", shopRedirectionUrl))
            finish()
        }
        // This calls the imported app.signin.pendingAction function, not the property above.
        // Running it in lifecycleScope means it is cancelled when the activity is destroyed.
        lifecycleScope.launch { pendingAction() }
    }
}

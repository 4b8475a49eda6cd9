package com.seldevik.android.auth.signin

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.credentials.CredentialManager
import androidx.credentials.GetCredentialRequest
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewmodel.CreationExtras
import app.analytics2.AnalyticsEvent2
import app.analytics2.AnalyticsTracker
import app.auth.ClearCredentialsCoroutine
import app.base.BaseActivity
import app.config.UrlProvider
import app.rewards.ClickDispatcher
import app.signin.CredentialRequestHandler
import app.signin.FragmentViewModelFactoryProvider
import app.signin.FragmentViewModelProvider
import app.signin.GoogleSignInManager
import app.signin.HiltFragment
import app.signin.SignInCompletionHandler
import com.seldevik.android.R
import kotlinx.coroutines.launch
import app.analytics.AnalyticsWrapper

/**
 * "Continue with Google" on the sign-in screen: a Google credential from Credential Manager is
 * exchanged for a session (GoogleSignInManager, shared with the activity); once signed in, the
 * pending action runs.
 */
class GoogleSignInFragment : HiltFragment() {
    class Binding(val googleButton: View)

    lateinit var analyticsTracker: AnalyticsTracker
    lateinit var urlProvider: UrlProvider
    lateinit var analyticsWrapper: AnalyticsWrapper
    var viewBinding: Binding? = null
    var pendingAction: (() -> Unit)? = null

    @Suppress("UNCHECKED_CAST")
    val viewModel: GoogleSignInManager by createViewModelLazy(
        GoogleSignInManager::class,
        { FragmentViewModelProvider(this, 0)() as ViewModelStore },
        { FragmentViewModelProvider(this, 1)() as CreationExtras },
        FragmentViewModelFactoryProvider(this),
    )
    val googleSignInManager: GoogleSignInManager get() = viewModel

    /** On the sign-in screen the member signs in; elsewhere (joining) the Google account signs up. */
    val isSignIn: Boolean get() = activity is SignInActivity

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_google_sign_in, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = Binding(view.findViewById(R.id.google_sign_in_button))
        viewBinding = binding
        // ClickDispatcher's else kind is the Google button's.
        binding.googleButton.setOnClickListener(ClickDispatcher(this, 29))
        viewLifecycleOwner.lifecycleScope.launch { SignInCompletionHandler(this@GoogleSignInFragment).handle() }
    }

    override fun onDestroyView() {
        viewBinding = null
        super.onDestroyView()
    }

    suspend fun requestCredential(manager: CredentialManager, activity: FragmentActivity, request: GetCredentialRequest) =
        CredentialRequestHandler(manager, activity, request, this).handle()

    fun showProgress(message: Int, show: Boolean) {
        (activity as? BaseActivity)?.setProgressVisible(message, show)
    }

    fun trackEvent(event: AnalyticsEvent2) = analyticsTracker.trackState(event, null)

    /** Credential Manager gave no credential: the member is told and may sign in another way. */
    fun onCredentialFailed() {
        (activity as? BaseActivity)?.showAlertOnUiThread(R.string.sign_in_failed, R.string.google_sign_in_failed, null)
    }

    /** The token exchange failed: the Google account is let go so the next try asks again. */
    fun signOut() {
        showProgress(R.string.label_signing_in, false)
        viewBinding?.googleButton?.isEnabled = true
        onCredentialFailed()
        lifecycleScope.launch { ClearCredentialsCoroutine(CredentialManager.create(requireContext())).clearCredentials() }
    }
}

/*
 * Handles two account actions for AccountNavigationFragment, chosen by actionType. Kind 0 logs a
 * join-now event and opens SignInActivity. Any other kind signs out: it posts a fragment result,
 * shows a cancelable spinner, clears credential state, calls the auth client's signout, removes
 * saved preference keys and web storage, and logs the event. It then schedules a delayed step.
 * Both kinds do nothing while the fragment has no activity.
 */
package account.ui

import app.analytics2.AnalyticsEvent
import android.app.ProgressDialog
import android.content.Intent
import android.content.SharedPreferences
import android.view.View
import android.webkit.WebStorage
import androidx.core.os.bundleOf
import androidx.credentials.ClearCredentialStateRequest
import androidx.credentials.CredentialManager
import androidx.fragment.app.setFragmentResult
import app.rewards.DispatchRunnable
import com.seldevik.android.R
import com.seldevik.android.auth.signin.SignInActivity
import com.seldevik.android.feature.account.AccountNavigationFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class AccountClickListener(
    val fragment: AccountNavigationFragment,
    val actionType: Int,
) : View.OnClickListener {
    override fun onClick(view: View) {
        fragment.run {
            when (actionType) {
                0 -> {
                    val analytics = analyticsManager
                    activity?.let {
                        analytics.logEvent(AnalyticsEvent.LAUNCH_SIGN_IN_JOIN_NOW, null)
                        startActivity(Intent(it, SignInActivity::class.java))
                    }
                }
                else -> {
                    if (activity != null) {
                        // The result is sent before any cleanup, so a listener on isSignedOutKey
                        // hears of the sign-out even if a later step throws.
                        setFragmentResult(
                            requestKey = "isSignedOutKey",
                            bundleOf(
                                "isSignedOut" to true,
                            ),
                        )

                        // Reading the injected builder fails fast when it was never set.
                        progressDialogBuilder
                        // The dialog is held in the fragment's progressDialog2 field, not a local,
                        // so later code on the fragment can reach it. Because it is cancelable,
                        // the user may dismiss it before the 2000 ms delay ends.
                        progressDialog2 = ProgressDialog(requireActivity()).also { it.setCancelable(true) }
                        progressDialog2?.setMessage(getString(R.string.label_signing_out))
                        progressDialog2?.setIndeterminate(true)
                        progressDialog2?.show()

                        val authManager = authenticationManager
                        context?.let { context ->
                            val manager = CredentialManager.create(context)
                            // Clearing runs on an IO coroutine in a new scope that nothing owns.
                            // The rest of sign-out does not wait for it, and leaving the fragment
                            // does not cancel it.
                            CoroutineScope(Dispatchers.IO).launch {
                                manager.clearCredentialState(ClearCredentialStateRequest())
                            }
                        }
                        authManager.authClient.signout()

                        // Only these five keys are removed; other entries stay. apply() changes
                        // memory at once but writes to disk asynchronously.
                        val editor: SharedPreferences.Editor = authManager.preferences.preferences.edit()
                        editor.remove("STORE_NUMBER")
                        editor.remove("STORE_INFO")
                        editor.remove("LAST_LOGIN_TIME")
                        editor.remove("CognitoIdToken")
                        editor.remove("ENROLLING_IN_EMAILS")
                        editor.apply()

                        analyticsManager.logEvent(AnalyticsEvent.SIGN_OUT, null)

                        requireActivity().intent.putExtra("EXTRA_NEW_TASK", true)

                        WebStorage.getInstance().deleteAllData()

                        // After 2000 ms DispatchRunnable kind 1 closes the progress dialog and turns
                        // the tabs to a guest's. Nothing is posted if the view is already gone.
                        this.view?.postDelayed(DispatchRunnable(this, 1), 2000)
                    }
                }
            }
        }
    }
}

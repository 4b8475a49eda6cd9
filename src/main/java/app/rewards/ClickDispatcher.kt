/*
 * Turns one View.OnClickListener class into many different click handlers. The constructor pairs a
 * target object with an integer kind, and onClick switches on that kind, casts the target to the
 * type that branch expects and runs one action on it. The action may validate form input, start an
 * activity, track analytics, request a permission, dismiss a dialog or start a Google credential
 * request. The listener holds no state beyond the two fields, so whoever builds it must pass a
 * target whose runtime type matches the kind, or the cast in that branch throws ClassCastException
 * when the view is clicked.
 */
package app.rewards

import app.analytics2.AnalyticsEvent
import app.analytics.LoginEvent
import app.analytics.MessageEvent
import app.analytics.TapEvent
import app.base.BaseActivity
import app.base.Permission
import app.lambda.LambdaDispatcher
import androidx.fragment.app.Fragment
import app.rewards2.LoadingDialog
import app.layout.binding.ActivityChangePasswordBinding
import app.layout.binding.ActivityContactInformationBinding
import app.layout.binding.ActivityNotificationsPreferencesBinding
import app.marketing.PushEnabledListener
import app.config.Environment
import app.rewards.dashboard.GuestDashboardFragment
import app.rewards.dashboard.PlccPointsProgressFragment
import app.http.TaskRunnable
import app.shop.ShopFragmentHandler
import app.util.ActivityUtils
import utils.DateUtils
import com.seldevik.android.R
import com.seldevik.android.application.navigation.NavigationActivity
import com.seldevik.android.auth.password.ForgotPasswordActivity
import com.seldevik.android.auth.signin.GoogleSignInFragment
import com.seldevik.android.auth.signin.SignInActivity
import com.seldevik.android.feature.RewardsBenefitsFragment
import com.seldevik.android.feature.account.ChangePasswordActivity
import com.seldevik.android.feature.account.ContactInformationActivity
import com.seldevik.android.feature.account.EditMyStyleActivity
import com.seldevik.android.feature.account.EditMyStyleFragment
import com.seldevik.android.feature.account.NotificationsPreferencesActivity
import com.seldevik.android.feature.account.SavedPaymentsFragment
import com.seldevik.android.feature.account.address.AddressFragment
import com.seldevik.android.feature.account.address.EditAddressActivity
import com.seldevik.android.feature.dashboard.SuperstarTrackerDashboardFragment
import com.seldevik.android.feature.messages.MarketingMessageActivity
import com.seldevik.android.feature.messages.MessageCenterFragment
import com.seldevik.android.feature.points.RewardsActivityActivity
import com.seldevik.android.feature.shop.ShopFragment
import com.seldevik.android.feature.store.StoreFragment
import com.seldevik.android.views.CustomSearchView
import com.seldevik.android.views.DateInputField
import com.seldevik.android.views.TextField
import com.google.android.material.snackbar.Snackbar
import com.google.android.libraries.identity.googleid.GetSignInWithGoogleOption
import com.salesforce.marketingcloud.sfmcsdk.SFMCSdk
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageButton
import androidx.appcompat.app.AlertDialog
import androidx.core.util.PatternsCompat
import androidx.credentials.CredentialManager
import androidx.credentials.GetCredentialRequest
import androidx.navigation.NavDirections
import androidx.navigation.Navigation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.Locale

/**
 * Shared click listener; [kind] selects which action runs against [target].
 */
class ClickDispatcher(
    @JvmField val target: Any,
    @JvmField val kind: Int
) : View.OnClickListener {

    /**
     * Runs only the branch for kind. Every kind not matched below, including negative values and
     * the unbuilt kinds, reaches the final else branch and is cast to GoogleSignInFragment.
     */
    override fun onClick(view: View) {
        when (kind) {
            0 -> (target as RewardsBenefitsFragment).openCreditCardPage(
                TapEvent.BENEFITS_CC_LEARN_MORE_TAPPED
            )

            // Validates the change-password form in order: current password, then the new-password
            // field's own error state, then a same-password check. It calls the view model only
            // after all three pass and an email is known.
            1 -> {
                val f = target as ChangePasswordActivity
                val b = f.binding as ActivityChangePasswordBinding
                val field = b.etCurrentPassword
                // Trimming means a whitespace-only entry counts as empty, and the trimmed text is
                // used for comparison and sending. For example, " abc " becomes "abc".
                val current = field.getText().toString().trim()
                if (current.isEmpty()) {
                    field.errorText = f.getString(R.string.require_current_password)
                } else {
                    val passwordView = b.etNewPassword
                    // If the new-password field already reports an error, the click does nothing
                    // more and shows no extra message.
                    if (!passwordView.hasError()) {
                        val newPassword = passwordView.value
                        // A new password equal to the trimmed current one is rejected with a
                        // snackbar on the activity's content view instead of a request.
                        if (newPassword == current) {
                            Snackbar.make(
                                f.findViewById<View>(android.R.id.content),
                                f.getString(R.string.new_password_validation),
                                Snackbar.LENGTH_LONG
                            ).show()
                        } else {
                            val email = f.email
                            // With a null email, the click ends silently after validation.
                            if (email != null) {
                                f.viewModel.changePassword(email, current, newPassword)
                            }
                        }
                    }
                }
            }

            // Contact details are checked field by field: first name, last name, email, birthday,
            // then phone. Each step runs only if the previous field's error text is empty, so only
            // the first failing field gets a fresh error.
            2 -> {
                val f = target as ContactInformationActivity
                val b = f.binding as ActivityContactInformationBinding
                val fn = f.validateName(f.getFirstNameText())
                b.textFieldFirstName.errorText = fn
                if (b.textFieldFirstName.errorText.isEmpty()) {
                    val ln = f.validateName(f.getLastNameText())
                    b.textFieldLastName.errorText = ln
                    if (b.textFieldLastName.errorText.isEmpty()) {
                        val em = f.getEmailText()
                        // An empty address or one that fails the Android email pattern gets the
                        // required-email message. An empty string clears any earlier error.
                        val emErr = if (em.isEmpty() || !PatternsCompat.EMAIL_ADDRESS.matcher(
                                em
                            ).matches()
                        ) f.getString(
                            R.string.require_email
                        ) else ""
                        b.textFieldEmailAddress.errorText = emErr
                        if (b.textFieldEmailAddress.errorText.isEmpty()) {
                            val birthday = b.dateInputField
                            // If the date text is not valid, the stored birthday is cleared and
                            // the branch ends here, so neither the phone check nor the save runs.
                            if (!birthday.isDateTextValid()) {
                                f.birthday = null
                            } else {
                                f.birthday = birthday.dateLong
                                val phone = f.getPhoneNumberText()
                                val phErr =
                                    if (DateUtils.isValidPhone(phone)) "" else f.getString(R.string.require_phone)
                                b.textFieldPhone.errorText = phErr
                                if (b.textFieldPhone.errorText.isEmpty()) {
                                    // The save button is disabled and progress is shown before the
                                    // request, so repeated taps cannot start a second save while
                                    // it stays disabled.
                                    b.buttonSave.isEnabled = false
                                    (f.binding as ActivityContactInformationBinding).buttonSave.isEnabled = false
                                    f.showProgress(R.string.label_saving, true)
                                    val vm = f.viewModel
                                    // The values are read again from the activity's getters at
                                    // this point, not from the variables used during validation.
                                    // The birthday comes from the field set just above.
                                    vm.saveContactInformation(
                                        f.getFirstNameText(),
                                        f.getLastNameText(),
                                        f.getEmailText(),
                                        f.birthday,
                                        f.getPhoneNumberText(),
                                        (f.binding as ActivityContactInformationBinding).checkboxEmailOpt.isChecked,
                                    )
                                }
                            }
                        }
                    }
                }
            }

            // Starts the style editor with the "show.missing.preferences" extra set to false.
            // Nothing happens if the fragment has no activity.
            3 -> {
                val f = target as EditMyStyleFragment
                f.getActivity()?.let {
                    f.startActivity(
                        Intent(
                            it,
                            EditMyStyleActivity::class.java
                        ).putExtra("show.missing.preferences", false)
                    )
                }
            }

            // Disables the save button first, then records the switch state in analytics and on
            // the activity before handing it to the marketing SDK.
            4 -> {
                val a = target as NotificationsPreferencesActivity
                (a.binding as ActivityNotificationsPreferencesBinding).saveSection.saveButton.isEnabled = false
                val checked = (a.binding as ActivityNotificationsPreferencesBinding).switchNotifications.isChecked
                a.analyticsManager.track(
                    AnalyticsEvent.PUSH_NOTIFICATIONS,
                    mapOf("Notifications" to if (checked) "on" else "off"),
                )
                a.notificationsEnabled = checked
                val mgr = a.salesforceManager
                val cb = LambdaDispatcher(a, 6)
                // The SDK request is asynchronous. PushEnabledListener receives the Salesforce
                // manager, the chosen state and a LambdaDispatcher built on the activity as its
                // callback.
                SFMCSdk.requestSdk(PushEnabledListener(mgr, checked, cb))
            }

            5 -> {
                val f = target as SavedPaymentsFragment
                val url = f.urlProvider.savedPaymentsUrl
                val act = f.getActivity()
                // The saved-payments URL is opened only when the host activity is a BaseActivity.
                // Any other activity type makes the click a no-op.
                if (act != null) {
                    val b = if (act is BaseActivity) act else null
                    b?.openUrl(url, true)
                }
            }

            6 -> {
                val f = target as AddressFragment
                f.getActivity()?.let {
                    f.startActivity(
                        Intent(
                            it,
                            EditAddressActivity::class.java
                        )
                    )
                }
            }

            // Kinds 7 and 15 only dismiss their dialog target. Kind 8 finishes the fragment's host
            // activity if it is attached.
            7 -> (target as AlertDialog).dismiss()

            8 -> (target as Fragment).getActivity()?.finish()

            // Kinds 9 (ActionRowHolder) and 20 (CategoryFiltersAdapter) named classes that exist
            // nowhere in the program; they are not built.

            10 -> {
                // The join-now event is tracked only when an activity is attached, so a click on a
                // detached fragment neither tracks nor navigates.
                val v = target as GuestDashboardFragment
                val t = v.analyticsTracker
                v.getActivity()?.let {
                    t.track(AnalyticsEvent.LAUNCH_SIGN_IN_JOIN_NOW, null)
                    v.startActivity(Intent(it, SignInActivity::class.java))
                }
            }

            11 -> {
                val f = target as PlccPointsProgressFragment
                // The tap is tracked on every click, but the credit card page opens only when the
                // fragment is not loading and has a context.
                f.trackTap(TapEvent.DASHBOARD_CC_LEARN_MORE_TAPPED)
                if (!f.isLoading) f.getContext()?.let {
                    f.startActivity(NavigationActivity.createIntent(it, f.urlProvider.creditCardUrl))
                }
            }

            12 -> {
                val f = target as SuperstarTrackerDashboardFragment
                // Tracking and launch both require a context, so a detached fragment records
                // nothing.
                f.getContext()?.let {
                    f.trackTap(TapEvent.ACCOUNT_ACTIVITY_TAPPED)
                    f.startActivity(Intent(it, RewardsActivityActivity::class.java))
                }
            }

            13 -> {
                val a = target as MarketingMessageActivity
                val link = a.dealLink
                // A deal link with a null or empty URL makes the click do nothing: no tracking and
                // no navigation.
                if (link != null) {
                    val url = link.url
                    if (url != null && url.isNotEmpty()) {
                        a.analyticsManager.trackOfferAction(
                            MessageEvent.MESSAGE_CTA_TAPPED,
                            a.dealLink,
                        )
                        // The redirect router turns the deal URL into the Intent that is started.
                        a.startActivity(a.redirectRouter.resolveUrl(a, url))
                    }
                }
            }

            14 -> {
                val f = target as MessageCenterFragment
                val tracker = f.analyticsManager
                f.getActivity()?.let {
                    // Behaves like kind 10 but uses the message center's analytics manager.
                    tracker.track(AnalyticsEvent.LAUNCH_SIGN_IN_JOIN_NOW, null)
                    f.startActivity(Intent(it, SignInActivity::class.java))
                }
            }

            15 -> (target as LoadingDialog).dismiss()

            // The target must be a no-argument function. This cast is unchecked, so a wrong
            // function type fails only when it is invoked.
            16 -> {
                (target as () -> Any?).invoke()
            }

            // The NavController is looked up from the clicked view, so the view must sit inside a
            // navigation host, and the target must be NavDirections.
            17 -> Navigation.findNavController(view).navigate(target as NavDirections)

            18 -> {
                // Opens the barcode scanner when camera permission is already held. Otherwise it
                // requests the permission and waits for the result.
                val f = target as ShopFragment
                f.getActivity()?.let {
                    val permission = Permission.CAMERA
                    if (f.dataSource.hasMissingPermission(it, permission)) {
                        val request = f.dataSource.request(permission)
                        val dispatcher = ShopFragmentHandler(f, 0)
                        // The permission result is sent to a ShopFragmentHandler. Adding the
                        // subscription to the fragment's disposables lets it be released together
                        // with the fragment's other subscriptions.
                        val observerRef = request.subscribe { dispatcher(it) }
                        f.disposables.add(observerRef)
                        // A TaskRunnable for the camera permission is posted to the activity's UI
                        // thread along with the request.
                        it.runOnUiThread(TaskRunnable(26, it, permission))
                    } else {
                        f.openBarcodeScanner()
                    }
                }
            }

            19 -> {
                val f = target as StoreFragment
                f.getActivity()?.let {
                    val permission = Permission.LOCATION
                    // Missing location permission is requested through the fragment's
                    // activity-result launcher, which takes the permission's string array.
                    // Otherwise the granted path runs immediately.
                    if (f.permissionManager.hasMissingPermission(it, permission)) {
                        f.locationPermissionLauncher.launch(permission.permissions)
                    } else {
                        f.onLocationPermissionGranted()
                    }
                }
            }

            // Kinds 21 to 23 delegate to the custom view they were built with: clearing the search
            // text, showing the date picker, or toggling password visibility.
            21 -> CustomSearchView.handleClearClick(target as CustomSearchView)

            22 -> (target as DateInputField).datePickerDialog.show()

            23 -> {
                (target as TextField).togglePasswordVisibility()
            }

            24 -> {
                val a = target as BaseActivity
                // Opens the system app-details settings screen for this app by building a
                // "package:" URI from the activity's own package name.
                val intent = Intent("android.settings.APPLICATION_DETAILS_SETTINGS")
                intent.data = Uri.parse("package:" + a.packageName)
                intent.flags = 268435456
                // startActivitySafely is used instead of startActivity to launch the settings
                // intent.
                a.startActivitySafely(intent)
            }

            // Kinds 25-27 were OneTrust SDK internals (vendor details, consent dialogs); OneTrust is
            // not served and the app never starts it, so they are not built.

            28 -> {
                val a = target as ForgotPasswordActivity
                val b = a.binding
                val email = b.emailInput.text.toString().trim().lowercase(Locale.ROOT)
                val vm = a.viewModel
                // A reset is requested only for a non-empty address that matches the email
                // pattern. In that case the error becomes an empty string.
                val err = when {
                    email.isEmpty() || !PatternsCompat.EMAIL_ADDRESS.matcher(email)
                        .matches() -> a.getString(R.string.require_email)

                    else -> {
                        vm.requestPasswordReset(email)
                        ""
                    }
                }
                // Setting the error on every click shows the message for bad input and clears an
                // earlier message after a valid submit.
                b.emailLayout.error = err
            }

            else -> {
                // Starts Google sign-in or sign-up through Credential Manager. The fragment's
                // isSignIn flag chooses only which start event is tracked.
                val g = target as GoogleSignInFragment
                g.getActivity()?.let { activity ->
                    val cfg = g.viewBinding!!.googleButton as ImageButton
                    // The Google button is disabled before the request starts, and this listener
                    // never re-enables it.
                    cfg.isEnabled = false
                    val mgr = g.viewModel
                    val isSignIn = g.isSignIn
                    val event = if (isSignIn)
                        LoginEvent.GOOGLE_SIGN_IN_START
                    else
                        LoginEvent.GOOGLE_SIGN_UP_START
                    mgr.analyticsManager.track(event, null)

                    // The server client ID passed to the Google option depends on the current
                    // environment. DEV and UAT have their own values, and every other environment
                    // gets the production one.
                    val serverId = when (g.viewModel.environmentManager.environment) {
                        Environment.DEV -> "DEV_GOOGLE_SERVER_CLIENT_ID"
                        Environment.UAT -> "UAT_GOOGLE_SERVER_CLIENT_ID"
                        else -> "PROD_GOOGLE_SERVER_CLIENT_ID"
                    }
                    val option = GetSignInWithGoogleOption.Builder(serverId).build()
                    val manager = CredentialManager.create(activity)
                    val req = GetCredentialRequest.Builder()
                        .addCredentialOption(option)
                        .build()
                    // The credential request runs in a new coroutine on the IO dispatcher, so
                    // onClick returns before the request finishes. The fragment handles the result
                    // in requestCredential.
                    CoroutineScope(Dispatchers.IO).launch {
                        g.requestCredential(manager, activity, req)
                    }
                }
            }
        }
    }
}

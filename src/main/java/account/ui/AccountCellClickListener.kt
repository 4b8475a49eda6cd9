/*
 * Routes a tap on an Account menu cell to its destination. onClick gets the fragment from the
 * adapter and the cell's FormFieldType from the label. It then starts a native screen, opens a
 * user-manager URL through NavigationActivity or in-app, or hands the tap to a fragment helper.
 * Branches that null-check the fragment's activity or context do nothing while it has none.
 */
package account.ui

import account.FormFieldType
import android.content.Intent
import android.view.View
import com.seldevik.android.feature.account.ChangePasswordActivity
import com.seldevik.android.feature.account.NotificationsPreferencesActivity
import com.seldevik.android.feature.points.RewardsActivityActivity
import com.seldevik.android.presentation.ui.purchases.PurchasesActivity
import app.webview.StaticPage
import com.seldevik.android.application.navigation.NavigationActivity

/**
 * Tap on an Account menu cell (kind 0 of the merged ActionClickListener): [owner] is the
 * AccountCellsAdapter, [payload] the tapped TypedLabel, whose type picks the screen or page.
 */
class AccountCellClickListener(val kind: Int, val owner: Any?, val payload: Any?) : View.OnClickListener {
    override fun onClick(view: View?) {
        // Both casts are unchecked: an owner other than AccountCellsAdapter or a payload other
        // than TypedLabel throws ClassCastException here.
        val fragment = (owner as AccountCellsAdapter).accountCellTapped
        val type = (payload as TypedLabel).type
        when (type) {
            FormFieldType.HELP -> {
                val hostActivity = fragment.activity
                // A fragment that has no activity yields null here, so the tap is dropped instead
                // of building an intent without a context.
                if (hostActivity != null) {
                    fragment.startActivity(NavigationActivity.createIntent(hostActivity, fragment.userManager.helpUrl))
                }
            }
            FormFieldType.NOTIFICATIONS -> {
                fragment.startActivity(Intent(fragment.activity, NotificationsPreferencesActivity::class.java))
            }
            FormFieldType.CONTACT_US -> {
                val hostActivity = fragment.activity
                if (hostActivity != null) {
                    fragment.startActivity(NavigationActivity.createIntent(hostActivity, fragment.userManager.contactUrl))
                }
            }
            FormFieldType.OPEN_CREDIT_CARD -> {
                fragment.openCreditCard()
            }
            FormFieldType.PURCHASES -> {
                val context = fragment.context
                // Purchases and rewards check the fragment's context the same way before starting
                // their screens.
                if (context != null) {
                    fragment.startActivity(Intent(context, PurchasesActivity::class.java))
                }
            }
            FormFieldType.OPEN_TERMS_AND_CONDITIONS -> {
                // The terms and delete-account pages are opened with rememberScrollPosition set to
                // true.
                fragment.openInAppUrl(fragment.userManager.termsUrl, rememberScrollPosition = true)
            }
            FormFieldType.REWARDS -> {
                val context = fragment.context
                if (context != null) {
                    fragment.startActivity(Intent(context, RewardsActivityActivity::class.java))
                }
            }
            FormFieldType.CHANGE_PASSWORD -> {
                val observableDatabase = fragment.observableDatabase
                // The password screen gets the stored user's email as EXTRA_EMAIL; with no stored
                // user or no email, the tap does nothing.
                val email = observableDatabase.fetchUser()?.email
                if (email != null) {
                    val context = fragment.context
                    if (context != null) {
                        fragment.startActivity(
                            Intent(context, ChangePasswordActivity::class.java).putExtra("EXTRA_EMAIL", email)
                        )
                    }
                }
            }
            FormFieldType.FEEDBACK -> {
                fragment.engage("FEEDBACK")
            }
            FormFieldType.FAQ -> {
                // FAQ, terms and privacy open fixed StaticPage entries through openWebPage, while
                // OPEN_TERMS_AND_CONDITIONS opens the user manager's terms URL in-app instead.
                fragment.openWebPage(StaticPage.FAQ)
            }
            FormFieldType.TERMS_AND_CONDITIONS -> {
                fragment.openWebPage(StaticPage.TERMS_AND_CONDITIONS)
            }
            FormFieldType.PRIVACY_POLICY -> {
                fragment.openWebPage(StaticPage.PRIVACY_POLICY)
            }
            FormFieldType.DELETE_ACCOUNT -> {
                fragment.openInAppUrl(fragment.userManager.deleteAccountUrl, rememberScrollPosition = true)
            }
            FormFieldType.OPEN_REQUEST_DELETE_YOUR_DATA -> {
                fragment.openInAppUrl(fragment.userManager.deleteAccountUrl, rememberScrollPosition = true)
            }
            else -> {
                // PROFILE lands here, as does any type without its own branch; the profile opens
                // with a null argument.
                fragment.openProfile(null)
            }
        }
    }
}

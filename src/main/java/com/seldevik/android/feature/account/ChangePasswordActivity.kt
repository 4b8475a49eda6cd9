/*
 * Shows a change-password screen. inflateBinding checks that the layout holds the save button and
 * both password fields. onCreate then sets the toolbar title and the new-password label, wires the
 * save button, reads the email passed in the intent and starts observing the view model's account
 * status. navigateToDestination records a CHANGE_PASSWORD screen view with no extra data.
 */
package com.seldevik.android.feature.account

import app.account.AccountViewModel
import account.ui.ChangePasswordInjectBase
import android.os.Bundle
import android.widget.Button
import android.widget.FrameLayout
import androidx.activity.viewModels
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import app.analytics2.AnalyticsEvent2
import app.dispatch2.DispatchingLambda
import app.layout.binding.ActivityChangePasswordBinding
import app.rewards.ClickDispatcher
import app.rewards.FunctionObserver
import com.seldevik.android.R
import com.seldevik.android.auth.CreatePasswordView
import com.seldevik.android.views.TextField
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class ChangePasswordActivity : ChangePasswordInjectBase() {

    val viewModel: AccountViewModel by viewModels()
    var email: String? = null

    override fun navigateToDestination() {
        viewModel.analyticsManager.trackScreen(AnalyticsEvent2.CHANGE_PASSWORD, null)
    }

    override fun inflateBinding(): ViewBinding {
        // The layout is inflated with no parent, so the root's layout_ attributes are not applied.
        // The root must be a FrameLayout, or the cast below throws ClassCastException.
        val view = layoutInflater.inflate(R.layout.activity_change_password, null, false)
        // Id of the first required view that is missing, reported in the error
        var missingId = R.id.change_password_save
        val changePasswordSave = ViewBindings.findChildViewById<Button>(view, R.id.change_password_save)
        if (changePasswordSave != null) {
            missingId = R.id.et_current_password
            val etCurrentPassword = ViewBindings.findChildViewById<TextField>(view, R.id.et_current_password)
            if (etCurrentPassword != null) {
                missingId = R.id.et_new_password
                val etNewPassword = ViewBindings.findChildViewById<CreatePasswordView>(view, R.id.et_new_password)
                if (etNewPassword != null) {
                    return ActivityChangePasswordBinding(
                        view as FrameLayout,
                        changePasswordSave,
                        etCurrentPassword,
                        etNewPassword
                    )
                }
            }
        }
        // getResourceName gives the full package:type/entry name, so a layout without
        // et_new_password produces a message ending in id/et_new_password.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setToolbarTitle(R.string.nav_change_password)
        val binding = requireBinding() as ActivityChangePasswordBinding
        binding.etNewPassword.setLabelText(getString(R.string.profile_new_password))
        binding.changePasswordSave.setOnClickListener(ClickDispatcher(this, 1))
        // Stays null when the starting intent carries no EXTRA_EMAIL string.
        email = intent.getStringExtra("EXTRA_EMAIL")
        // The activity is the lifecycle owner, so updates arrive only while it is at least started
        // and stop once it is destroyed.
        viewModel.accountStatus.observe(this, FunctionObserver(DispatchingLambda(this, 4), 1))
    }
}

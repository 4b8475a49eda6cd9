/*
 * Shows the reset-password screen. It inflates the layout, checks each required child view and
 * turns the instruction text into a two-colour sign-in link. It logs an analytics event when the
 * set-password button is tapped and closes once resetResult fires. The view model supplies both
 * the analytics tracker and the result holder.
 */
package com.seldevik.android.auth.password

import app.analytics2.AnalyticsEvent
import android.os.Bundle
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.widget.Button
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.viewbinding.ViewBindings
import com.seldevik.android.R
import com.seldevik.android.auth.CreatePasswordView
import com.seldevik.android.application.tracking.originParams
import org.koin.androidx.viewmodel.ext.android.viewModel
import screens.ScreenBinding
import com.seldevik.android.application.BaseActivity

class ResetPasswordActivity : BaseActivity() {

    lateinit var binding: ScreenBinding

    private val viewModel: ResetPasswordViewModel by viewModel()

    /**
     * Analytics parameters come from the launching intent, so origin data passed by the caller
     * ends up on the create-password event.
     */
    override fun trackScreen() {
        val model = viewModel
        val screenParams = originParams(intent)

        model.analyticsManager.logEvent(AnalyticsEvent.CREATE_PASSWORD, screenParams)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = layoutInflater.inflate(2131558443, null, false)
        // missingId always holds the id currently being looked up, and each view found advances it
        // to the next id. This way the single throw at the end names whichever required view was
        // absent.
        var missingId = 2131361967
        val setPassword = ViewBindings.findChildViewById<Button>(view, 2131361967)
        if (setPassword != null) {
            missingId = 2131361970
            val instruction = ViewBindings.findChildViewById<TextView>(view, 2131361970)
            if (instruction != null) {
                missingId = 2131362210
                val createPasswordView =
                    ViewBindings.findChildViewById<CreatePasswordView>(view, 2131362210)
                if (createPasswordView != null) {
                    val layout = view as FrameLayout
                    val screenBinding =
                        ScreenBinding(layout, setPassword, instruction, createPasswordView, 0)
                    setContentView(layout)

                    val text = getString(
                        R.string.auth_terms_explanation
                    )

                    val spanableText = SpannableString(
                        text + getString(
                            R.string.forgot_password_activity_sign_in
                        )
                    )

                    // Apply ForegroundColorSpan to the second part of the text
                    val red = ContextCompat.getColor(
                        this,
                        R.color.red
                    )
                    // The span starts at the length of the first string, so only the appended
                    // sign-in text turns red. For example, a 40-character explanation followed by
                    // 7 characters colours indices 40 to 47.
                    spanableText.setSpan(
                        ForegroundColorSpan(
                            red
                        ),
                        text.length,
                        spanableText.length,
                        0
                    )

                    // update the UI
                    instruction.text =
                        spanableText

                    // on signin click
                    instruction.setOnClickListener {
                        // Tapping the instruction closes this screen, which returns to the
                        // previous activity on the back stack.
                        finish()
                    }

                    setPassword.setOnClickListener {
                        trackScreen()
                    }

                    // binding is assigned only after every view is found; any missing view throws
                    // first and leaves the lateinit unset.
                    binding = screenBinding

                    viewModel.resetResult.observe(this) {
                        finish()
                    }
                    return
                }
            }
        }
        throw NullPointerException(
            "Missing required view with ID: " + view.resources.getResourceName(missingId)
        )
    }
}

/*
 * Lets the user edit the stored profile: first and last name, email, phone, birthday and email
 * opt-in. inflateBinding checks every required view. onCreate sets up the fields, disables save,
 * and loads the stored user into viewModel.user and its live data, which the registered handlers
 * consume. Text edits reported to afterTextChanged call updateSaveButtonState, which compares the
 * current field values with viewModel.user and enables save only when something differs. onStart
 * locks the email field for social-login accounts.
 */
package com.seldevik.android.feature.account

import account.ui.ContactInformationHandler
import account.ui.ContactInformationInjectBase
import account.ui.ObserverFunctionWrapper
import account.ui.ProfileViewModel
import account.ui.ScrollViewRunnable
import android.os.Bundle
import android.telephony.PhoneNumberFormattingTextWatcher
import android.text.Editable
import android.text.SpannableString
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.activity.viewModels
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import app.analytics2.AnalyticsEvent2
import app.events.SessionHelper
import app.lambda.LambdaDispatcher
import app.layout.binding.ActivityContactInformationBinding
import utils.DateUtils
import app.rewards.ClickDispatcher
import com.bumptech.glide.AppHelpers
import com.seldevik.android.R
import com.seldevik.android.views.DateInputField
import com.seldevik.android.views.TextField
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class ContactInformationActivity : ContactInformationInjectBase(), TextWatcher {

    val viewModel: ProfileViewModel by viewModels()
    /**
     * Formats the phone field as typed using US rules, so "5551234567" shows as "(555) 123-4567".
     * getPhoneNumberText keeps only the digits (DateUtils.normalizePhone) before it is compared.
     */
    private val phoneNumberWatcher = PhoneNumberFormattingTextWatcher("US")
    /**
     * updateSaveButtonState compares this with the stored user's birthday by plain equality, so
     * null differs from any stored non-null value.
     */
    var birthday: Long? = null

    override fun navigateToDestination() {
        viewModel.analyticsManager.trackScreen(AnalyticsEvent2.MY_PROFILE, buildOriginExtras())
    }

    override fun inflateBinding(): ViewBinding {
        // The root must be a FrameLayout, or the cast at the end throws ClassCastException.
        val view = layoutInflater.inflate(R.layout.activity_contact_information, null, false)
        // Id of the first required view that is missing, reported in the error
        var missingId = R.id.button_save
        val buttonSave = ViewBindings.findChildViewById<Button>(view, R.id.button_save)
        if (buttonSave != null) {
            missingId = R.id.checkbox_email_opt
            val checkboxEmailOpt = ViewBindings.findChildViewById<CheckBox>(view, R.id.checkbox_email_opt)
            if (checkboxEmailOpt != null) {
                missingId = R.id.dateInputField
                val dateInputField = ViewBindings.findChildViewById<DateInputField>(view, R.id.dateInputField)
                if (dateInputField != null) {
                    missingId = R.id.scroll_view_info
                    val scrollViewInfo = ViewBindings.findChildViewById<ScrollView>(view, R.id.scroll_view_info)
                    if (scrollViewInfo != null) {
                        missingId = R.id.text_field_email_address
                        val textFieldEmailAddress =
                            ViewBindings.findChildViewById<TextField>(view, R.id.text_field_email_address)
                        if (textFieldEmailAddress != null) {
                            missingId = R.id.text_field_first_name
                            val textFieldFirstName =
                                ViewBindings.findChildViewById<TextField>(view, R.id.text_field_first_name)
                            if (textFieldFirstName != null) {
                                missingId = R.id.text_field_last_name
                                val textFieldLastName =
                                    ViewBindings.findChildViewById<TextField>(view, R.id.text_field_last_name)
                                if (textFieldLastName != null) {
                                    missingId = R.id.text_field_phone
                                    val textFieldPhone =
                                        ViewBindings.findChildViewById<TextField>(view, R.id.text_field_phone)
                                    if (textFieldPhone != null) {
                                        missingId = R.id.text_view_helper
                                        // text_view_helper must exist but is not passed to the
                                        // binding, so only its presence is checked.
                                        if (ViewBindings.findChildViewById<TextView>(view, R.id.text_view_helper) != null) {
                                            missingId = R.id.tv_email_opt
                                            val tvEmailOpt =
                                                ViewBindings.findChildViewById<TextView>(view, R.id.tv_email_opt)
                                            if (tvEmailOpt != null) {
                                                return ActivityContactInformationBinding(
                                                    view as FrameLayout,
                                                    buttonSave,
                                                    checkboxEmailOpt,
                                                    dateInputField,
                                                    scrollViewInfo,
                                                    textFieldEmailAddress,
                                                    textFieldFirstName,
                                                    textFieldLastName,
                                                    textFieldPhone,
                                                    tvEmailOpt
                                                )
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // The message carries the full resource name, for example one ending in id/tv_email_opt
        // when only that view is absent.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    fun getEmailText(): String {
        return (requireBinding() as ActivityContactInformationBinding).textFieldEmailAddress.getText().toString()
            .trim().lowercase()
    }

    /**
     * Leading and trailing spaces are dropped here and in getLastNameText, so the compared value
     * excludes surrounding spaces.
     */
    fun getFirstNameText(): String {
        return (requireBinding() as ActivityContactInformationBinding).textFieldFirstName.getText().toString().trim()
    }

    fun getLastNameText(): String {
        return (requireBinding() as ActivityContactInformationBinding).textFieldLastName.getText().toString().trim()
    }

    fun getPhoneNumberText(): String {
        // The value is trimmed before it is normalized. updateSaveButtonState compares this
        // result, not the formatted display text, with mobileNumber.
        return DateUtils.normalizePhone((requireBinding() as ActivityContactInformationBinding).textFieldPhone.getText().toString().trim())
    }

    /**
     * Returns an error message, or an empty string when the name is valid. "" gives require_name,
     * a 21-character name gives no_more_than_twenty, and 1 to 20 characters give "".
     */
    fun validateName(name: String): String {
        return when {
            name.isEmpty() -> getString(R.string.require_name)
            name.length > 20 -> getString(R.string.no_more_than_twenty)
            else -> ""
        }
    }

    override fun afterTextChanged(editable: Editable?) {
        // Runs after each text change in a field this activity watches, so the save button follows
        // every edit.
        updateSaveButtonState(this)
    }

    /**
     * Required by TextWatcher; only afterTextChanged does any work.
     */
    override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setToolbarTitle(R.string.nav_profile)
        // The binding is read only after super.onCreate returns. The cast fails unless
        // inflateBinding produced an ActivityContactInformationBinding.
        val binding = requireBinding() as ActivityContactInformationBinding
        val privacyUrl = getString(R.string.privacy_policy)
        val emailOptInStr = SessionHelper(this, R.string.sign_up_enroll_in_email)
        // Each occurrence of the privacy_policy string inside the sign_up_enroll_in_email text
        // gets a click handler and is then bolded. The resulting third value is shown as a
        // SpannableString.
        emailOptInStr.highlightOccurrences(privacyUrl, LambdaDispatcher(this, 5))
        emailOptInStr.boldOccurrences(privacyUrl)
        binding.tvEmailOpt.text = emailOptInStr.third as SpannableString?
        binding.tvEmailOpt.movementMethod = LinkMovementMethod.getInstance()
        binding.buttonSave.setOnClickListener(ClickDispatcher(this, 2))
        binding.textFieldFirstName.setMaxLength(50)
        binding.textFieldLastName.setMaxLength(50)
        binding.textFieldPhone.attachWatcher(phoneNumberWatcher)
        // The limit counts the formatting characters the watcher inserts; for example, "(212)
        // 555-0199" uses 14 of the 16.
        binding.textFieldPhone.setMaxLength(16)
        (requireBinding() as ActivityContactInformationBinding).buttonSave.isEnabled = false

        if (intent.getBooleanExtra("extra.scroll", false)) {
            // Posted rather than run now, so it runs from the message queue after onCreate has
            // returned.
            binding.scrollViewInfo.post(ScrollViewRunnable(binding.scrollViewInfo, 0))
        }

        // Both observers have the activity as owner, so they receive values only while it is at
        // least started.
        viewModel.userLiveData.observe(this, ObserverFunctionWrapper(ContactInformationHandler(this, 0), 0))
        viewModel.updateResult.observe(this, ObserverFunctionWrapper(ContactInformationHandler(this, 1), 0))
        // viewModel.user is set before posting, so updateSaveButtonState has a baseline to compare
        // against. With no stored user nothing is posted and save stays disabled, because a null
        // user makes isModified false.
        val user = viewModel.observableDatabase.fetchUser()
        if (user != null) {
            viewModel.user = user
            // postValue hands the value to the main thread for later delivery rather than
            // delivering it at once.
            viewModel.userLiveData.postValue(user)
        }
    }

    override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
    }

    companion object {

        // Save is enabled only when some entered value differs from the stored user
        @JvmStatic
        fun updateSaveButtonState(activity: ContactInformationActivity) {
            val firstName = activity.getFirstNameText()
            val lastName = activity.getLastNameText()
            val email = activity.getEmailText()
            val birthday = activity.birthday
            val phone = activity.getPhoneNumberText()
            val contactViaEmail = (activity.requireBinding() as ActivityContactInformationBinding).checkboxEmailOpt.isChecked

            // A single difference is enough to enable save. Text values go through
            // AppHelpers.differs, while birthday and the email checkbox use plain equality; for
            // example, only ticking the checkbox when the stored contactViaEmail is false enables
            // save.
            val isModified = activity.viewModel.user?.let {
                AppHelpers.differs(firstName, it.firstName) ||
                        AppHelpers.differs(lastName, it.lastName) ||
                        AppHelpers.differs(email, it.email) ||
                        birthday != it.birthday ||
                        AppHelpers.differs(phone, it.mobileNumber) ||
                        contactViaEmail != it.contactViaEmail
            } ?: false
            (activity.requireBinding() as ActivityContactInformationBinding).buttonSave.isEnabled =
                isModified
        }
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start. For social-login accounts the email field shows the
        // signed_up_google helper and is disabled with a gray background; nothing here re-enables
        // it.
        if (viewModel.isSocialLogin.value as Boolean) {
            val textFieldEmail = (requireBinding() as ActivityContactInformationBinding).textFieldEmailAddress
            textFieldEmail.helperText.run {
                visibility = View.VISIBLE
                setText(R.string.signed_up_google)
            }
            textFieldEmail.editText.isEnabled = false
            textFieldEmail.editText.setBackgroundResource(R.drawable.gray_rounded_disabled)
        }
    }
}

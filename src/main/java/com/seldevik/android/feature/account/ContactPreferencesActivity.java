/*
 * Lets the user edit an email address, a mobile number, an opt-in for each, and the
 * push-notification setting, and enables saving only when something differs from the stored
 * values. createStateObservable combines the profile stream with the push store into a
 * ContactPreferencesState. populateForm copies that state into the widgets, and onFormUpdated
 * compares the widgets against it to toggle the save button. saveForm stores the push setting at
 * once, then validates the email and mobile fields and sends a profile update off the main thread,
 * reporting the result in a dialog. While no state exists, the pushEnabled field is the push
 * baseline.
 */
package com.seldevik.android.feature.account;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.UnderlineSpan;
import android.util.Patterns;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.amazonaws.services.cognitoidentityprovider.model.AliasExistsException;
import com.seldevik.android.R;
import com.seldevik.android.push.PushPreferenceStore;
import com.seldevik.android.push.PushRegistration;
import com.seldevik.android.data.account.profile.CertificateRepository;
import com.seldevik.android.data.account.profile.ContactInfo;
import com.seldevik.android.data.account.profile.ProfileUpdateRequest;
import com.seldevik.android.data.account.profile.RedeemCashData;
import com.seldevik.android.data.account.remote.ProfileUpdateService;
import com.seldevik.android.data.account.ContactPreferencesState;
import com.seldevik.android.application.injection.ActivityComponent;
import com.seldevik.android.application.tracking.TrackingKt;
import com.seldevik.android.dialogs.AlertDialogs;
import com.seldevik.android.util.PhoneNumberFormatter;
import com.seldevik.android.util.Resource;
import com.seldevik.android.feature.common.WebViewActivity;
import app.config.UrlProvider;
import app.webview.StaticPage;

import retrofit2.HttpException;

public class ContactPreferencesActivity extends BaseInjectedActivity<ContactPreferencesState> {
    @BindView(R.id.form_save_button)
    Button saveButton;
    @BindView(R.id.contact_preferences_email_container)
    View emailContainer;
    @BindView(R.id.contact_preferences_mobile_container)
    View mobileContainer;
    @BindView(R.id.contact_preferences_email)
    EditText emailEditText;
    @BindView(R.id.contact_preferences_contact_via_email)
    CheckBox emailCheckBox;
    @BindView(R.id.contact_preferences_mobile_number)
    EditText mobileEditText;
    @BindView(R.id.contact_preferences_contact_via_text)
    CheckBox mobileCheckbox;
    @BindView(R.id.contact_preferences_push_notifications)
    Switch pushNotificationsSwitch;
    @BindView(R.id.contact_preferences_privacy_policy)
    TextView privacyPolicyTV;

    public UrlProvider shopConfig;
    public com.google.i18n.phonenumbers.PhoneNumberUtil phoneNumberUtil;
    public PushPreferenceStore pushPreferenceStore;
    public ProfileUpdateService profileUpdateService;
    public CertificateRepository preferencesRepository;

    // Last push state read from the store or saved by the user.
    boolean pushEnabled = false;
    @Override
    public final Intent getParentIntent() {
        return null;
    }
    @Override
    public final int getLayoutResId() {
        return R.layout.contact_preferences_activity;
    }
    @Override
    public final void trackScreen() {
        tracker.trackScreen("Contact_Preferences", null);
    }
    @Override
    protected final void injectComponent(ActivityComponent component) {
        component.inject(this);
    }
    @Override
    protected final int getTitleResId() {
        return R.string.nav_notification_settings;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Keeps pushEnabled and the switch in step with the stored push preference; this
        // subscription goes into destroyDisposables, not pauseDisposables as in onResume.
        destroyDisposables.add(pushPreferenceStore.observeEnabled().subscribe(this::applyPushState));

        // Begins with a null state; while currentState is null, populateForm and onFormUpdated
        // take their null-state branches and fall back on pushEnabled.
        setState((ContactPreferencesState) null);
    }

    /**
     * Setting the switch fires its checked-change listener from the view binding, which calls
     * onFormUpdated, so a store update also re-evaluates the save button.
     */
    private void applyPushState(Boolean enabled) throws Exception {
        pushEnabled = enabled;
        pushNotificationsSwitch.setChecked(enabled);
    }

    @Override
    protected final io.reactivex.Observable<ContactPreferencesState> createStateObservable() {
        // Only profile resources whose data is non-null pass hasEmail, and distinctUntilChanged
        // drops repeats of an equal Resource before it is unwrapped to its ContactInfo.
        io.reactivex.Observable<ContactInfo> emailResources =
                profileRepository
                        .observeProfile()
                        .filter(ContactPreferencesActivity::hasEmail)
                        .distinctUntilChanged()
                        .map(Resource::getData);

        io.reactivex.Observable<Boolean> pushObservable = pushPreferenceStore.observeEnabled().distinctUntilChanged();

        // combineLatest emits nothing until both streams have produced a value, then a new state
        // each time either changes; e.g. push true with no profile yet gives no state, and a later
        // profile emission yields a state with pushEnabled true.
        return io.reactivex.Observable.combineLatest(emailResources, pushObservable, ContactPreferencesActivity::buildState);
    }

    private static boolean hasEmail(Resource emailResources) throws Exception {
        return emailResources.getData() != null;
    }

    private static ContactPreferencesState buildState(ContactInfo contactInfo, Boolean enabled)
            throws Exception {
        return new ContactPreferencesState(contactInfo, enabled);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }
    @Override
    public void onResume() {
        super.onResume();
        // The account-status subscription lives only between resume and pause.
        pauseDisposables.add(preferencesRepository.observeState().subscribe(this::showAccountVisibility));

        /*
        * Make the privacy policy underlined
        * */
        SpannableString spanString = new SpannableString(getResources().getString(R.string.privacy_policy_period));
        // The span runs from 0 to the full length, so the whole privacy-policy text is underlined;
        // it is rebuilt on every resume.
        spanString.setSpan(new UnderlineSpan(), 0, spanString.length(), 0);
        privacyPolicyTV.setText(spanString);
    }

    private void showAccountVisibility(RedeemCashData.AccountStatus accountStatus) {
        // Only SIGNED_IN shows the email and mobile sections; any other status hides them with
        // GONE, so they take no space.
        boolean hasEmail = accountStatus == RedeemCashData.AccountStatus.SIGNED_IN;
        emailContainer.setVisibility(hasEmail ? View.VISIBLE : View.GONE);
        mobileContainer.setVisibility(hasEmail ? View.VISIBLE : View.GONE);
    }
    @OnClick(R.id.contact_preferences_privacy_policy)
    void launchPrivacyPolicy() {
        // Opens the privacy policy directly; unlike openPrivacyPolicy, this records no
        // screen-tracking call.
        startActivity(WebViewActivity.createWebViewIntent(this, StaticPage.PRIVACY_POLICY));
    }

    @OnClick(R.id.form_save_button)
    @Override
    protected void saveForm() {
        /*
        * Push notification settings
        * */
        boolean push = pushNotificationsSwitch.isChecked();

        // Recording the new value here makes it the baseline that onFormUpdated compares against
        // while there is no state.
        pushEnabled = push;

        // Failures while saving the push preference are ignored
        try {
            // The push value is saved when PushRegistration.get() emits. This runs before any
            // field validation, so the push setting is stored even when the email or mobile check
            // below fails.
            PushRegistration.get().subscribe(
                    (io.reactivex.functions.Consumer) new PushPreferenceStore.SaveEnabledConsumer(pushPreferenceStore, push));
        } catch (Exception e) {
        }

        String extra = push ? "on" : "off";
        // The event parameter is "on" or "off", matching the switch at save time.
        tracker.trackEvent("Push_Notifications", TrackingKt.trackingParam("Notifications", extra));

        /*
        * Email & mobile settings
        * */
        if (currentState == null || currentState.contactInfo == null) {
            // Without contact info only the push setting applies, so saving ends here after the
            // save-button state is refreshed.
            onFormUpdated();
            return;
        }

        // Checks run in a fixed order and stop at the first failure, so at most one field shows an
        // error. For example, email "abc" fails the format check and the mobile number is never
        // checked. An empty email passes the format check, then the mobile number is validated,
        // and only after that is the email reported as required.
        boolean hasError = false;

        String email = emailEditText.getText().toString();

        if (!TextUtils.isEmpty(email)
                && !Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            emailEditText.setError(getString(R.string.profile_invalid_field));
            hasError = true;
        }

        if (hasError) return;

        if (!PhoneNumberFormatter.isValid(mobileEditText.getText().toString(), phoneNumberUtil)) {
            hasError = true;
            mobileEditText.setError(getString(R.string.profile_invalid_field));
        }

        if (hasError) return;

        // A whitespace-only email never gets here, because the untrimmed format check above
        // already rejects it; in practice this catches the empty field.
        if (TextUtils.isEmpty(emailEditText.getText().toString().trim())) {
            emailEditText.setError(getString(R.string.profile_required_field_warning,
                    getString(R.string.profile_error_prefix_email)));
            hasError = true;
        }

        if (hasError) return;

        // The button stays disabled after success or error until a later form change calls
        // onFormUpdated.
        setSaveEnabled(false);

        showProgress();

        ProfileUpdateRequest.ProfileUpdateRequestBuilder profile =
                new ProfileUpdateRequest.ProfileUpdateRequestBuilder();

        // Values are sent as typed, without trimming; the mobile number is taken in the same form
        // the edit text shows.
        profile.setEmail(emailEditText.getText().toString());
        profile.setEmailOptIn(emailCheckBox.isChecked());
        profile.setMobile(mobileEditText.getText().toString());
        profile.setMobileOptIn(mobileCheckbox.isChecked());

        final ContactPreferencesActivity activity = this;
        // The request runs on the io scheduler and both callbacks run on the main thread, so they
        // may touch views; the disposable is held in destroyDisposables.
        destroyDisposables.add(profileUpdateService.updateProfile(profile.request)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(activity::onUpdateSuccess, activity::onUpdateError));
    }

    private void onUpdateSuccess(Boolean enabled) throws Exception {
        hideProgress();
        AlertDialogs.create(this, "Success", "Your info has been updated").show();
    }

    private void onUpdateError(Throwable throwable) throws Exception {
        hideProgress();
        // Either a Cognito AliasExistsException or an HTTP 409 response is treated as the email
        // being taken, and the message names the email as currently typed; any other error shows
        // its localized message.
        if (throwable instanceof AliasExistsException ||
                (throwable instanceof HttpException && ((HttpException) throwable).code() == 409)) {
            AlertDialogs.create(this, "Error", "Customer " + emailEditText.getText().toString() + " already exists").show();
        } else {
            AlertDialogs.create(this, "Error", throwable.getLocalizedMessage()).show();
        }
    }

    @OnClick(R.id.contact_preferences_email_info)
    void profileEmailInfoClicked() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);

        // OK only closes the dialog, since its listener is null, while the negative button opens
        // the privacy policy; the disclaimer screen is tracked before the dialog appears.
        builder.setTitle(getString(R.string.email_disclaimer));
        builder.setMessage(getString(R.string.email_disclaimer_text));
        builder.setPositiveButton(getString(R.string.dialog_ok), null);
        builder.setNegativeButton(getString(R.string.privacy_policy), this::openPrivacyPolicy);
        tracker.trackScreen("Email_Disclaimer", null);
        builder.show();
    }

    private void openPrivacyPolicy(DialogInterface dialog, int which) {

        // Tracks the privacy-policy screen before launching, unlike launchPrivacyPolicy.
        Intent intent = WebViewActivity.createWebViewIntent(this, StaticPage.PRIVACY_POLICY);
        tracker.trackScreen("Privacy_Policy", null);
        startActivity(intent);
    }

    @OnClick(R.id.contact_preferences_mobile_number_info)
    void profileMobileInfoClicked() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);

        // This shows the same disclaimer text as handleContactViaText, but here the negative
        // button opens the terms page and no checkbox is changed.
        builder.setTitle(getString(R.string.profile_mobile_disclaimer_header));
        builder.setMessage(getString(R.string.profile_mobile_disclaimer_message));
        builder.setPositiveButton(android.R.string.ok, null);
        builder.setNegativeButton(R.string.profile_mobile_disclaimer_terms, this::openTermsPage);
        tracker.trackScreen("Mobile_Number_Disclaimer", null);
        builder.show();
    }

    private void openTermsPage(DialogInterface dialog, int which) {
        Intent intent = WebViewActivity.createWebViewIntent(this, StaticPage.TERMS_AND_CONDITIONS);
        tracker.trackScreen("Terms_and_Conditions", null);
        startActivity(intent);
    }

    private void onMobileDisclaimerCancel(DialogInterface dialog, int which) {
        // This is the cancel action of the opt-in dialog in handleContactViaText; unchecking fires
        // the checkbox listener again with false, which only re-runs onFormUpdated.
        mobileCheckbox.setChecked(false);
    }

    @OnTextChanged(value = {
            R.id.contact_preferences_email,
            R.id.contact_preferences_mobile_number
    }, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    @OnCheckedChanged({
            R.id.contact_preferences_contact_via_email,
            R.id.contact_preferences_contact_via_text,
            R.id.contact_preferences_push_notifications
    })
    @Override
    protected void onFormUpdated() {
        // Returns early while the inherited isPopulating flag is set, so widget changes made
        // during populating do not toggle the save button.
        if (isPopulating) return;

        // Texting opt-in needs a number: with an empty mobile field the checkbox is disabled and
        // unchecked. Unchecking triggers one more onFormUpdated through its listener, which finds
        // it already unchecked and changes nothing further.
        boolean hasContactNumber = !TextUtils.isEmpty(mobileEditText.getText().toString());
        mobileCheckbox.setEnabled(hasContactNumber);

        if(!hasContactNumber) {
            mobileCheckbox.setChecked(false);
        }

        ContactPreferencesState state = currentState;
        if (state == null || state.contactInfo == null) {
            // Without contact info only the push switch can differ from the saved state
            if(state != null && pushNotificationsSwitch.isChecked() != state.pushEnabled) {
                setSaveEnabled(true);
            } else if (state == null && pushEnabled != pushNotificationsSwitch.isChecked()) {
                setSaveEnabled(true);
            } else {
                setSaveEnabled(false);
            }
            return;
        }

        // Any single differing field enables saving. The mobile text is compared with the
        // formatted stored number, the same form populateForm puts in the field, so an untouched
        // field counts as unchanged.
        if (hasChanged(emailEditText.getText().toString(), state.contactInfo.getEmail())) {
            setSaveEnabled(true);
        } else if (emailCheckBox.isChecked() != state.contactInfo.getEmailOptIn()) {
            setSaveEnabled(true);
        } else if (hasChanged(mobileEditText.getText().toString(), getMobileNumber())) {
            setSaveEnabled(true);
        } else if (state.contactInfo.getMobileOptIn() != mobileCheckbox.isChecked()) {
            setSaveEnabled(true);
        } else if (pushNotificationsSwitch.isChecked() != state.pushEnabled) {
            setSaveEnabled(true);
        } else {
            setSaveEnabled(false);
        }
    }

    private void setSaveEnabled(boolean enabled) {
        // The disabled state also turns the button gray; the enabled state gives it the dark
        // color.
        if (enabled) {
            saveButton.setEnabled(true);
            saveButton.setBackgroundColor(ContextCompat.getColor(this, R.color.ff_rebrand_text_black));
        } else {
            saveButton.setEnabled(false);
            saveButton.setBackgroundColor(ContextCompat.getColor(this, R.color.french_gray));
        }
    }

    @Override
    protected final void populateForm() {
        ContactPreferencesState state = currentState;
        // No contact info clears every field; the push switch shows the last known push state.
        if (state == null || state.contactInfo == null) {
            emailEditText.setText(null);
            emailCheckBox.setChecked(false);
            mobileEditText.setText(null);
            mobileCheckbox.setChecked(false);
            pushNotificationsSwitch.setChecked(pushEnabled);
            return;
        }

        // Fills every widget from the state, showing the mobile number formatted; each setText or
        // setChecked also fires the bound listeners.
        emailEditText.setText(state.contactInfo.getEmail());
        emailCheckBox.setChecked(state.contactInfo.getEmailOptIn());
        mobileEditText.setText(getMobileNumber());
        mobileCheckbox.setChecked(state.contactInfo.getMobileOptIn());
        pushNotificationsSwitch.setChecked(state.pushEnabled);
    }

    private String getMobileNumber() {
        // Requires currentState and its contactInfo to be non-null; both callers check this first.
        return PhoneNumberFormatter.format(currentState.contactInfo.getMobile());
    }

    @OnCheckedChanged(R.id.contact_preferences_contact_via_text)
    void handleContactViaText(boolean isChecked) {
        if (isPopulating) return;

        // Only checking the box shows the disclaimer, and unchecking does nothing here. The dialog
        // cannot be cancelled, so the user must either accept, which leaves the box checked, or
        // cancel, which unchecks it through onMobileDisclaimerCancel.
        if (isChecked) {
            tracker.trackScreen("Mobile_Number_Disclaimer", null);

            final AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(getString(R.string.profile_mobile_disclaimer_header));
            builder.setMessage(getString(R.string.profile_mobile_disclaimer_message));
            builder.setPositiveButton(getString(R.string.profile_mobile_disclaimer_accept), null);
            builder.setNegativeButton(getString(android.R.string.cancel), this::onMobileDisclaimerCancel);
            builder.setCancelable(false);
            builder.show();
        }
    }
}

/*
 * Runs a two-step rewards signup form inside JoinRewardsActivity: step one collects first name,
 * last name and email, and step two collects postal code, password, confirmation and terms
 * agreement. The join button calls validateJoin, which returns a Bundle of per-field error codes.
 * A valid step one advances joinDepth and redraws through setupLayout, and a valid step two asks
 * for confirmation before processSignup sends every field to the application's signupUser. An
 * invalid result is turned into a single dialog by processSignupError, and server replies come
 * back through signupHandler or signupErrorListener. joinDepth is the shared state read by
 * setupLayout and validateJoin and reset by goBack, and all of it needs mRoot inflated first.
 */
package com.seldevik.android.fragments;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.seldevik.android.FFApplication;
import com.seldevik.android.JoinRewardsActivity;
import com.seldevik.android.R;
import com.seldevik.android.api.APIV2Response;
import com.seldevik.android.api.ResponseHandler;
import com.seldevik.android.api.response.SignupResponse;
import com.seldevik.android.dialogs.CongratsDialog;
import com.seldevik.android.utils.FFAnalyticsOptions;
import com.seldevik.android.utils.Global;
import com.google.gson.Gson;
import com.dorririx.android.analytics.AnalyticsOptions;
import com.dorririx.android.analytics.BaseTrackableFragment;
import com.dorririx.android.utils.DialogUtils;
import com.dorririx.android.utils.HelperTextUtils;
import com.dorririx.android.utils.Utils;

public class JoinRewardsFragment extends BaseTrackableFragment {

    /**
     * Inflated layout root; every field lookup in this fragment goes through it, so onCreateView
     * must have set it before setupLayout, validateJoin or either network callback runs.
     */
    public View mRoot;
    Button joinButton;

    /**
     * Bundle keys shared by validateJoin and processSignupError; JOIN_VALID holds the overall
     * result, and an error key is present only when that field failed, holding JOIN_ERROR_EMPTY or
     * JOIN_ERROR_INVALID.
     */
    final String JOIN_VALID = "join_validity";
    final String JOIN_ERROR_EMAIL = "error_email";
    final String JOIN_ERROR_FIRST = "error_first";
    final String JOIN_ERROR_LAST = "error_last";
    final String JOIN_ERROR_ZIP = "error_zipcode";
    final String JOIN_ERROR_TERMS = "error_terms";
    final String JOIN_ERROR_PASSWORD = "error_password";
    final String JOIN_ERROR_TYPE = "JOIN_error_type";
    final int STEP1 = 1;
    final int STEP2 = 2;
    /**
     * Error codes separate a blank field (0) from one that has text but fails its check (1), which
     * chooses between "required" and "invalid" wording.
     */
    final int JOIN_ERROR_EMPTY = 0;
    final int JOIN_ERROR_INVALID = 1;
    /**
     * Current form step; starts at STEP1, becomes STEP2 after a valid first click, and goBack
     * returns it to STEP1.
     */
    public int joinDepth = STEP1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the root's XML layout params are not resolved against
        // the container.
        mRoot = inflater.inflate(R.layout.frag_join_signup, null);
        Typeface tfNormal = HelperTextUtils.getTypeface(getActivity(), Global.FONT.NORMAL.path);
        Typeface tfTight = HelperTextUtils.getTypeface(getActivity(), Global.FONT.TIGHT.path);

        // The tight face goes on the join layout and the normal face on the field group; the title
        // and the two link buttons then get their own faces set explicitly.
        Utils.doFonts(mRoot.findViewById(R.id.join_layout), tfTight);
        Utils.doFonts(mRoot.findViewById(R.id.join_fields), tfNormal);

        ((TextView)mRoot.findViewById(R.id.title1)).setTypeface(HelperTextUtils.getTypeface(getActivity(), Global.FONT.ITALIC.path));
        ((Button)mRoot.findViewById(R.id.join_button_privacy)).setTypeface(tfNormal);
        ((Button)mRoot.findViewById(R.id.join_button_terms)).setTypeface(tfNormal);

        joinButton = (Button)mRoot.findViewById(R.id.join_button_join);

        // setupLayout reads mRoot and joinButton, so it runs only after both are assigned.
        setupLayout();
        return mRoot;
    }

    /**
     * Redraws the form for joinDepth and attaches every click listener; because setOnClickListener
     * replaces the previous listener, calling this again on each step change does not stack
     * handlers.
     */
    private void setupLayout() {
        ((TextView)mRoot.findViewById(R.id.title)).setText(R.string.join_step);
        // Step one labels the button "next" and step two "join now"; in step one the terms block
        // is INVISIBLE rather than GONE, so it still keeps its space.
        joinButton.setText(joinDepth == STEP1 ? R.string.join_next : R.string.join_now);
        mRoot.findViewById(R.id.join_terms_container).setVisibility(joinDepth == STEP2 ? View.VISIBLE : View.INVISIBLE);

        // Only one field group shows at a time; the hidden group is GONE but its EditTexts keep
        // their text, which lets processSignup read step-one values while step two is on screen.
        if (joinDepth == STEP1) {
            mRoot.findViewById(R.id.join_fields_1).setVisibility(View.VISIBLE);
            mRoot.findViewById(R.id.join_fields_2).setVisibility(View.GONE);
        } else {
            mRoot.findViewById(R.id.join_fields_1).setVisibility(View.GONE);
            mRoot.findViewById(R.id.join_fields_2).setVisibility(View.VISIBLE);
        }

        joinButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Validation covers only the fields of the current step.
                Bundle validation = validateJoin();
                if (validation.getBoolean(JOIN_VALID)) {
                    if (joinDepth == STEP1) {
                        // A valid step one only moves to step two and redraws; nothing is sent
                        // yet.
                        joinDepth = STEP2;
                        setupLayout();
                    } else {
                        // A valid step two first asks for confirmation; processSignup runs only
                        // when the user picks OK, and cancel leaves the form unchanged.
                        DialogUtils.showDialog(getActivity(), R.string.hello, R.string.popup_login, R.string.ok, new DialogUtils.DialogAction() {
                            @Override
                            public void execute() {
                                processSignup();
                            }
                        }, R.string.cancel, null);

                    }
                } else {
                    processSignupError(validation);
                }
            }
        });

        // Privacy and terms buttons open fixed pages through the host's openWebActivity, so the
        // host must be a JoinRewardsActivity or the cast throws.
        Button buttonPrivacy = (Button)mRoot.findViewById(R.id.join_button_privacy);
        buttonPrivacy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String URL = "http://www.shoestore.example/mobile/MobileContentPage.aspx?shoprecord=privacy&partnerID=mobApp";
                ((JoinRewardsActivity)getActivity()).openWebActivity(URL);
            }
        });

        Button buttonTerms = (Button)mRoot.findViewById(R.id.join_button_terms);
        buttonTerms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String URL = "http://www.shoestore.example/mobile/MobileContentPage.aspx?shoprecord=terms_of_use&partnerID=mobApp#rewards-terms";
                ((JoinRewardsActivity)getActivity()).openWebActivity(URL);
            }
        });

        // Info dialog about email use; its positive button opens the same privacy page as
        // buttonPrivacy, and OK only closes it.
        ImageButton infoButton = (ImageButton)mRoot.findViewById(R.id.join_info_button);
        infoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUtils.showDialog(getActivity(), R.string.email_disclaimer, R.string.email_disclaimer_text,
                        R.string.email_disclaimer_privacy, new DialogUtils.DialogAction() {
                    @Override
                    public void execute() {
                        ((JoinRewardsActivity)getActivity()).openWebActivity("http://www.shoestore.example/mobile/MobileContentPage.aspx?shoprecord=privacy&partnerID=mobApp");
                    }
                }, R.string.ok, null);
            }
        });
    }

    /**
     * Shows the loading dialog, then passes last name, first name, email, postal code, password
     * and confirmation, in that order, to signupUser; whichever of signupHandler or
     * signupErrorListener is called hides the dialog again.
     */
    public void processSignup() {
        ((JoinRewardsActivity) getActivity()).showLoadingDialog();
        ((FFApplication) ((JoinRewardsActivity) getActivity()).getApp()).signupUser(getActivity().getApplicationContext(),
                ((EditText) mRoot.findViewById(R.id.join_last_name)).getText().toString(),
                ((EditText) mRoot.findViewById(R.id.join_first_name)).getText().toString(),
                ((EditText) mRoot.findViewById(R.id.join_email)).getText().toString(),
                ((EditText) mRoot.findViewById(R.id.join_postal)).getText().toString(),
                ((EditText) mRoot.findViewById(R.id.join_password)).getText().toString(),
                ((EditText) mRoot.findViewById(R.id.join_password_confirm)).getText().toString(),
                signupHandler, signupErrorListener);
    }

    /**
     * Builds one dialog from a validation Bundle: each failed field appends a line, empty or
     * invalid picking the wording, with a newline only once text exists. For example, blank email
     * and blank last name give the email "required" line, a newline, then the last-name "required"
     * line, titled "sorry".
     */
    public void processSignupError(Bundle validation) {
        String errorMsg = "";
        String errorTitle = "";
        if (validation.containsKey(JOIN_ERROR_EMAIL)) {
            errorMsg += (validation.getInt(JOIN_ERROR_EMAIL) == JOIN_ERROR_INVALID) ?
                    getString(R.string.ve_email_invalid) : getString(R.string.ve_field_required, getString(R.string.email));
            errorTitle = getString(R.string.sorry);
        }
        if (validation.containsKey(JOIN_ERROR_FIRST)) {
            if (errorMsg.length() > 0) errorMsg += "\n";

            errorMsg += (validation.getInt(JOIN_ERROR_FIRST) == JOIN_ERROR_INVALID) ?
                    getString(R.string.ve_field_invalid, getString(R.string.first_name)) : getString(R.string.ve_field_required, getString(R.string.first_name));

            errorTitle = getString(R.string.sorry);
        }
        if (validation.containsKey(JOIN_ERROR_LAST)){
            if (errorMsg.length() > 0) errorMsg += "\n";

            errorMsg += (validation.getInt(JOIN_ERROR_LAST) == JOIN_ERROR_INVALID) ?
                    getString(R.string.ve_field_invalid, getString(R.string.last_name)) : getString(R.string.ve_field_required, getString(R.string.last_name));

            errorTitle = getString(R.string.sorry);
        }
        // Only an invalid postal code adds a line, since validateJoin never records a blank one.
        if (validation.containsKey(JOIN_ERROR_ZIP)){
            if (validation.getInt(JOIN_ERROR_ZIP) == JOIN_ERROR_INVALID) {
                if (errorMsg.length() > 0) errorMsg += "\n";
                errorMsg += getString(R.string.ve_field_invalid, getString(R.string.zip));

                errorTitle = getString(R.string.sorry);
            }
        }
        if (validation.containsKey(JOIN_ERROR_PASSWORD)){
            if (errorMsg.length() > 0) errorMsg += "\n";

            errorMsg += (validation.getInt(JOIN_ERROR_PASSWORD) == JOIN_ERROR_INVALID) ?
                    getString(R.string.ve_password_mismatch) : getString(R.string.ve_field_required, getString(R.string.join_password));

            errorTitle = getString(R.string.sorry);
        }

        // A terms error replaces the whole message instead of appending and sets its own title, so
        // with the box unchecked any postal or password lines from the same click are not shown.
        if (validation.containsKey(JOIN_ERROR_TERMS)){
            if (validation.getInt(JOIN_ERROR_TERMS) == JOIN_ERROR_INVALID) {
                errorMsg = getString(R.string.signup_error_terms);
            }
            errorTitle = getString(R.string.signup_error_terms_title);
        }

        DialogUtils.showDialog(getActivity(), errorTitle, errorMsg, R.string.ok, null);
    }

    /**
     * Checks only the current step's fields and returns a Bundle whose JOIN_VALID is true when
     * nothing failed; several fields can fail in one call, each adding its own key.
     */
    public Bundle validateJoin() {
        Bundle errors = new Bundle();
        boolean valid = true;

        if (joinDepth == STEP1) {

            String firstName = ((EditText)mRoot.findViewById(R.id.join_first_name)).getText().toString();
            String lastName = ((EditText)mRoot.findViewById(R.id.join_last_name)).getText().toString();
            String email = ((EditText)mRoot.findViewById(R.id.join_email)).getText().toString();

            // An empty email is reported as empty; any other text rejected by validateEmail is
            // reported as invalid.
            boolean emailValid = HelperTextUtils.validateEmail(email);
            if (!emailValid) {
                valid = false;
                errors.putBoolean(JOIN_VALID, false);
                errors.putInt(JOIN_ERROR_EMAIL, email.length() < 1 ? JOIN_ERROR_EMPTY : JOIN_ERROR_INVALID);
            }
            // Names only need to be non-empty; there is no format check, so an invalid code is
            // never produced for them.
            if (lastName == null || lastName.length() < 1) {
                valid = false;
                errors.putInt(JOIN_ERROR_LAST, JOIN_ERROR_EMPTY);
            }
            if (firstName == null || firstName.length() < 1) {
                valid = false;
                errors.putInt(JOIN_ERROR_FIRST, JOIN_ERROR_EMPTY);
            }
        } else {

            String password = ((EditText)mRoot.findViewById(R.id.join_password)).getText().toString();
            String confirm = ((EditText)mRoot.findViewById(R.id.join_password_confirm)).getText().toString();
            String zipCode = ((EditText)mRoot.findViewById(R.id.join_postal)).getText().toString();
            boolean termsAgree = ((CheckBox) mRoot.findViewById(R.id.join_terms_agree)).isChecked();

            // Postal code is optional: blank passes, one to four characters fail as invalid, and
            // five or more pass. For example "1234" fails and "12345" passes, with no check of the
            // characters themselves.
            if (zipCode != null && zipCode.length() >= 1) {
                if (zipCode.length() < 5) {
                    valid = false;
                    errors.putInt(JOIN_ERROR_ZIP, JOIN_ERROR_INVALID);
                }
            }

            if (!termsAgree) {
                valid = false;
                errors.putInt(JOIN_ERROR_TERMS, JOIN_ERROR_INVALID);
            }

            // An empty password is reported as empty; otherwise the confirmation must match
            // exactly and case-sensitively, so "abc" against "abC" is invalid.
            if (password == null || password.length() < 1) {
                valid = false;
                errors.putInt(JOIN_ERROR_PASSWORD, JOIN_ERROR_EMPTY);
            } else if (!password.equals(confirm)) {
                valid = false;
                errors.putInt(JOIN_ERROR_PASSWORD, JOIN_ERROR_INVALID);
            }
        }

        // Written last so the flag reflects every check above.
        errors.putBoolean(JOIN_VALID, valid);
        return errors;
    }


    /**
     * Returns the form to step one and redraws; text typed in step two stays in its fields.
     */
    public void goBack() {
        joinDepth = STEP1;
        setupLayout();
    }

    /**
     * Success callback for signupUser; it returns early when the fragment is detached, since the
     * activity casts below need a live activity.
     */
    private ResponseHandler<SignupResponse> signupHandler = new ResponseHandler<SignupResponse>() {

        // Last response received, handed back by getResponse.
        SignupResponse response;

        @Override
        public void onResponse(SignupResponse response) {
            super.onResponse(response);
            if (getActivity() == null)
                return;
            ((JoinRewardsActivity) getActivity()).hideLoadingDialog();

            trackEvent(FFAnalyticsOptions.EVAR.SIGNUP.name, null, AnalyticsOptions.OmniType.EVAR, FFAnalyticsOptions.EVAR.SIGNUP.evar, FFAnalyticsOptions.EVAR.SIGNUP.name, null);

            ((JoinRewardsActivity) getActivity()).hideLoadingDialog();

            this.response = response;
            // The congrats dialog appears only for a non-empty userToken, and it receives the
            // typed email and password added to response.values; a reply without a token only
            // clears the loading dialog and records the event.
            if (response.userToken != null && !response.userToken.equals("")) {
                response.values.put("Email", ((EditText)mRoot.findViewById(R.id.join_email)).getText().toString());
                response.values.put("Password", ((EditText)mRoot.findViewById(R.id.join_password)).getText().toString());
                CongratsDialog congratsDialog = CongratsDialog.newInstance(response);
                congratsDialog.show(getActivity().getSupportFragmentManager(), "congrats_dialog");
            }
        }

        @Override
        public SignupResponse getResponse() {
            return response;
        }
    };

    /**
     * Failure callback for signupUser: decodes the error body as UTF-8 JSON into an APIV2Response
     * and chooses a dialog by its statusCode.
     */
    Response.ErrorListener signupErrorListener = new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError error) {
            if (getActivity() == null)
                return;
            ((JoinRewardsActivity) getActivity()).hideLoadingDialog();
            try {
                String string = new String(error.networkResponse.data, "UTF-8");
                APIV2Response response = new Gson().fromJson(string, APIV2Response.class);

                int statusCode = response.statusCode;

                // 409 shows the server's title and message with a sign-in button, which returns
                // the typed email to the caller through setResultAndFinish.
                if (statusCode == 409) {
                    DialogUtils.showDialog(getActivity(), response.title, response.message,
                            R.string.signin_button_signin, new DialogUtils.DialogAction() {
                                @Override
                                public void execute() {
                                    ((JoinRewardsActivity) getActivity()).setResultAndFinish(null, ((EditText)mRoot.findViewById(R.id.join_email)).getText().toString());
                                }
                            });
                } else if (statusCode == 422) {
                    // 422 lists each value of response.errors on its own line, in the map's key
                    // order, and uses the server title or "sorry" when that title is blank; any
                    // other status code shows no dialog beyond hiding the loading one.
                    String title = "";
                    String message = "";
                    if (response.title != null &&
                            !response.title.equals("")) {
                        title = response.title;
                    } else {
                        title = getString(R.string.sorry);
                    }
                    for (String field : response.errors.keySet()) {
                        if (message.length() > 1) message += "\n";
                        message += response.errors.get(field);
                    }

                    DialogUtils.showDialog(getActivity(), title, message, R.string.ok, null);
                }
            } catch (Exception e) {
                // Any exception while reading or parsing the error body, or while building the
                // dialog above, falls back to a generic connection error.
                DialogUtils.showDialog(getActivity(), R.string.sorry, R.string.error_connecting, R.string.ok, null);
            }
        }
    };
}

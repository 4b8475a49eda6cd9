/*
 * Shows a sign-up form for a rewards account, checks it, and posts it as signed JSON to the
 * rewards create endpoint through Retrofit. onCreateView inflates the layout and bindChildren
 * wires the views, and text watchers on five fields rerun testForActiveButton to switch the join
 * button's pressed look. The join button runs actionJoinNow, which posts only when inputValidation
 * returns an empty string. A success opens FragmentWelcome with the returned token and member
 * data, and a failure shows an alert. The progress dialog is shared by bindChildren, the request
 * callbacks and onDestroy, which nulls it so late callbacks do nothing.
 */
package com.seldevik.android.ffuser;

import android.app.AlertDialog;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import com.seldevik.android.R;
import com.seldevik.android.api.API;
import com.seldevik.android.WebViewWithBarActivity;
import com.seldevik.android.utils.Global;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.dorririx.android.utils.HelperTextUtils;
import com.dorririx.android.utils.Utils;

import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Header;
import retrofit.client.Response;
import retrofit.mime.TypedByteArray;
import retrofit.mime.TypedInput;

public class FragmentJoinNow extends Fragment {
    /**
     * Tag passed to every SignInCore.ffLog call in this class.
     */
    private static final String TAG = "ffsignin.JoinNowActivity";

    Button mButtonBack;
    Button mButtonJoinNow;
    Button mButtonPrivacyPolicy;
    Button mButtonTermsAndConditions;

    Button mButtonInfoEmail;
    Button mButtonInfoPassword;

    CheckBox mCheckBoxTermsAndConditions;

    EditText mEditTextNameFirst;
    EditText mEditTextNameLast;
    EditText mEditTextEmailAddress;
    EditText mEditTextPassword;
    EditText mEditTextPasswordConfirm;
    EditText mEditTextPostalCode;

    // loading screen
    ProgressDialog mDialog;

    /**
     * Sets no arguments Bundle, so all state comes from what the user types into the views.
     */
    public static FragmentJoinNow newInstance() {
        FragmentJoinNow fragment = new FragmentJoinNow();

        return fragment;
    }

    /**
     * Android recreates fragments through a public no-argument constructor, so this must stay.
     */
    public FragmentJoinNow() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_si_join_now, container, false);
        // Every field and listener is bound here before the view is returned, so the watchers and
        // validation never see unbound fields.
        bindChildren(view);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (mDialog != null) {
        }

        // Dismissing and nulling the dialog here is what makes the success and failure callbacks
        // return early if a response arrives after the fragment is destroyed.
        if (mDialog!=null)
        {
            mDialog.dismiss();
            mDialog = null;
        }
    }

    protected void bindChildren(View view) {
        SignInCore.ffLog(TAG, "bindChildren");


        // Back pops this fragment off the back stack through actionBack.
        mButtonBack = (Button) view.findViewById(R.id.buttonBack);
        mButtonBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SignInCore.ffLog(TAG, " mButtonBack.click");
                actionBack();
            }
        });

        mEditTextNameFirst = (EditText) view.findViewById(R.id.editTextNameFirst);
        // Watchers go on first name, last name, email, password and confirm, which are the five
        // fields testForActiveButton measures; postal code gets none.
        addTextChangeListener(mEditTextNameFirst);

        mEditTextNameLast =  (EditText) view.findViewById(R.id.editTextNameLast);
        addTextChangeListener(mEditTextNameLast);

        mEditTextEmailAddress =  (EditText) view.findViewById(R.id.editTextEmailAddress);
        addTextChangeListener(mEditTextEmailAddress);

        mEditTextPassword = (EditText) view.findViewById(R.id.editTextPassword);
        addTextChangeListener(mEditTextPassword);

        mEditTextPasswordConfirm = (EditText) view.findViewById(R.id.editTextPasswordConfirm);
        addTextChangeListener(mEditTextPasswordConfirm);

        mEditTextPostalCode = (EditText) view.findViewById(R.id.editTextPostalCode);

        mCheckBoxTermsAndConditions = (CheckBox) view.findViewById(R.id.checkBoxTermsAndConditions);


        // The view with id buttonContinueToApp is kept as the terms button and opens the rewards
        // terms page in the web view activity.
        mButtonTermsAndConditions = (Button) view.findViewById(R.id.buttonContinueToApp);
        mButtonTermsAndConditions.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SignInCore.ffLog(TAG , " mButtonJoinNow.click");
                actionRewardsProgram();
            }
        });

        mButtonJoinNow = (Button) view.findViewById(R.id.buttonJoinNow);

        // Applies the semibold typeface from Global.FONT to the join button only.
        Utils.doFonts(mButtonJoinNow, HelperTextUtils.getTypeface(getActivity(), Global.FONT.ARCHER_SEMIBOLD.path));

        mButtonJoinNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SignInCore.ffLog(TAG , " mButtonJoinNow.click");
                actionJoinNow();
            }
        });

        mButtonPrivacyPolicy =  (Button) view.findViewById(R.id.buttonPrivacyPolicy);
        mButtonPrivacyPolicy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SignInCore.ffLog(TAG , " mButtonJoinNow.click");
                actionPrivacyPolicy();
            }
        });

        // loading screen
        mDialog = new ProgressDialog(SignInCore.getInstance().getContext());

        mButtonInfoEmail = (Button) view.findViewById(R.id.buttonInfoEmail);
        mButtonInfoEmail.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The dialog is built on the SignInCore context; its positive button opens the
                // privacy page and its negative button only closes the dialog.
                AlertDialog.Builder alert = new AlertDialog.Builder(SignInCore.getInstance().getContext());
                String title = getResources().getString(R.string.email_disclaimer_title);
                String message = getResources().getString(R.string.email_disclaimer_text);

                alert.setTitle(title);
                alert.setMessage(message);

                alert.setPositiveButton("Privacy Policy", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        openWebActivity("http://www.storefront.example//mobile/MobileContentPage.aspx?shoprecord=privacy");
                    }
                });

                alert.setNegativeButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        return;
                    }
                });

                alert.show();
            }
        });

        mButtonInfoPassword = (Button) view.findViewById(R.id.buttonInfoPassword);
        mButtonInfoPassword.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The six-character rule shown here matches the password length checks in
                // inputValidation.
                SignInCore.showFailAlert("", "Password must be at least 6 characters long.");

            }
        });

        // prefill the form on development devices
        if (APIHelper.isDevDevice()) {
            // testInput runs only after every field and the join button are bound, because its
            // setText calls fire the watchers, which read all of them.
            testInput();
        }

    }

    /**
     * Passes the page address as the "url" extra to WebViewWithBarActivity; the three page buttons
     * and the email info dialog all come through here.
     */
    public void openWebActivity(String url) {
        SignInCore.ffLog(TAG, "openWebActivity");

        Intent webStatementIntent = new Intent(getActivity(), WebViewWithBarActivity.class);
        webStatementIntent.putExtra("url", url);
        startActivity( webStatementIntent);
    }

    /**
     * Each watcher recounts failures on every keystroke; the pressed state is only a visual cue,
     * since a click on the join button still runs the full inputValidation.
     */
    private void addTextChangeListener(EditText textField)
    {
        // listen for main fields change: first name, last name, email address, password, password confirm
        textField.addTextChangedListener( new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                SignInCore.ffLog(TAG, "onTextChanged");
                int numberOfFailedFields = testForActiveButton();

                if (numberOfFailedFields == 0) {
                    mButtonJoinNow.setPressed(true);
                } else {
                    // Clears the pressed look only when it is set, so a form that still fails
                    // keeps the normal look without extra state changes.
                    if (mButtonJoinNow.isPressed()) {
                        mButtonJoinNow.setPressed(false);
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }

        });
    }

    /**
     * Adds up what APIHelper.testForMinCharacters returns for each field, and zero counts as all
     * passing; the minimum lengths are 2 for the names and 6 for email, password and confirm.
     */
    protected int testForActiveButton(){
        // test fields and enable button
        int numberOfFailedFields = 0;
        numberOfFailedFields += APIHelper.testForMinCharacters(mEditTextNameFirst, 2);
        numberOfFailedFields += APIHelper.testForMinCharacters(mEditTextNameLast, 2);
        numberOfFailedFields += APIHelper.testForMinCharacters(mEditTextEmailAddress, 6);
        numberOfFailedFields += APIHelper.testForMinCharacters(mEditTextPassword, 6);
        numberOfFailedFields += APIHelper.testForMinCharacters(mEditTextPasswordConfirm, 6);
        return numberOfFailedFields;
    }

    protected void testInput() {
        SignInCore.ffLog(TAG, "testInput");

        // The yyyyMMdd_HHmmss stamp makes the local part of the test email change each second, so
        // repeated test sign-ups use new addresses; two runs within one second would produce the
        // same one.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd_HHmmss");
        String currentDateandTime = sdf.format(new Date());
        String testEmail = currentDateandTime + "@tester.example";

        mEditTextNameFirst.setText("John");
        mEditTextNameLast.setText("Doe");
        mEditTextEmailAddress.setText(testEmail);
        mEditTextPassword.setText("password1");
        mEditTextPasswordConfirm.setText("password1");

        mCheckBoxTermsAndConditions.setChecked(true);
    }

    /**
     * Validates first; only an empty error string leads to the dialog, the signed POST and the
     * asynchronous callback.
     */
    public void actionJoinNow() {
        SignInCore.ffLog(TAG, "actionJoinNow");

        String errorString = inputValidation();
        // Any failed check leaves at least one newline-terminated message, and all of them are
        // shown together in one alert.
        if (errorString.length() > 0) {
            SignInCore.showFailAlert("Sorry!", errorString);
        } else {

            // loading screen
            mDialog.setTitle("Loading...");
            mDialog.show();

            // send form via POST
            String URLForHash = APIHelper.endPoint() + "/api/v3/rewards/create";

            // The same apiTime goes into both the signature hash and the request, so the two
            // values agree.
            String apiTime = APIHelper.apiTime();
            String contentType = "application/json";
            String method = "POST";
            String appID = API.APP_ID;
            // The hash is computed with an empty user token, because the request carries none.
            String userToken = "";

            // Values are trimmed exactly as in inputValidation, so the server receives the values
            // that were checked.
            String firstName = String.valueOf(mEditTextNameFirst.getText()).trim();
            String lastName = String.valueOf(mEditTextNameLast.getText()).trim();
            String email = String.valueOf(mEditTextEmailAddress.getText()).trim();
            String password = String.valueOf(mEditTextPassword.getText()).trim();
            String passwordConfirm = String.valueOf(mEditTextPasswordConfirm.getText()).trim();
            String postalCode = String.valueOf(mEditTextPostalCode.getText()).trim();

            // initializes the name value pairs of the request
            BasicNameValuePair bnvpFirstName = new BasicNameValuePair("FirstName", firstName);
            BasicNameValuePair bnvpLastName = new BasicNameValuePair("LastName", lastName);
            BasicNameValuePair bnvpEmail = new BasicNameValuePair("Email", email);
            BasicNameValuePair bnvpPassword = new BasicNameValuePair("Password", password);
            BasicNameValuePair bnvpConfirmPassword = new BasicNameValuePair("ConfirmPassword", passwordConfirm);
            BasicNameValuePair bnvpPostalCode = new BasicNameValuePair("PostalCode", postalCode);

            // inserts the pairs into a list
            List<NameValuePair> nameValuePairList = new ArrayList<NameValuePair>();
            nameValuePairList.add(bnvpFirstName);
            nameValuePairList.add(bnvpLastName);
            nameValuePairList.add(bnvpEmail);
            nameValuePairList.add(bnvpPassword);
            nameValuePairList.add(bnvpConfirmPassword);
            nameValuePairList.add(bnvpPostalCode);

            // This one json string is both the signed input and the body bytes; changing the body
            // after hashing would break the signature match.
            String json = APIHelper.jsonData(nameValuePairList);
            SignInCore.ffLog(TAG, "json length: " + json.length());

            TypedInput jsonData = null;
            try {
                // UTF-8 is a charset that every Java platform must support, so the catch branch is
                // not reached in practice.
                jsonData = new TypedByteArray("application/json", json.getBytes("UTF-8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            // The signature covers method, full URL, body, content type, time and token in that
            // order, matching the values sent with the request.
            String apiSignatureString = APIHelper.getHash(method, URLForHash, json, contentType, apiTime, userToken);
            SignInCore.ffLog(TAG, "apiSignatureString: " + apiSignatureString);

            // FULL keeps the body readable again for APIHelper.responseToString; the request body
            // holds the password, so nothing is logged.
            RestAdapter restAdapter = new RestAdapter
                    .Builder()
                    .setLogLevel(RestAdapter.LogLevel.FULL)
                    .setLog(RestAdapter.Log.NONE)
                    .setEndpoint(APIHelper.endPoint())
                    .build();

            // Retrofit builds the service from the FFUserService interface; create runs the call
            // off the main thread and reports back through the Callback.
            FFUserService joinNow = restAdapter.create(FFUserService.class);

            joinNow.create(jsonData, appID, apiTime, apiSignatureString, contentType, new Callback<RequestCreate>() {
                @Override
                public void success(RequestCreate apiResponse, Response response) {
                    // A null dialog means onDestroy has run, so the fragment no longer updates any
                    // views.
                    if (mDialog == null) return;

                    // The user token travels in the api-user-token response header, not in the
                    // body.
                    String token = APIHelper.getSpecdHeader("api-user-token", response);
                    SignInCore.ffLog(TAG, "------------------------------------------------------------------------------------");
                    SignInCore.ffLog(TAG, "token received");
                    SignInCore.ffLog(TAG, "------------------------------------------------------------------------------------");



                    Gson gson = new GsonBuilder().create();
                    // The body is read back as a string and parsed with Gson into APIResponse; the
                    // status code, action and value used below all come from this parse.
                    APIResponse apiResponseObject = gson.fromJson(APIHelper.responseToString(response), APIResponse.class);

                    Integer statusCode = apiResponseObject.getStatusCode();
                    Value responseValue = apiResponseObject.getValue();
                    String action =  responseValue.getAction();

                    SignInCore.ffLog(TAG, "------------------------------------------");
                    SignInCore.ffLog(TAG, "statusCode: " + statusCode);
                    SignInCore.ffLog(TAG, "action: " + action);
                    SignInCore.ffLog(TAG, "apiResponseObject.getValue().toString(): " + apiResponseObject.getValue().toString());
                    SignInCore.ffLog(TAG, "------------------------------------------");

                    FragmentWelcome fragmentWelcome = new FragmentWelcome();
                    Fragment fragmenttarget = fragmentWelcome;

                    // The welcome screen receives the header token plus the member number and
                    // names from the parsed value.
                    fragmenttarget = fragmentWelcome.newInstance(token, responseValue.getRewardsMemberNumber(), responseValue.getFirstName(), responseValue.getLastName());

                    // addToBackStack keeps this form on the stack, so going back from the welcome
                    // screen returns here.
                    getFragmentManager().beginTransaction()
                            .replace(R.id.contentWrapper, fragmenttarget)
                            .addToBackStack(null)
                            .commit();

                    // hide again as done
                    mDialog.hide();
                    // Closes the soft keyboard through the sign-in activity singleton once the
                    // welcome screen is shown.
                    SignInActivityV2.getInstance().dismissKeyboard();
                }

                @Override
                public void failure(RetrofitError retrofitError) {
                    // Same early return as in success, for responses that arrive after onDestroy.
                    if (mDialog == null) return;

                    // connection failure
                    if (retrofitError.getResponse() == null) {
                        // close loading screen
                        mDialog.hide();
                        SignInCore.showFailAlert("Sorry!", "Network connection failure.");
                    } else {

                        // With a response, 404 gets its own fixed message and every other status
                        // shows the message APIHelper.errorMessage extracts from the response.
                        int status = retrofitError.getResponse().getStatus();
                        SignInCore.ffLog(TAG, "status: " + status);
                        if (status == 404) {
                            // close loading screen
                            mDialog.hide();
                            SignInCore.showFailAlert("Sorry!", "Network connection failure. Not Found.");
                        } else {
                            String message = APIHelper.errorMessage(retrofitError.getResponse());

                            // close loading screen
                            mDialog.hide();
                            SignInCore.showFailAlert("Sorry!", message);
                        }
                    }
                }

                // Returns the value of the first header named exactly api-user-token, compared
                // case-sensitively, or an empty string when none matches.
                private String getToken(Response response) {
                    String token = "";

                    for (Header header : response.getHeaders()) {
                        SignInCore.ffLog(TAG, "header: " + header.getName());
                        if (header.getName().equals("api-user-token")) {
                            token = header.getValue();
                            break;
                        }
                    }

                    return token;

                }
            });
        }

    }

    /**
     * Opens the rewards section of the terms-of-use page in the web view activity.
     */
    public void actionRewardsProgram() {
        openWebActivity("https://www.storefront.example/mobile/MobileContentPage.aspx?shoprecord=terms_of_use&partnerID=mobApp#rewards-terms");
    }

    public void actionPrivacyPolicy() {
        openWebActivity("http://www.storefront.example/mobile/MobileContentPage.aspx?shoprecord=privacy&partnerID=mobApp");
    }

    /**
     * Returning from this form only pops the back stack and sends nothing.
     */
    public void actionBack() {
        SignInCore.ffLog( TAG, "actionBack");

        getFragmentManager().popBackStack();
    }



    /**
     * Each check adds a newline-terminated message and marks its field through
     * APIHelper.assignDrawable, true for an error and false to clear the mark. For example, a
     * first name of three spaces trims to empty and adds "First Name is empty.".
     */
    private String inputValidation() {

        String errorString =  "";

        String firstName = String.valueOf(mEditTextNameFirst.getText()).trim();
        String lastName = String.valueOf(mEditTextNameLast.getText()).trim();
        String email = String.valueOf(mEditTextEmailAddress.getText()).trim();
        String password = String.valueOf(mEditTextPassword.getText()).trim();
        String passwordConfirm = String.valueOf(mEditTextPasswordConfirm.getText()).trim();
        String postalCode = String.valueOf(mEditTextPostalCode.getText()).trim();

        if(firstName.length() == 0) {
            errorString += "First Name is empty.\n";
            APIHelper.assignDrawable(mEditTextNameFirst, true);
        } else {
            APIHelper.assignDrawable(mEditTextNameFirst, false);
        }

        if(lastName.length() == 0) {
            errorString += "Last Name is empty.\n";
            APIHelper.assignDrawable(mEditTextNameLast, true);
        } else {
            APIHelper.assignDrawable(mEditTextNameLast, false);
        }

        // Uses the Android EMAIL_ADDRESS pattern on the trimmed text, so the whole string must
        // match.
        if(!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            errorString += "Email is not a valid email address.\n";
            APIHelper.assignDrawable(mEditTextEmailAddress, true);
        } else {
            APIHelper.assignDrawable(mEditTextEmailAddress, false);
        }

        if(password.length() < 6) {
            errorString += "Password must be at least 6 characters.\n";
            APIHelper.assignDrawable(mEditTextPassword, true);
        } else {
            APIHelper.assignDrawable(mEditTextPassword, false);
        }

        if(passwordConfirm.length() < 6) {
            errorString += "Confirm Password must be at least 6 characters.\n";
            APIHelper.assignDrawable(mEditTextPasswordConfirm, true);
        } else {
            APIHelper.assignDrawable(mEditTextPasswordConfirm, false);
        }

        // Runs after the two length checks, so the marks it sets are the ones left on both
        // password fields.
        if(password.length() <= 0 || !password.equals(passwordConfirm)) {
            APIHelper.assignDrawable(mEditTextPassword, true);
            APIHelper.assignDrawable(mEditTextPasswordConfirm, true);
            // The mismatch message is added only when the password has at least six characters;
            // "secret1" against "secret2" adds it, while "abc" against "abd" reports only the
            // length errors.
            if(password.length() >= 6 && !password.equals(passwordConfirm)) {
                errorString += "Passwords don't match. Please try again.\n";
            }
        } else {
            APIHelper.assignDrawable(mEditTextPassword, false);
            APIHelper.assignDrawable(mEditTextPasswordConfirm, false);
        }

            // The terms checkbox is checked only when every field check passed, so its message
            // always appears alone.
            if(errorString.length() == 0) {
                if(!mCheckBoxTermsAndConditions.isChecked()) {
                    errorString += "Please accept the Rewards Program Terms & Conditions to continue.\n";
                }

            }

        return errorString;
    }

}

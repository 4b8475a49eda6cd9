/*
 * Runs a sign-in screen with two modes: an online mode that takes email and password, and a
 * rewards mode that takes last name, rewards number and email. There is also a second step where
 * the user creates a password. The sign-in button validates the active mode's fields, then either
 * shows the field errors or hands the request to the application object, with this activity's
 * handlers as callbacks. signinDepth is shared state: it is 1 on the sign-in step and 2 on the
 * create-password step, which toggleButtons, processSignin and back navigation all check. Success
 * returns the user's names, rewards number and token to the caller with RESULT_OK. A connectivity
 * receiver, registered in onResume and unregistered in onPause, shows or dismisses one no-network
 * dialog.
 */
package com.seldevik.android;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.facebook.AppEventsLogger;
import com.seldevik.android.api.APIV2Response;
import com.seldevik.android.api.ResponseHandler;
import com.seldevik.android.api.response.SigninResponse;
import com.seldevik.android.utils.FFAnalyticsOptions;
import com.seldevik.android.utils.FFAnalyticsService;
import com.seldevik.android.utils.FFSimpleClient;
import com.seldevik.android.utils.Global;
import com.google.gson.Gson;
import com.dorririx.android.analytics.BaseTrackableActivity;
import com.dorririx.android.utils.DialogUtils;
import com.dorririx.android.utils.HelperTextUtils;
import com.dorririx.android.utils.Logger;
import com.dorririx.android.utils.Utils;

import java.util.Iterator;

public class SignInActivity extends BaseTrackableActivity<FFApplication, FFAnalyticsOptions, FFAnalyticsService> {

    private final static String TAG = "FF.USR.SignInActivity";

    /**
     * Key for an email to prefill the online email field, read from the launching Intent and from
     * the reset screen's result.
     */
    public final static String EXTRA_EMAIL = "signin_email";
    /**
     * Read only from the reset screen's result, where it fills the online password field before
     * sign-in is triggered.
     */
    public final static String EXTRA_PASSWORD = "signin_password";
    /**
     * When the reset screen returns this as true, the activity sets it on its own result and
     * finishes instead of signing in.
     */
    public final static String EXTRA_GO_TO_JOIN = "go_to_join";

    /**
     * Keys of the Bundle that validateSignin builds and processSigninError reads. The network
     * dialog tag lets that single dialog be dismissed by tag.
     */
    public final String SIGNIN_VALID = "signin_validity",
                        SIGNIN_ERROR_EMAIL = "error_email",
                        SIGNIN_ERROR_NUMBER = "error_number",
                        SIGNIN_ERROR_NAME = "error_name",
                        SIGNIN_ERROR_PASSWORD = "error_password",
                        SIGNIN_ERROR_TYPE = "signin_error_type",
                        NETWORK_DIALOG_TAG = "signin_no_network_dialog";

    /**
     * Values stored under the error keys. Only the email check can store INVALID; the other fields
     * only ever record EMPTY.
     */
    public final int    SIGNIN_ERROR_EMPTY = 0,
                        SIGNIN_ERROR_INVALID = 1;

    /**
     * Loaded once in onCreate and kept hidden until showPrivacyPolicy makes it visible;
     * onBackPressed hides it again.
     */
    WebView webview;
    /**
     * True while the privacy page is visible, so back closes it before any other back handling.
     */
    public boolean privacyShowing = false;

    /**
     * Request code for the reset screen; onActivityResult acts only on results with this code.
     */
    public static final int REQUEST_CODE_REQUEST_RESET = 801;

    /**
     * processSignin sets this to 0 for online sign-in and 1 for rewards sign-in.
     */
    public int signinMethod = -1;

    /**
     * Mode buttons. Index 0 is online mode, which onResume and a successful registration select,
     * and which processSignin compares activeButtonId against.
     */
    public int[] buttonIds = {
            R.id.signin_button_online,
            R.id.signin_button_rewards
    };

    /**
     * Holds 0 until the first toggleButtons call. It changes only at depth 1 and is the mode
     * validateSignin checks.
     */
    public int activeButtonId = 0;

    // used to track our current progress for navigation / validity
    public int signinDepth = 1;

    /**
     * Only logs; nothing on this screen waits for the service.
     */
    @Override
    public void onServiceBound() {
        Log.i(TAG, "onServiceBound()");

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        Log.i(TAG, "onCreate()");
        setContentView(R.layout.act_signin);

        // A client with navigation disabled is set on the WebView below, so it handles page loads
        // made inside the privacy page.
        FFSimpleClient client = new FFSimpleClient();
        client.disableNavigation();

        webview = (WebView) findViewById(R.id.privacy_container);
        webview.getSettings().setJavaScriptEnabled(true);
        webview.getSettings().setPluginState(WebSettings.PluginState.ON);
        webview.setWebViewClient(client);
        // The page loads up front so it is ready when the info dialog's privacy button calls
        // showPrivacyPolicy.
        webview.loadUrl("https://www.shoestore.example/mobile/MobileContentPage.aspx?shoprecord=privacy&partnerID=mobApp");

        Utils.doFonts(findViewById(R.id.signin_layout), HelperTextUtils.getTypeface(this, Global.FONT.TIGHT.path));
        Utils.doFonts(findViewById(R.id.signin_fields_online), HelperTextUtils.getTypeface(this, Global.FONT.NORMAL.path));
        Utils.doFonts(findViewById(R.id.signin_fields_rewards), HelperTextUtils.getTypeface(this, Global.FONT.NORMAL.path));
        Utils.doFonts(findViewById(R.id.create_online_fields), HelperTextUtils.getTypeface(this, Global.FONT.NORMAL.path));
        ((TextView)findViewById(R.id.signin_message)).setTypeface(HelperTextUtils.getTypeface(this, Global.FONT.NORMAL.path));
        ((TextView)findViewById(R.id.rewards_message)).setTypeface(HelperTextUtils.getTypeface(this, Global.FONT.NORMAL.path));

        // Add DEBUG data to Test phones
        String deviceId = Build.SERIAL;
        if (deviceId.equals("02ba663c091b038c") ||
                deviceId.equals("015d21098330040f") ||
                deviceId.equals("085bb082")) {
            ((EditText)findViewById(R.id.signin_online_email)).setText("tester@mail.example");
            ((EditText)findViewById(R.id.signin_online_password)).setText("PASSWORD_PLACEHOLDER");
        }

        // Prefills the online email when the launching Intent carries EXTRA_EMAIL.
        if (getIntent().getExtras() != null) {
            if (getIntent().getExtras().containsKey(EXTRA_EMAIL)) {
                ((EditText)findViewById(R.id.signin_online_email)).setText(getIntent().getExtras().getString(EXTRA_EMAIL));
            }
        }

        // Each mode button passes its own id to toggleButtons, which selects it and swaps the
        // visible fields.
        for (int button : buttonIds) {
            findViewById(button).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toggleButtons(v.getId());
                }
            });

        }

        // Makes the phone number inside the rewards message tappable.
        setClickablePhoneText();

        ((Button) findViewById(R.id.signin_button_signin)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Example: in online mode with email and password both blank, the Bundle holds
                // valid false, error_email 0 and error_password 0. processSigninError then shows
                // two "required" lines.
                Bundle result = validateSignin(activeButtonId);
                if (result.getBoolean(SIGNIN_VALID)) {
                    // At depth 1 a confirmation dialog comes first, and only its positive button
                    // sends the request; cancel does nothing. At depth 2 the password registration
                    // is sent at once.
                    if (signinDepth == 1) {
                        DialogUtils.showDialog(SignInActivity.this, R.string.hello, R.string.popup_login, R.string.ok, new DialogUtils.DialogAction() {
                            @Override
                            public void execute() {
                                processSignin();
                            }
                        }, R.string.cancel, null);
                    } else {
                        processSignin();
                    }
                } else {
                    processSigninError(result);
                }
            }
        });

        ((ImageButton)findViewById(R.id.create_online_info_button)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The dialog's first button opens the preloaded privacy page; OK only dismisses.
                DialogUtils.showDialog(SignInActivity.this, R.string.email_disclaimer, R.string.email_disclaimer_text, R.string.email_disclaimer_privacy, new DialogUtils.DialogAction() {
                    @Override
                    public void execute() {
                        showPrivacyPolicy();
                    }
                }, R.string.ok, null);

            }
        });

    }

    /**
     * Success path for both sign-in modes. It hides the loading dialog, passes the rewards member
     * number to the application's alias call, and copies the first name, last name, rewards number
     * and token into the result.
     */
    ResponseHandler<SigninResponse> signinv2Handler =  new ResponseHandler<SigninResponse>() {
        @Override
        public void onResponse(SigninResponse response) {
            Log.i(TAG, "signinv2Handler onResponse()");
            Log.i(TAG, " -  response" + response.toString());

            hideLoadingDialog();

            getApp().doUAAlias(response.values.get("RewardsMemberNumber"));
            Intent data = new Intent();
            data.putExtra("firstName", response.values.get("FirstName"));
            data.putExtra("lastName", response.values.get("LastName"));
            data.putExtra("rewardsNumber", response.values.get("RewardsMemberNumber"));
            data.putExtra("userToken", response.userToken);
            // The result is set before finish so the caller receives RESULT_OK with these extras.
            setResult(RESULT_OK, data);

            finish();
        }
    };

    /**
     * Runs after a create-password request. Only status 200 continues to sign-in; any other status
     * only hides the loading dialog.
     */
    ResponseHandler<APIV2Response> registerHandler = new ResponseHandler<APIV2Response>() {
        @Override
        public void onResponse(APIV2Response response) {
            Log.i(TAG, "registerHandler onResponse()");

            hideLoadingDialog();
            if (response.statusCode == 200) {
                // Resets signinDepth to 1 and shows the online fields, so the click below takes
                // the depth-1 path: validation, the confirmation dialog, then an online signinUser
                // call.
                goBackToSignin(true);

                // Reads the new credentials from the create fields and copies them into the online
                // fields that sign-in sends.
                String email = ((EditText)findViewById(R.id.create_online_email)).getText().toString();
                String password = ((EditText)findViewById(R.id.create_online_password)).getText().toString();

                ((EditText)findViewById(R.id.signin_online_email)).setText(email);
                ((EditText)findViewById(R.id.signin_online_password)).setText(password);
                // Runs after depth is back to 1, so activeButtonId becomes the online button and
                // validation checks email and password.
                toggleButtons(buttonIds[0]);

                ((Button)findViewById(R.id.signin_button_signin)).performClick();

            }
        }
    };

    /**
     * Parses the error body as an APIV2Response. The title falls back to the "sorry" string when
     * it is null or empty. A 401 or 409 shows the server message, a 422 joins the field errors,
     * and any other status shows the title with an empty message.
     */
    Response.ErrorListener registerErrorListener = new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError error) {
            Log.i(TAG, "registerErrorListener onResponse()");
            hideLoadingDialog();

            String title, message = "";

            try {
                // Any exception in this block ends in the catch below, which shows the generic
                // connection error. That includes a missing network response (no data to read) or
                // a body Gson cannot turn into a response.
                String data = new String(error.networkResponse.data, "UTF-8");

                Gson gson = new Gson();
                APIV2Response response = gson.fromJson(data, APIV2Response.class);
                title = response.title != null && !response.title.equals("") ? response.title : getString(R.string.sorry);

                if (response.statusCode == 401 || response.statusCode == 409) {
                    message = response.message;
                } else if (response.statusCode == 422) {

                    Iterator iter = response.errors.keySet().iterator();
                    while (iter.hasNext()) {
                        // Puts a newline before each error after the first. Example: errors
                        // holding "Bad email" and "Too short" give "Bad email\nToo short", in the
                        // map's iteration order.
                        if (message.length() > 1) message += "\n";
                        message += (String) response.errors.get(iter.next());
                    }

                }

                // The dialog's single button retries by dismissing it; no action is attached.
                DialogUtils.showDialog(SignInActivity.this, title, message, R.string.signin_try_again, null);

            } catch (Exception e) {
                e.printStackTrace();
                DialogUtils.showDialog(SignInActivity.this, R.string.sorry, R.string.error_connecting, R.string.ok, null);
            }


        }
    };
    /**
     * Parses the error body as a SigninResponse and passes it to handleSigninError. A missing or
     * unparseable body shows the generic connection error instead.
     */
    Response.ErrorListener signinErrorListener = new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError error) {
            Log.i(TAG, "signinErrorListener onResponse()");

            hideLoadingDialog();

            try {
                String data = new String(error.networkResponse.data, "UTF-8");

                Gson gson = new Gson();
                SigninResponse response = gson.fromJson(data, SigninResponse.class);
                handleSigninError(response);

            } catch (Exception e) {
                DialogUtils.showDialog(SignInActivity.this, R.string.sorry, R.string.error_connecting, R.string.ok, null);
            }
        }
    };

    /**
     * Picks the dialog from statusCode, then messageCode. A status other than 401 shows a plain
     * dialog with title and message. A 401 with a message code not handled below shows no dialog.
     */
    public void handleSigninError(SigninResponse response) {
        Log.i(TAG, "handleSigninError()");

        // The title falls back to the "sorry" string only when it is null; the message is used as
        // sent.
        String
                title = response.title == null ? getString(R.string.sorry) : response.title,
                message = response.message;

        if (response.statusCode == 401) {

            // 1003: OK moves to the create-password step.
            if (response.messageCode == 1003) {

                DialogUtils.showDialog(SignInActivity.this, title, message, R.string.ok, new DialogUtils.DialogAction() {
                    @Override
                    public void execute() {
                        showCreatePassword();
                    }
                });

            } else if (response.messageCode == 1002) {

                // 1002: OK clicks the bottom button. onResume always selects online mode, which
                // attaches forgotPasswordListener to that button, so this opens the reset screen.
                DialogUtils.showDialog(SignInActivity.this, title, message, R.string.ok, new DialogUtils.DialogAction() {
                    @Override
                    public void execute() {
                        ((Button)findViewById(R.id.signin_bottom_button)).performClick();
                    }
                });

            } else if (response.messageCode == 1005) {
                // 1005: The first button opens the dialer with the support number filled in; the
                // second only dismisses.
                DialogUtils.showDialog(SignInActivity.this, title, message, getString(R.string.signin_call_support), new DialogUtils.DialogAction() {
                    @Override
                    public void execute() {
                        Intent callIntent = new Intent(Intent.ACTION_DIAL);
                        callIntent.setData(Uri.parse("tel:18005550100"));
                        startActivity(callIntent);
                    }
                }, getString(R.string.signin_try_again), null);
            } else if (response.messageCode == 1008) {

                // 1008: OK switches to online mode, carries the rewards email over as the online
                // email and clears the password.
                DialogUtils.showDialog(SignInActivity.this, title, message, R.string.ok, new DialogUtils.DialogAction() {
                    @Override
                    public void execute() {
                        toggleButtons(R.id.signin_button_online);

                        ((EditText) findViewById(R.id.signin_online_email)).setText(((EditText) findViewById(R.id.signin_rewards_email)).getText().toString());
                        ((EditText) findViewById(R.id.signin_online_password)).setText("");
                    }
                });
            } else if (response.messageCode == 1004 || response.messageCode == 1009) {

                // 1004 and 1009 show only the message with an OK button.
                DialogUtils.showDialog(SignInActivity.this, title, message, R.string.ok, null);

            }

        } else {
            DialogUtils.showDialog(SignInActivity.this, title, message);
        }

    }

    /**
     * Enters depth 2. The mode buttons and both sign-in field groups are hidden and the create
     * fields are shown, prefilled with the rewards email. At this depth toggleButtons leaves
     * fields alone and the sign-in button sends registerPassword.
     */
    public void showCreatePassword() {
        Log.i(TAG, "showCreatePassword()");
        signinDepth = 2;

        findViewById(R.id.buttons).setVisibility(View.GONE);
        ((TextView)findViewById(R.id.title)).setText(getString(R.string.signup_new_password).toUpperCase());
        ((TextView)findViewById(R.id.rewards_message)).setText(R.string.signup_password_needed);

        findViewById(R.id.create_online_fields).setVisibility(View.VISIBLE);
        findViewById(R.id.signin_fields_online).setVisibility(View.GONE);
        findViewById(R.id.signin_fields_rewards).setVisibility(View.GONE);
        ((EditText)findViewById(R.id.create_online_email)).setText(((EditText)findViewById(R.id.signin_rewards_email)).getText() == null ? "" : ((EditText)findViewById(R.id.signin_rewards_email)).getText().toString());

        findViewById(R.id.signin_message).setVisibility(View.GONE);

    }

    /**
     * Returns to depth 1 and shows the online or rewards field group according to goOnline. It
     * does not change button selection or activeButtonId.
     */
    public void goBackToSignin(boolean goOnline) {
        Log.i(TAG, "goBackToSignin()");

        findViewById(R.id.buttons).setVisibility(View.VISIBLE);
        ((TextView)findViewById(R.id.title)).setText(R.string.signin_title);
        ((TextView)findViewById(R.id.rewards_message)).setText(R.string.join_signin_message);

        findViewById(R.id.create_online_fields).setVisibility(View.GONE);
        if (goOnline) {
            findViewById(R.id.signin_fields_online).setVisibility(View.VISIBLE);
            findViewById(R.id.signin_fields_rewards).setVisibility(View.GONE);
            findViewById(R.id.signin_message).setVisibility(View.GONE);
        } else {
            findViewById(R.id.signin_fields_online).setVisibility(View.GONE);
            findViewById(R.id.signin_fields_rewards).setVisibility(View.VISIBLE);
            findViewById(R.id.signin_message).setVisibility(View.VISIBLE);
        }

        // This INVISIBLE overrides the GONE set above, so the create fields stay hidden but keep
        // their layout space.
        findViewById(R.id.create_online_fields).setVisibility(View.INVISIBLE);

        // Depth is reset last, after the views are restored.
        signinDepth = 1;
    }

    /**
     * Formats the rewards message with the phone text and finds that text in the result. The
     * resource must insert it verbatim: if it is absent, indexOf returns -1 and the spans get a
     * negative start.
     */
    private void setClickablePhoneText() {
        Log.i(TAG, "setClickablePhoneText()");

        String phone = "1-800-555-0100";

        String og = getString(R.string.signin_message_rewards, phone);
        TextView tv = (TextView)findViewById(R.id.signin_message);

        SpannableStringBuilder ssb = new SpannableStringBuilder(og);

        int startIndex = og.indexOf(phone);
        // The phone text is 14 characters long, so if it starts at index 5 the three spans cover
        // indices 5 to 19.
        int endIndex = startIndex + phone.length();
        // Exclusive-exclusive bounds keep text typed at either edge out of the span.
        ssb.setSpan(new ClickableSpan() {

            @Override
            public void onClick(View tv) {

                Intent callIntent = new Intent(Intent.ACTION_DIAL);
                callIntent.setData(Uri.parse("tel:18005550100"));
                startActivity(callIntent);

            }

        }, startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        ssb.setSpan(new UnderlineSpan(), startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.blue_divider)), startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        tv.setText(ssb);
        // Without LinkMovementMethod the TextView would not pass taps to the ClickableSpan.
        tv.setMovementMethod(LinkMovementMethod.getInstance());

    }

    /**
     * Shows the page loaded in onCreate and sets the flag that onBackPressed checks first.
     */
    public void showPrivacyPolicy() {
        Log.i(TAG, "showPrivacyPolicy()");

        webview.setVisibility(View.VISIBLE);
        privacyShowing = true;

    }

    /**
     * Reads the NetworkInfo extra from the connectivity broadcast. CONNECTED dismisses the
     * no-network dialog; DISCONNECTED or DISCONNECTING shows it. Other states, such as CONNECTING,
     * change nothing.
     */
    BroadcastReceiver networkStatusReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.i(TAG, "networkStatusReceiver()");

            NetworkInfo netInfo = (NetworkInfo) intent.getExtras().getParcelable(ConnectivityManager.EXTRA_NETWORK_INFO);
            NetworkInfo.State state = netInfo.getState();

            Logger.debug("InternalBroadcastReceiver", netInfo.toString() + " " + state.toString());

            if (state == NetworkInfo.State.CONNECTED) {
                onNetworkUp();
            } else if (state == NetworkInfo.State.DISCONNECTED || state == NetworkInfo.State.DISCONNECTING) {
                onNetworkDown();
            }
        }
    };

    /**
     * Activates app event logging with the app id, selects online mode and registers the
     * connectivity receiver, which onPause unregisters.
     */
    @Override
    protected void onResume() {
        super.onResume();
        Log.i(TAG, "onResume()");

        AppEventsLogger.activateApp(this.getApplicationContext(), getResources().getString(R.string.app_id));

        // Runs on every resume. At depth 1 it puts the screen back in online mode; at depth 2 it
        // only changes which button is marked selected.
        toggleButtons(buttonIds[0]);

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(networkStatusReceiver, intentFilter);

    }

    public void onNetworkUp() {
        Log.i(TAG, "onNetworkUp()");
        DialogUtils.dismissDialog(NETWORK_DIALOG_TAG);
    }

    /**
     * The dialog is shown as a singleton under its tag, so repeated disconnect broadcasts do not
     * stack dialogs. OK dismisses it by the same tag.
     */
    public void onNetworkDown() {
        Log.i(TAG, "onNetworkDown()");
        DialogUtils.showSingletonDialog(NETWORK_DIALOG_TAG, this, R.string.error_internet_title, R.string.error_internet_message, R.string.ok, new DialogUtils.DialogAction() {
            @Override
            public void execute() {
                DialogUtils.dismissDialog(NETWORK_DIALOG_TAG);
            }
        });
    }

    /**
     * Marks only the button whose id matches as selected. At depth 1 it also swaps message, field
     * groups and bottom button, then records the id. Any id other than the online button is
     * treated as rewards mode.
     */
    public void toggleButtons(int id) {
        Log.i(TAG, "toggleButtons()");

        for (int button : buttonIds) {
            findViewById(button).setSelected(button == id);
        }

        if (signinDepth == 1) {
            if (id == R.id.signin_button_online) {
                ((TextView)findViewById(R.id.rewards_message)).setText(R.string.signin_message_online);
                findViewById(R.id.signin_message).setVisibility(View.GONE);
                findViewById(R.id.signin_fields_online).setVisibility(View.VISIBLE);
                findViewById(R.id.signin_fields_rewards).setVisibility(View.INVISIBLE);
                // In online mode the bottom button is visible and becomes the forgot-password
                // action.
                findViewById(R.id.signin_bottom_button).setVisibility(View.VISIBLE);
                ((Button)findViewById(R.id.signin_bottom_button)).setOnClickListener(forgotPasswordListener);
            } else {
                ((TextView)findViewById(R.id.rewards_message)).setText(R.string.join_signin_message);
                findViewById(R.id.signin_message).setVisibility(View.VISIBLE);
                findViewById(R.id.signin_fields_online).setVisibility(View.INVISIBLE);
                findViewById(R.id.signin_fields_rewards).setVisibility(View.VISIBLE);
                findViewById(R.id.signin_bottom_button).setVisibility(View.INVISIBLE);
            }
            activeButtonId = id;
        }

    }

    /**
     * Opens the reset screen with the current online email, or an empty string if the text is
     * null. The result comes back in onActivityResult under REQUEST_CODE_REQUEST_RESET.
     */
    private View.OnClickListener forgotPasswordListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Log.i(TAG, "forgotPasswordListener()");
            Intent resetIntent = new Intent(SignInActivity.this, RequestResetActivity.class);
            resetIntent.putExtra("recovery_email", ((EditText)findViewById(R.id.signin_online_email)).getText() == null ? "" : ((EditText)findViewById(R.id.signin_online_email)).getText().toString());
            startActivityForResult(resetIntent, REQUEST_CODE_REQUEST_RESET);

        }
    };

    /**
     * Builds one line per error key, in the fixed order email, last name, password, rewards
     * number. EMPTY gives the "required" text and any other value the "invalid" text. Example:
     * name and number both EMPTY give two required lines joined by a newline.
     */
    public void processSigninError(Bundle signinParams) {
        Log.i(TAG, "processSigninError()");

        String message = "";
        if (signinParams.containsKey(SIGNIN_ERROR_EMAIL)) {
            message += signinParams.getInt(SIGNIN_ERROR_EMAIL) == SIGNIN_ERROR_EMPTY ? getString(R.string.ve_field_required, getString(R.string.email)) : getString(R.string.ve_field_invalid, getString(R.string.email));
        }
        if (signinParams.containsKey(SIGNIN_ERROR_NAME)) {
            if (message.length() > 0) { message += "\n"; }
            message += signinParams.getInt(SIGNIN_ERROR_NAME) == SIGNIN_ERROR_EMPTY ? getString(R.string.ve_field_required, getString(R.string.last_name)) : getString(R.string.ve_field_invalid, getString(R.string.last_name));
        }
        if (signinParams.containsKey(SIGNIN_ERROR_PASSWORD)) {
            if (message.length() > 0) { message += "\n"; }
            message += signinParams.getInt(SIGNIN_ERROR_PASSWORD) == SIGNIN_ERROR_EMPTY ? getString(R.string.ve_field_required, getString(R.string.password)) : getString(R.string.ve_field_invalid, getString(R.string.password));
        }
        if (signinParams.containsKey(SIGNIN_ERROR_NUMBER)) {
            if (message.length() > 0) { message += "\n"; }
            message += signinParams.getInt(SIGNIN_ERROR_NUMBER) == SIGNIN_ERROR_EMPTY ? getString(R.string.ve_field_required, getString(R.string.rewards_number)) : getString(R.string.ve_field_invalid, getString(R.string.rewards_number));
        }

        DialogUtils.showDialog(SignInActivity.this, getString(R.string.sorry), message, R.string.ok, null);

    }

    /**
     * Shows the loading dialog, which every handler and error listener hides. Online mode sends
     * email and password. Rewards mode sends last name, number and email. Depth 2 sends the create
     * email and password with the rewards number and last name.
     */
    public void processSignin() {
        Log.i(TAG, "processSignin()");

        showLoadingDialog();
        if (signinDepth == 1) {

            if (activeButtonId == buttonIds[0]) {
                signinMethod = 0;
                ((FFApplication)getApp()).signinUser(SignInActivity.this, ((EditText)findViewById(R.id.signin_online_email)).getText().toString(), ((EditText)findViewById(R.id.signin_online_password)).getText().toString(), signinv2Handler, signinErrorListener);
            } else {
                signinMethod = 1;
                ((FFApplication)getApp()).signinUser(SignInActivity.this, ((EditText)findViewById(R.id.signin_rewards_last_name)).getText().toString(), ((EditText)findViewById(R.id.signin_rewards_number)).getText().toString(), ((EditText)findViewById(R.id.signin_rewards_email)).getText().toString(), signinv2Handler, signinErrorListener);
            }
        } else {

            ((FFApplication)getApp()).registerPassword(
                    this,
                    ((EditText)findViewById(R.id.create_online_email)).getText().toString(),
                    ((EditText)findViewById(R.id.create_online_password)).getText().toString(),
                    ((EditText)findViewById(R.id.signin_rewards_number)).getText().toString(),
                    ((EditText)findViewById(R.id.signin_rewards_last_name)).getText().toString(),
                    registerHandler,
                    registerErrorListener
            );

        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.i(TAG, "onPause()");
        // Pairs with the registration in onResume, so the receiver is registered only while the
        // activity is resumed.
        unregisterReceiver(networkStatusReceiver);
    }

    /**
     * Online mode checks email format and a non-empty password. Every other id checks a non-empty
     * last name and number; email is not checked in rewards mode. A null field means the current
     * mode does not check it.
     */
    public Bundle validateSignin(int type) {
        Log.i(TAG, "validateSignin()");
        Bundle validationParams = new Bundle();
        boolean valid = true;
        String lastname, email, number, password;
        email = lastname = number = password = "";
        if (type == R.id.signin_button_online) {
            email = ((EditText)findViewById(R.id.signin_online_email)).getText().toString();
            lastname = null;
            number = null;
            password = ((EditText)findViewById(R.id.signin_online_password)).getText().toString();
        } else {
            lastname = ((EditText)findViewById(R.id.signin_rewards_last_name)).getText().toString();
            number = ((EditText)findViewById(R.id.signin_rewards_number)).getText().toString();
            password = null;
        }

        if (type == R.id.signin_button_online) {
            // if they didn't enter an email, make sure we show the message
            boolean isValidEmail = HelperTextUtils.validateEmail(email);
            if (!isValidEmail) {
                valid = false;
                validationParams.putBoolean(SIGNIN_VALID, false);
                // Records EMPTY for a blank email and INVALID for text that fails the format
                // check.
                validationParams.putInt(SIGNIN_ERROR_EMAIL, email.length() < 1 ? SIGNIN_ERROR_EMPTY : SIGNIN_ERROR_INVALID);
            }
        }

        if (lastname != null && lastname.length() < 1) {
            valid = false;
            validationParams.putInt(SIGNIN_ERROR_NAME, SIGNIN_ERROR_EMPTY);
        }
        if (password != null && password.length() < 1) {
            valid = false;
            validationParams.putInt(SIGNIN_ERROR_PASSWORD, SIGNIN_ERROR_EMPTY);
        }
        if (number != null && number.length() < 1) {
            valid = false;
            validationParams.putInt(SIGNIN_ERROR_NUMBER, SIGNIN_ERROR_EMPTY);
        }

        // Written last, so it replaces any earlier false with the final result, which is false if
        // any check failed.
        validationParams.putBoolean(SIGNIN_VALID, valid);

        return validationParams;
    }

    /**
     * Back first closes the privacy page. Otherwise depth 2 returns to sign-in with the rewards
     * fields showing. Only at depth 1 does the default handling run.
     */
    @Override
    public void onBackPressed() {
        Log.i(TAG, "onBackPressed()");

        if (privacyShowing) {
            webview.setVisibility(View.GONE);
            privacyShowing = false;
        } else if (signinDepth > 1) {
            goBackToSignin(false);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.i(TAG, "onActivityResult()");

        // Acts only on a successful reset result; cancels and other request codes are ignored.
        if (requestCode == REQUEST_CODE_REQUEST_RESET && resultCode == RESULT_OK) {

            // The reset screen asked to go to joining, so the flag is passed on to this screen's
            // caller and the screen closes.
            if (data.getBooleanExtra(EXTRA_GO_TO_JOIN, false)) {

                Intent intent = new Intent();
                intent.putExtra(EXTRA_GO_TO_JOIN, true);
                setResult(RESULT_OK, intent);
                finish();

            } else {

                // Fills the online fields from the reset result and clicks sign in. This runs the
                // same validation and depth-1 confirmation dialog as a manual tap.
                String email = data.getStringExtra(EXTRA_EMAIL);
                ((EditText)findViewById(R.id.signin_online_email)).setText(email);
                String password = data.getStringExtra(EXTRA_PASSWORD);
                ((EditText)findViewById(R.id.signin_online_password)).setText(password);
                ((Button)findViewById(R.id.signin_button_signin)).performClick();

            }

        }

    }

}

/*
 * Lets a user finish a password reset by entering their email, the emailed security code and a new
 * password twice, then posts a signed reset request to the rewards API. On success it puts the
 * returned name, rewards number and user token into a RESULT_OK intent and finishes the host
 * activity. The email arrives through newInstance in a static field and is copied into the email
 * box when the view is bound. Every edit re-counts fields shorter than six characters to set the
 * sign-in button's pressed look. actionSignIn validates the input, shows a progress dialog, builds
 * and signs the JSON body, and sends it, and its failure branch turns each HTTP status into an
 * alert.
 */
package com.seldevik.android.ffuser;

import android.app.Activity;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.seldevik.android.R;
import com.seldevik.android.api.API;
import com.seldevik.android.utils.Global;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.dorririx.android.utils.HelperTextUtils;
import com.dorririx.android.utils.Utils;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.TypedByteArray;
import retrofit.mime.TypedInput;

/**
 * 
 * A simple fragment.
 * 
 */
public class FragmentSecurityCode extends Fragment {

	private static final String TAG = "ffsignin.FragmentSecurityCode";

	/**
	 * Static, so newInstance can set it before the fragment exists; it is shared by every
	 * instance, and a later newInstance call replaces the value that any instance reads in
	 * bindChildren.
	 */
	static String mEmail;
	// --------------
	Button mButtonBack;
	TextView mTextTitle;
	EditText mEditTextEmailAddress;
	EditText mEditTextAccountSecurityCode;
	EditText mEditTextPassword;
	EditText mEditTextPasswordConfirm;
	Button mButtonSignIn;
	ProgressDialog mDialog;
	/**
	 * Only inputValidation compares the two password fields with this; testForActiveButton uses
	 * its own literal 6 for every field.
	 */
	int mPasswordMin = 6;

	public static FragmentSecurityCode newInstance(String email) {

		mEmail = email;

		FragmentSecurityCode fragment = new FragmentSecurityCode();

		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.fragment_si_security_code,
				container, false);

		bindChildren(view);

		return view;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The response callbacks check mDialog for null, so nulling it here also keeps a reply
		// that arrives after destruction from showing an alert.
		if (mDialog != null) {
			mDialog.dismiss();
			mDialog = null;
		}
	}

	protected void bindChildren(View view) {
		SignInCore.ffLog(TAG, "bindChildren");

		mButtonBack = (Button) view.findViewById(R.id.buttonBack);
		mButtonBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				SignInCore.ffLog(TAG, " mButtonXXX.click");

				actionBack();
			}
		});

		mTextTitle = (TextView) view.findViewById(R.id.textViewTitle);
		Utils.doFonts(mTextTitle, HelperTextUtils.getTypeface(getActivity(),
				Global.FONT.ARCHER_SEMIBOLD.path));

		
		mEditTextEmailAddress = (EditText) view
				.findViewById(R.id.editTextEmailAddress);
		mEditTextEmailAddress.setText(mEmail);
		addTextChangeListener(mEditTextEmailAddress);
		
		mEditTextAccountSecurityCode = (EditText) view
				.findViewById(R.id.editTextAccountSecurityCode);
		addTextChangeListener(mEditTextAccountSecurityCode);

		mEditTextPassword = (EditText) view.findViewById(R.id.editTextPassword);
		addTextChangeListener(mEditTextPassword);

		mEditTextPasswordConfirm = (EditText) view
				.findViewById(R.id.editTextPasswordConfirm);
		addTextChangeListener(mEditTextPasswordConfirm);

		mButtonSignIn = (Button) view.findViewById(R.id.buttonSignIn);
		mButtonSignIn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				SignInCore.ffLog(TAG, " mButtonXXX.click");

				actionSignIn();
			}
		});

		// The dialog is built once per bound view from the SignInCore context, and actionSignIn
		// and both callbacks reuse it.
		mDialog = new ProgressDialog(SignInCore.getInstance().getContext());

		// The text watchers are already attached here, so the prefilled text also runs
		// testForActiveButton and updates the button state.
		if (APIHelper.isDevDevice()) {
			testInput();
		}

	}

	private void addTextChangeListener(EditText textField) {
		textField.addTextChangedListener(new TextWatcher() {

			@Override
			public void afterTextChanged(Editable s) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

				SignInCore.ffLog(TAG, "onTextChanged");

				// For example, a five-letter email with the other three fields at six or more
				// characters gives 1, so the button shows as not pressed.
				int numberOfFailedFields = testForActiveButton();

				if (numberOfFailedFields == 0) {
					mButtonSignIn.setPressed(true);
				} else {
					if (mButtonSignIn.isPressed()) {
						mButtonSignIn.setPressed(false);
					}
				}
			}

		});
	}

	/**
	 * Adds the result of testForMinCharacters for each of the four fields, all with a minimum of
	 * six; only a total of zero counts as ready.
	 */
	protected int testForActiveButton() {

		int numberOfFailedFields = 0;

		numberOfFailedFields += APIHelper.testForMinCharacters(
				mEditTextEmailAddress, 6);
		numberOfFailedFields += APIHelper.testForMinCharacters(
				mEditTextAccountSecurityCode, 6);
		numberOfFailedFields += APIHelper.testForMinCharacters(
				mEditTextPassword, 6);
		numberOfFailedFields += APIHelper.testForMinCharacters(
				mEditTextPasswordConfirm, 6);

		return numberOfFailedFields;
	}

	protected void testInput() {
		SignInCore.ffLog(TAG, "testInput");

		mEditTextEmailAddress.setText("tester@mail.example");
		mEditTextAccountSecurityCode.setText("1234567890");
		mEditTextPassword.setText("1234567890");
		mEditTextPasswordConfirm.setText("1234567890");

	}

	/*
	 * -------------------------
	 * 
	 * Call back buttons.
	 * 
	 * -------------------------
	 */

	public void actionSignIn() {
		SignInCore.ffLog(TAG, "actionSignIn");

		// Validation runs before the dialog is shown, so invalid input never starts a request or
		// leaves a spinner open.
		if (inputValidation() == false) {

			SignInCore.showFailAlert("Sorry!", "All fields are required.");

			return;
		}

		mDialog.setMessage("Loading...");
		mDialog.show();

		// The request signature hash is computed over this URL.
		String URLForHash = APIHelper.endPoint() + "/api/rewards/v2/resetPassword";

		// The same apiTime value goes into both the signature hash and the request headers, so the
		// two have to come from this one call.
		String apiTime = APIHelper.apiTime();
		String ContentType = "application/json";
		String HTTPMethod = "POST";
		String apiIdentifer = API.APP_ID;
		// The hash is computed with an empty user token because this request sends no user token.
		String userToken = "";

		// These values are trimmed the same way as in inputValidation, so the text that is sent is
		// the text that passed the checks.
		String email = String.valueOf(mEditTextEmailAddress.getText()).trim();
		String securityCode = String.valueOf(mEditTextAccountSecurityCode
				.getText()).trim();
		String password = String.valueOf(mEditTextPassword.getText()).trim();
		String confirmPassword = String.valueOf(
				mEditTextPasswordConfirm.getText()).trim();

		BasicNameValuePair pair1 = new BasicNameValuePair("Email", email);
		BasicNameValuePair pair2 = new BasicNameValuePair("SecurityCode",
				securityCode);
		BasicNameValuePair pair3 = new BasicNameValuePair("Password", password);
		BasicNameValuePair pair4 = new BasicNameValuePair("ConfirmPassword",
				confirmPassword);

		// Whatever string jsonData builds from this list is both the body that is sent and the
		// text that is hashed. The pairs are added in the order ConfirmPassword, Email, Password,
		// SecurityCode.
		List<NameValuePair> JSONpairs = new ArrayList<NameValuePair>();
		JSONpairs.add(pair4);
		JSONpairs.add(pair1);
		JSONpairs.add(pair3);
		JSONpairs.add(pair2);

		String json = APIHelper.jsonData(JSONpairs);

		// UTF-8 is a standard charset on every Java platform, so the catch does not run in
		// practice and typedInput is set.
		TypedInput typedInput = null;
		try {
			typedInput = new TypedByteArray("application/json",
					json.getBytes("UTF-8"));

		} catch (UnsupportedEncodingException e) {

			e.printStackTrace();
		}

		// The signature covers the method, the full URL, the exact JSON text, the content type,
		// the time and the user token, so changing any of these after this line would make the
		// signature stale.
		String apiSignatureString = APIHelper.getHash(HTTPMethod, URLForHash,
				json, ContentType, apiTime, userToken);

		SignInCore
				.ffLog(TAG, "apiSignatureString: " + apiSignatureString);

		/*
		 * ---------------------------------------------------
		 * 
		 * Execute the web service call
		 * 
		 * ---------------------------------------------------
		 */

		RestAdapter restAdaptor = new RestAdapter.Builder()
				.setLogLevel(RestAdapter.LogLevel.FULL).setLog(RestAdapter.Log.NONE)
				.setEndpoint(APIHelper.endPoint()).build();
		// The adapter has FULL log level but a NONE logger, so no request or response is printed.
		FFUserService ffService = restAdaptor.create(FFUserService.class);

		ffService.resetPassword(typedInput, apiIdentifer, apiTime,
				apiSignatureString, ContentType,
				new Callback<RequestPasswordResetWithCode>() {

					@Override
					public void success(RequestPasswordResetWithCode roled,
							Response response) {
						/*
						 * ---------------------------
						 * 
						 * Collect the user info and return it to the
						 * calling activity
						 * 
						 * __________________________
						 */

						Gson gson = new GsonBuilder().create();
						// The typed result from Retrofit is not read; instead, the raw body is
						// parsed again as APIResponse to reach its status code and Value.
						APIResponse apiResponse = gson.fromJson(
								APIHelper.responseToString(response),
								APIResponse.class);

						Integer statusCode = apiResponse.getStatusCode();

						Value value = apiResponse.getValue();
						String action = value.getAction();
						String rewardsNumber = value.getRewardsMemberNumber();
						String firstName = value.getFirstName();
						String lastName = value.getLastName();

						// The session token comes from the api-user-token response header, not
						// from the body.
						String userToken = APIHelper.getSpecdHeader(
								"api-user-token", response);

						SignInCore
								.ffLog(TAG,
										"------------------------------------------");
						SignInCore.ffLog(TAG, "statusCode: " + statusCode);
						SignInCore.ffLog(TAG, "action: " + action);
						SignInCore.ffLog(TAG, "rewards number: "
								+ rewardsNumber);
						SignInCore.ffLog(TAG, "firstName: " + firstName);
						SignInCore.ffLog(TAG, "lastName: " + lastName);
						SignInCore
								.ffLog(TAG,
										"------------------------------------------");

						// These extra keys match the ones FragmentWelcome.actionContinueToApp
						// sets, so the host activity reads both results the same way.
						Intent intent = new Intent();
						intent.putExtra("firstName", firstName);
						intent.putExtra("lastName", lastName);
						intent.putExtra("rewardsNumber", rewardsNumber);
						intent.putExtra("userToken", userToken);

						// getActivity is null once the fragment is detached, and in that case no
						// result is set and nothing is finished.
						Activity activity = getActivity();
						if (activity != null) {
							activity.setResult(Activity.RESULT_OK, intent);

							activity.finish();
						}

						if (mDialog != null) {
							mDialog.hide();
						}

					}

					@Override
					public void failure(RetrofitError error) {

						if (mDialog == null) {
							return;
						}

						// No response means the request never got an HTTP reply, so there is no
						// body to parse.
						if (error.getResponse() == null) {

							mDialog.hide();

							SignInCore
									.showFailAlert("Sorry!",
											"Network connection failure.");

						} else {

							int status = error.getResponse().getStatus();
							SignInCore.ffLog(TAG, "status: " + status);
							// A 200 that lands in failure still carries a body, so it is parsed as
							// APIResponse and the server's message is shown.
							if (status == 200) {
								
								APIHelper.responseToString(error.getResponse());

								Gson gson = new GsonBuilder().create();
								APIResponse apiResponse = gson.fromJson(
										APIHelper.responseToString(error
												.getResponse()),
										APIResponse.class);

								String message = apiResponse.getMessage();

								mDialog.hide();

								SignInCore.showFailAlert("Sorry!", message);

							} else if (status == 404) {

								mDialog.hide();

								SignInCore.showFailAlert("Sorry!",
										"Network connection failure. Not Found.");

							} else {
								// Other statuses usually carry an APIResponse as well (a wrong code
								// is a 401), and its message is shown when it can be read.
								mDialog.hide();
								SignInCore.showFailAlert("Sorry!", APIHelper.errorMessage(error.getResponse()));
							}

						}
					}
				});
	}

	/**
	 * Each failed check adds to the count and marks its field with an error drawable; the method
	 * returns true only when the count stays zero. For example, "abcdefg" and "abcdefh" both pass
	 * the length checks but fail the match, so the count is 1 and both fields are marked.
	 */
	private boolean inputValidation() {
		boolean retVal = false;

		int fieldIsRf = 0;

		String email = String.valueOf(mEditTextEmailAddress.getText()).trim();
		String securityCode = String.valueOf(mEditTextAccountSecurityCode
				.getText()).trim();
		String password = String.valueOf(mEditTextPassword.getText()).trim();
		String confirmPassword = String.valueOf(
				mEditTextPasswordConfirm.getText()).trim();

		if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {

			APIHelper.assignDrawable(mEditTextEmailAddress, true);

			fieldIsRf++;
		} else {
			APIHelper.assignDrawable(mEditTextEmailAddress, false);
		}

		// The security code needs at least six characters after trimming, and its content is not
		// checked any further.
		if (securityCode.length() < 6) {

			fieldIsRf++;

			APIHelper.assignDrawable(mEditTextAccountSecurityCode, true);
		} else {
			APIHelper.assignDrawable(mEditTextAccountSecurityCode, false);
		}

		if (password.length() < mPasswordMin) {

			fieldIsRf++;

			APIHelper.assignDrawable(mEditTextPassword, true);
		} else {
			APIHelper.assignDrawable(mEditTextPassword, false);
		}

		if (confirmPassword.length() < mPasswordMin) {

			fieldIsRf++;

			APIHelper.assignDrawable(mEditTextPasswordConfirm, true);
		} else {
			APIHelper.assignDrawable(mEditTextPasswordConfirm, false);
		}

		// When the passwords match, the marks are set again from the length checks alone, so a
		// field that is too short stays marked.
		if (!password.equals(confirmPassword)) {

			fieldIsRf++;

			APIHelper.assignDrawable(mEditTextPassword, true);
			APIHelper.assignDrawable(mEditTextPasswordConfirm, true);
		} else {
			APIHelper.assignDrawable(mEditTextPassword, password.length() < mPasswordMin);
			APIHelper.assignDrawable(mEditTextPasswordConfirm, confirmPassword.length() < mPasswordMin);
		}

		if (fieldIsRf <= 0) {

			retVal = true;
		}

		return retVal;
	}

	/**
	 * Goes back to the previous fragment on the back stack without sending anything.
	 */
	public void actionBack() {
		SignInCore.ffLog(TAG, "actionBack");

		getFragmentManager().popBackStack();
	}

}

/*
 * Presents a sign-in form for an account whose email is already known, and returns the signed-in
 * user's details to the hosting activity. newInstance stores the email, onCreateView inflates the
 * layout, and bindChildren wires the fields and buttons; text watchers switch the sign-in button's
 * pressed look as the input changes. actionSignIn validates the input, signs a POST with
 * APIHelper.getHash and sends it through a Retrofit FFUserService. On success the names, rewards
 * number and the api-user-token header go back via setResult and the activity finishes.
 * Forgot-password pushes a reset fragment onto the back stack, and the back button pops it.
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

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class FragmentFoundAccount extends Fragment {

	////////////////////////////////////////////////
	// vars
	private String mParam1;
	////////////////////////////////////////////////
	// children
	Button mButtonBack;
	TextView mTextViewHead;
	EditText mEditTextEmailAddress;
	EditText mEditTextPassword;
	Button mButtonSignIn;
	Button mButtonForgotPassword;

	/**
	 * Progress dialog shown during the login call; onDestroy dismisses and nulls it, and both
	 * login callbacks check it for null before touching it.
	 */
	ProgressDialog mDialog;
	////////////////////////////////////////////////
	private static final String TAG = "FF.usr.FragmentFoundAccount";
	////////////////////////////////////////////////
	private static final String ARG_PARAM1 = "email";
	/**
	 * Static, so every instance sees the email from the latest newInstance call; bindChildren
	 * fills the email field from this value rather than from the arguments bundle.
	 */
	private static String mEmail;

	////////////////////////////////////////////////
	// New Instance / Creator / Constructor
	public static FragmentFoundAccount newInstance(String email) {
		SignInCore.ffLog(TAG," FragmentFoundAccount.email:" + email);
		mEmail = email;
		FragmentFoundAccount fragment = new FragmentFoundAccount();
		Bundle args = new Bundle();
		// The email is also kept in the arguments bundle, which onCreate reads into mParam1.
		args.putString(ARG_PARAM1, email);
		fragment.setArguments(args);
		return fragment;
	}

	////////////////////////////////////////////////
	// onBackPressed
	public void onBackPressed(){
		//
		SignInCore.ffLog(TAG,"onBackPressed()");
		//
		getFragmentManager().getBackStackEntryCount();
	}

	////////////////////////////////////////////////
	// mandatory constructor
	public FragmentFoundAccount() {}

	////////////////////////////////////////////////
	// onCreate()
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getArguments() != null) {
			mParam1 = getArguments().getString(ARG_PARAM1);
		}
	}

	////////////////////////////////////////////////
	// onCreateView()
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		////////////////////////////////////////////////
		View view = inflater.inflate(R.layout.fragment_si_found_account, container, false);
		bindChildren(view);
		return view;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Clearing the dialog here means a login callback that arrives after destruction skips its
		// dialog calls: success tests for null and failure returns at once.
		if (mDialog!=null) {
			mDialog.dismiss();
			mDialog=null;
		}
	}

	////////////////////////////////////////////////
	// bind children and call children setup
	protected void bindChildren(View view) {
		SignInCore.ffLog(TAG,"bindChildren");

		////////////////////////////////////////////////
		// back button
		mButtonBack = (Button)view.findViewById(R.id.buttonBack);
		mButtonBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				SignInCore.ffLog(TAG," mButtonBack.click");
				actionBack();
			}
		});

		////////////////////////////////////////////////
		mTextViewHead = (TextView)view.findViewById(R.id.textViewHead);
		Utils.doFonts(mTextViewHead, HelperTextUtils.getTypeface(getActivity(), Global.FONT.ARCHER_SEMIBOLD.path));

		////////////////////////////////////////////////
		mEditTextEmailAddress = (EditText)view.findViewById(R.id.editTextEmailAddress);
		mEditTextEmailAddress.setText(mEmail);
		SignInCore.ffLog(TAG," FragmentFoundAccount.mEmail:" + mEmail);
		addTextChangeListener(mEditTextEmailAddress);

		////////////////////////////////////////////////
		mEditTextPassword = (EditText)view.findViewById(R.id.editTextPassword);
		addTextChangeListener(mEditTextPassword);

		////////////////////////////////////////////////
		mButtonSignIn = (Button)view.findViewById(R.id.buttonSignIn);
		Utils.doFonts(mButtonSignIn, HelperTextUtils.getTypeface(getActivity(), Global.FONT.ARCHER_SEMIBOLD.path));
		mButtonSignIn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				SignInCore.ffLog(TAG," mButtonSignIn.click");
				actionSignIn();
			}
		});

		////////////////////////////////////////////////
		mButtonForgotPassword = (Button)view.findViewById(R.id.buttonForgotPassword);
		mButtonForgotPassword.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				SignInCore.ffLog(TAG," mButtonForgotPassword.click");
				actionForgotPassword();
			}
		});

		////////////////////////////////////////////////
		mDialog = new ProgressDialog(SignInCore.getInstance().getContext());


		////////////////////////////////////////////////
		// if dev then add test data
		if (APIHelper.isDevDevice()) testInput();

	}

	/**
	 * Prefills both fields with fixed test values; bindChildren calls it only when
	 * APIHelper.isDevDevice() is true. The watchers were attached first, so setting the text also
	 * updates the sign-in button's pressed state.
	 */
	protected void testInput() {
		SignInCore.ffLog(TAG,"testInput");
		mEditTextEmailAddress.setText("tester@mail.example");
		mEditTextPassword.setText("PASSWORD_PLACEHOLDER");
	}

	/**
	 * Re-runs testForActiveButton on every edit and shows the sign-in button pressed when no field
	 * fails, unpressed otherwise; only the look changes, since a click still goes to actionSignIn,
	 * which validates again.
	 */
	private void addTextChangeListener(EditText textField) {
		textField.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				SignInCore.ffLog(TAG,"onTextChanged");
				int numberOfFailedFields =  testForActiveButton();
				if (numberOfFailedFields==0) {
					mButtonSignIn.setPressed(true);
				}else{
					if (mButtonSignIn.isPressed()) mButtonSignIn.setPressed(false);
				}
			}
			@Override
			public void afterTextChanged(Editable s) {}
		});
	}

	/**
	 * Sums APIHelper.testForMinCharacters over both fields with a minimum of 6 characters; the
	 * text watcher treats a total of 0 as both fields passing.
	 */
	protected int testForActiveButton() {
		int numberOfFailedFields = 0;
		/** min length of email address */			numberOfFailedFields = numberOfFailedFields + APIHelper.testForMinCharacters(mEditTextEmailAddress, 6);
		/** min length of password */				numberOfFailedFields = numberOfFailedFields + APIHelper.testForMinCharacters(mEditTextPassword, 6);
		return numberOfFailedFields;
	}

	public void actionSignIn() {
		SignInCore.ffLog(TAG,"actionSignIn");

		////////////////////////////////////////////////
		String errorString = inputValidation();
		// inputValidation returns an empty string when the input is valid, so any non-empty text
		// is the single message shown, and no request is sent.
		if (errorString.length()>0) {
			SignInCore.showFailAlert("Sorry!",errorString);
		}else{
			////////////////////////////////////////////////
			mDialog.setMessage("Loading...");
			mDialog.show();

			// The full URL, time, method, content type, JSON body and user token all feed the
			// signature; apiTime and contentType are computed once here and passed both to the
			// hash and to the call, so the two use the same values.
			String URLForHash = APIHelper.endPoint() + "/api/v3/rewards/login";
			String apiTime = APIHelper.apiTime();
			String contentType = "application/json";
			String method = "POST";
			String appID = API.APP_ID;
			String email = String.valueOf(mEditTextEmailAddress.getText()).trim();
			String password = String.valueOf(mEditTextPassword.getText()).trim();
			// No user token exists before login, so an empty token goes into the hash.
			String userToken = "";

			////////////////////////////////////////////////
			// jsonString
			BasicNameValuePair bnvpEmail = new BasicNameValuePair("Email", email);
			BasicNameValuePair bnvpPassword = new BasicNameValuePair("Password", password);
			List<NameValuePair> nameValuePairList = new ArrayList<NameValuePair>();
			nameValuePairList.add(bnvpEmail);
			nameValuePairList.add(bnvpPassword);
			// The hashed body is built from the Email and Password pairs in that order, while the
			// request itself carries a RequestLogin made from the same trimmed values.
			String jsonString = APIHelper.jsonData(nameValuePairList);

			////////////////////////////////////////////////
			// hash helper
			String apiSignatureString = APIHelper.getHash(method, URLForHash, jsonString, contentType, apiTime, userToken);

			////////////////////////////////////////////////
			RestAdapter restAdapter = new RestAdapter.Builder()
					.setLogLevel(RestAdapter.LogLevel.FULL).setLog(RestAdapter.Log.NONE)
					.setEndpoint(APIHelper.endPoint())
					.build();
			// A new adapter and service are built on every sign-in tap; FULL logging is paired
			// with the NONE logger, so nothing is printed.
			FFUserService service = restAdapter.create(FFUserService.class);

			////////////////////////////////////////////////
			// login call
			service.login(new RequestLogin(email, password), appID, apiTime, apiSignatureString, contentType,
					new Callback<RequestLogin>() {
						@Override
						public void success(RequestLogin requestLogin, Response response) {
							Gson gson = new GsonBuilder().create();
							// The response body is parsed with Gson into APIResponse to reach the
							// status code and the Value holding the action, member number and
							// names.
							APIResponse apiResponseObject = gson.fromJson(APIHelper.responseToString(response), APIResponse.class);
							////////////////////////////////////////////////
							Integer statusCode = apiResponseObject.getStatusCode();
							Value responseValue = apiResponseObject.getValue();
							String action = responseValue.getAction();
							String rewardsNumber = responseValue.getRewardsMemberNumber();
							String firstName = responseValue.getFirstName();
							String lastName = responseValue.getLastName();
							// The user token comes from the api-user-token response header, not
							// from the body.
							String userToken = APIHelper.getSpecdHeader("api-user-token", response);

							////////////////////////////////////////////////
							SignInCore.ffLog(TAG, "------------------------------------------");
							SignInCore.ffLog(TAG, "statusCode: "+ statusCode);
							SignInCore.ffLog(TAG, "action: "+ action );
							SignInCore.ffLog(TAG, "rewards number: "+ rewardsNumber);
							SignInCore.ffLog(TAG, "firstName: "+ firstName);
							SignInCore.ffLog(TAG, "lastName: "+ lastName);
							SignInCore.ffLog(TAG, "------------------------------------------");

							////////////////////////////////////////////////
							// build intent
							Intent data = new Intent();
							data.putExtra("firstName", firstName);
							data.putExtra("lastName", lastName);
							data.putExtra("rewardsNumber", rewardsNumber);
							data.putExtra("userToken", userToken);

							////////////////////////////////////////////////
							// return result, finish activity, dismiss dialog
							Activity activity = getActivity();
							// The fragment may be detached when the callback arrives; then
							// getActivity() is null and no result is set.
							if (activity != null) {
								activity.setResult(Activity.RESULT_OK, data);
								activity.finish();
							}
							if (mDialog != null) mDialog.hide();
						}
						@Override
						public void failure(RetrofitError retrofitError){
							// A null dialog means onDestroy already ran, so nothing is shown.
							if (mDialog == null) return;
							////////////////////////////////////////////////
							if (retrofitError.getResponse() == null) {
								mDialog.hide();
								SignInCore.showFailAlert("Sorry!", "Network connection failure.");
								return;
							}
							////////////////////////////////////////////////
							if (retrofitError.getResponse().getStatus() == 404) {
								mDialog.hide();
								SignInCore.showFailAlert("Sorry!", "Network connection failure. Not Found.");
								return;
							}
							////////////////////////////////////////////////
							String message = APIHelper.errorMessage(retrofitError.getResponse());
							////////////////////////////////////////////////
							mDialog.hide();
							// Any other status, e.g. 400 or 500, shows the message
							// APIHelper.errorMessage extracts from the response.
							SignInCore.showFailAlert("Sorry!", message);
						}
					});
			////////////////////////////////////////////////
		}
	}

	private String inputValidation() {
		String errorString = "";
		String email = String.valueOf(mEditTextEmailAddress.getText()).trim();
		if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
			errorString = "Please enter a valid email.";
		}else{
			String password = String.valueOf(mEditTextPassword.getText()).trim();
			if (password.length()<6) {
				errorString = "Password must be at least 6 characters long.";
			}
		}
		return errorString;
	}

	public void actionForgotPassword() {
		SignInCore.ffLog(TAG,"actionForgotPassword");

		////////////////////////////////////////////////
		String email = String.valueOf(mEditTextEmailAddress.getText()).trim();

		////////////////////////////////////////////////
		FragmentPasswordReset fragmenttarget = new FragmentPasswordReset();
		fragmenttarget = FragmentPasswordReset.newInstance(email);
		// Adding to the back stack lets actionBack's popBackStack return here from the reset
		// screen.
		getFragmentManager().beginTransaction()
				.replace(R.id.contentWrapper, fragmenttarget)
				.addToBackStack(null)
				.commit();
	}

	public void actionBack() {
		SignInCore.ffLog(TAG,"actionBack");
		// Reverses the most recent back stack transaction, such as the one actionForgotPassword
		// adds.
		getFragmentManager().popBackStack();
	}
}

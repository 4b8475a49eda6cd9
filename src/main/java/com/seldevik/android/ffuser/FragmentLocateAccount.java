/*
 * Lets a user find an existing rewards account, either by email or by last name plus a
 * ten-character member number. bindChildren wires up the three input fields, whose text watchers
 * switch the find button's pressed look, and the find button, which runs actionFindYourAccount to
 * validate the fields and choose a search. The chosen search signs a JSON POST and sends it
 * through Retrofit. Its callback parses the body with Gson and passes the result to
 * appropriateAction, which swaps in the next fragment or offers sign-up. The shared progress
 * dialog is shown before each request, hidden by the callbacks, and set to null in onDestroy.
 */
package com.seldevik.android.ffuser;

import android.app.AlertDialog;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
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

public class FragmentLocateAccount extends Fragment {
	private static final String TAG = "ffsignin.FragmentLocateAccount";

	final Context thiscontext = getActivity();
	/**
	 * Progress dialog shared by both searches. It is created in bindChildren, shown before a
	 * request, hidden by the callbacks, and dismissed and set to null in onDestroy; the success
	 * callbacks use that null to tell the screen is gone.
	 */
	ProgressDialog mDialog;
	EditText mEditTextLastName, mEditTextRewardsNumber, mEditTextEmailAddress;
	Button mButtonBack, mButtonFindYourAccount, mButtonCallForHelp;
	TextView mTextTitle, mTextSub, mTextOr;

	public static FragmentLocateAccount newInstance(String param1, String param2) {
		FragmentLocateAccount fragment = new FragmentLocateAccount();
		return fragment;
	}

	public void onBackPressed() {
		Log.i(TAG, "onBackPressed()");
		int count = getFragmentManager().getBackStackEntryCount();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Dismissing here stops the dialog from outliving the fragment. Setting it to null is the
		// signal the success callbacks check before they touch the UI.
		if (mDialog != null) {
			mDialog.dismiss();
			mDialog = null;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		// Inflated with attachToRoot false because the fragment manager attaches the returned view
		// to the container itself.
		View view = inflater.inflate(R.layout.fragment_si_locate_account, container, false);
		bindChildren(view);
		return view;
	}

	protected void bindChildren(View view) {
		Log.i(TAG, "bindChildren");
		// Back pops this fragment's transaction off the back stack through back().
		mButtonBack = (Button) view.findViewById(R.id.buttonBack);
		mButtonBack.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				FragmentLocateAccount.this.back();
			}
		});

		mTextTitle = (TextView) view.findViewById(R.id.textTitle);
		Utils.doFonts(mTextTitle, HelperTextUtils.getTypeface(getActivity(), Global.FONT.ARCHER_SEMIBOLD.path));

		mTextSub = (TextView) view.findViewById(R.id.textSub);

		mTextOr = (TextView) view.findViewById(R.id.textViewOr);
		Utils.doFonts(mTextOr, HelperTextUtils.getTypeface(getActivity(), Global.FONT.ARCHER_SEMIBOLD.path));

		// Each field gets the same watcher, so editing any of them recomputes the find button's
		// pressed state from all three fields.
		mEditTextLastName = (EditText) view.findViewById(R.id.editTextLastName);
		addTextChangeListener(mEditTextLastName);

		mEditTextRewardsNumber = (EditText) view.findViewById(R.id.editTextRewardsNumber);
		addTextChangeListener(mEditTextRewardsNumber);

		mEditTextEmailAddress = (EditText) view.findViewById(R.id.editTextEmailAddress);
		addTextChangeListener(mEditTextEmailAddress);

		mButtonFindYourAccount = (Button) view.findViewById(R.id.buttonFindYourAccount);
		Utils.doFonts(mButtonFindYourAccount, HelperTextUtils.getTypeface(getActivity(), Global.FONT.ARCHER_SEMIBOLD.path));

		mButtonCallForHelp = (Button) view.findViewById(R.id.buttonCallForHelp);
		mButtonCallForHelp.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Log.i(TAG, " mButtonCallForHelp.click");
				// ACTION_CALL places the call directly instead of opening the dialer, and Android
				// requires the CALL_PHONE permission for it. The number comes from the help_number
				// string resource.
				String phnum = getResources().getString(R.string.help_number);
				Intent callIntent = new Intent(Intent.ACTION_CALL);
				callIntent.setData(Uri.parse("tel:" + phnum));
				startActivity(callIntent);
			}
		});

		// Built from SignInCore's context rather than the activity, and this one instance is
		// reused for every search on this screen.
		mDialog = new ProgressDialog(SignInCore.getInstance().getContext());

		mButtonFindYourAccount.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Log.i(TAG, " mButtonSignIn.click");
				actionFindYourAccount();
			}
		});
		// On devices that APIHelper reports as development devices, testInput prefills the email
		// field so the email path can be tried without typing.
		if (APIHelper.isDevDevice()) {
			testInput();
		}
	}

	public void actionFindYourAccount() {
		Log.i(TAG, "actionFindYourAccount");
		String rewardsNumber = String.valueOf(mEditTextRewardsNumber.getText()).trim();
		String lastName = String.valueOf(mEditTextLastName.getText()).trim();
		String email = String.valueOf(mEditTextEmailAddress.getText()).trim();

		// blankFieldsCheck returns how many of the three fields are empty and has already shown
		// its alert when all three are, so nothing more happens in that case. Example: with only
		// email filled it returns 2 and validation goes on.
		if (blankFieldsCheck() != 3) {
			// An entered email takes precedence over last name and member number.
			if (email.length() > 0) {
				// A non-empty email must match the platform email pattern; a failure marks the
				// field and stops before any request.
				if (testForEmailSearch() == false) {
					APIHelper.assignDrawable(mEditTextEmailAddress, true);
					SignInCore.showFailAlert("Sorry!", "Invalid email address. Please try again.");
					return;
				} else {
					APIHelper.assignDrawable(mEditTextEmailAddress, false);
				}
			} else {
				// The trimmed last name needs at least three characters. Example: "Li" has length
				// 2 and is rejected here.
				if (lastName.length() <= 2) {
					SignInCore.showFailAlert("Sorry!", "Last name is required.");
					APIHelper.assignDrawable(mEditTextLastName, true);
					return;
				} else {
					APIHelper.assignDrawable(mEditTextLastName, false);
				}

				// A member number shorter than ten characters is rejected. Exactly ten clears the
				// field's error mark.
				if (lastName.length() > 0 && rewardsNumber.length() < 10) {
					APIHelper.assignDrawable(mEditTextRewardsNumber, true);
					SignInCore.showFailAlert("Sorry!", "Member number is required.");
					return;
				} else if (rewardsNumber.length() == 10) {
					APIHelper.assignDrawable(mEditTextRewardsNumber, false);
				}
			}

			mDialog.setMessage("Loading");
			if (testForRewardsSearch()) {
				Log.i(TAG, "Search By REWARDS NUMBER");
				mDialog.show();
				findProfileByNumber();
			} else if (testForEmailSearch()) {
				Log.i(TAG, "Search By EMAIL");
				mDialog.show();
				findProfileByEmail();
			}
		}
	}

	/**
	 * True only when the trimmed number has exactly 10 characters and the trimmed last name has
	 * more than 2. These are the same limits actionFindYourAccount enforces before calling it.
	 */
	private boolean testForRewardsSearch() {
		String rewardsNumber = String.valueOf(mEditTextRewardsNumber.getText()).trim();
		String lastName = String.valueOf(mEditTextLastName.getText()).trim();

		boolean trueRewardsNumber = rewardsNumber.length() == 10;
		boolean trueLastName = lastName.length() > 2;

		boolean trueSearchByNumber = false; // initial condition

		if (trueLastName && trueRewardsNumber) {
			trueSearchByNumber = true;
		}

		return trueSearchByNumber;
	}

	/**
	 * Matches the trimmed text against Android's built-in email pattern. An empty field does not
	 * match.
	 */
	private boolean testForEmailSearch() {
		String email = String.valueOf(mEditTextEmailAddress.getText()).trim();
		return android.util.Patterns.EMAIL_ADDRESS.matcher(email).matches();
	}

	/**
	 * Reads the name and number from the fields again instead of taking arguments, so it relies on
	 * actionFindYourAccount having just validated them.
	 */
	private void findProfileByNumber() {
		SignInCore.ffLog(TAG, "findProfileByNumber ------------------------------------------------------------------------------------");

		String rewardsNumber = String.valueOf(mEditTextRewardsNumber.getText()).trim();
		String nameLast = String.valueOf(mEditTextLastName.getText()).trim();

		String URLForHash = APIHelper.endPoint() + "/api/v3/rewards/search/rewards";
		// One timestamp is read here and passed both into the signature and into the request, so
		// the two carry the same value.
		String apiTime = APIHelper.apiTime();
		String contentType = "application/json";
		String method = "POST";
		String appID = API.APP_ID;
		// The signature is computed with an empty user token, and no token is sent with this
		// request.
		String userToken = "";

		BasicNameValuePair bnvpNameLast = new BasicNameValuePair("LastName",
				nameLast);
		BasicNameValuePair bnvpRewardsNumber = new BasicNameValuePair(
				"RewardsMemberNumber", rewardsNumber);

		List<NameValuePair> nameValuePairList = new ArrayList<NameValuePair>();
		nameValuePairList.add(bnvpNameLast);
		nameValuePairList.add(bnvpRewardsNumber);

		// APIHelper.jsonData turns the pairs into the body string that gets hashed. The request
		// itself sends a RequestLocateByNumber built from the same two values.
		String jsonString = APIHelper.jsonData(nameValuePairList);

		Log.i(TAG, "jsonString:" + jsonString);
		// The signature covers the method, this full URL, the JSON string, the content type, the
		// time and the empty token. It travels with the app ID, time and content type as call
		// arguments.
		String apiSignatureString = APIHelper.getHash(method, URLForHash, jsonString, contentType, apiTime, userToken);

		// Full logging is requested but the log sink is NONE, so nothing is written. A new adapter
		// and service are built on every search.
		RestAdapter restAdapter = new RestAdapter.Builder().setLogLevel(RestAdapter.LogLevel.FULL).setLog(RestAdapter.Log.NONE)
				.setEndpoint(APIHelper.endPoint()).build();

		FFUserService ffuserservice = restAdapter.create(FFUserService.class);

		ffuserservice.findProfileByRewardsNumber(new RequestLocateByNumber(
				nameLast, rewardsNumber), appID, apiTime, apiSignatureString,
				contentType,

				new Callback<RequestLocateByNumber>() {

					@Override
					public void success(RequestLocateByNumber apiResponse,
							Response response) {
						// A null dialog means onDestroy has already run, so the response is
						// dropped instead of updating a screen that no longer exists.
						if (mDialog == null) return;

						SignInCore.ffLog(TAG, "------------------------------------------");
						SignInCore.ffLog(TAG, "token:" + APIHelper.getSpecdHeader("X-Powered-By", response));
						SignInCore.ffLog(TAG, "------------------------------------------");

						Gson gson = new GsonBuilder().create();

						// The raw body is read back as a string and parsed into APIResponse. Its
						// Value carries the action and email that appropriateAction routes on.
						APIResponse apiResponseObject = gson.fromJson(APIHelper.responseToString(response), APIResponse.class);

						Integer statusCode = apiResponseObject.getStatusCode();
						Value responseValue = apiResponseObject.getValue();

						String action = responseValue.getAction();

						SignInCore.ffLog(TAG, "------------------------------------------");
						SignInCore.ffLog(TAG, "statusCode: " + statusCode);
						SignInCore.ffLog(TAG, "action: " + action);
						SignInCore.ffLog(TAG, "apiResponseObject.getValue().toString(): " + apiResponseObject.getValue().toString());
						SignInCore.ffLog(TAG, "------------------------------------------");

						// Hidden before routing so the dialog does not stay over the next fragment
						// or the not-found alert.
						mDialog.hide();
						appropriateAction(responseValue);
					}

					@Override
					public void failure(RetrofitError retrofitError) {
						String message;
						// A RetrofitError without a response means no HTTP reply arrived, so a
						// generic network message is shown. Otherwise APIHelper.errorMessage
						// builds the text from the error response.
						if (retrofitError.getResponse() == null) {
							if (mDialog != null) mDialog.hide();
							SignInCore.showFailAlert("Sorry!",
									"Network connection failure.");

						} else {
							message = APIHelper.errorMessage(retrofitError.getResponse());
							if (mDialog != null) mDialog.hide();
							SignInCore.showFailAlert("Sorry!", message);
						}
					}
				});
	}

	/**
	 * Email variant of the number search. It trims and re-reads the email field, signs a
	 * single-field JSON body against the email search URL, and sends a RequestLocateByEmail.
	 */
	private void findProfileByEmail() {
		SignInCore.ffLog(TAG, "findProfileByEmail ------------------------------------------------------------------------------------");

		String email = String.valueOf(mEditTextEmailAddress.getText()).trim();

		String URLForHash = APIHelper.endPoint() + "/api/v3/rewards/search/email";
		String apiTime = APIHelper.apiTime();
		String contentType = "application/json";
		String method = "POST";
		String appID = API.APP_ID;
		String userToken = "";

		BasicNameValuePair nvPairEmail = new BasicNameValuePair("Email", email);

		List<NameValuePair> nameValuePairList = new ArrayList<NameValuePair>();
		nameValuePairList.add(nvPairEmail);

		String jsonString = APIHelper.jsonData(nameValuePairList);

		SignInCore.ffLog(TAG, "jsonString:" + jsonString);
		String apiSignatureString = APIHelper.getHash(method, URLForHash,
				jsonString, contentType, apiTime, userToken);

		RestAdapter restAdapter = new RestAdapter.Builder().setLogLevel(RestAdapter.LogLevel.FULL).setLog(RestAdapter.Log.NONE)
				.setEndpoint(APIHelper.endPoint()).build();

		FFUserService ffuserservice = restAdapter
				.create(FFUserService.class);

		ffuserservice.findProfileByEmail(new RequestLocateByEmail(email),
				appID, apiTime, apiSignatureString, contentType,

				new Callback<RequestLocateByEmail>() {

					@Override
					public void success(RequestLocateByEmail apiResponse,
							Response response) {
						// Same check as the number search: once onDestroy has cleared the dialog,
						// the reply is ignored.
						if (mDialog == null) return;
						SignInCore
								.ffLog(TAG,
										"------------------------------------------------------------------------------------");
						SignInCore.ffLog(
								TAG,
								"token:"
										+ APIHelper.getSpecdHeader(
												"X-Powered-By", response));
						SignInCore
								.ffLog(TAG,
										"------------------------------------------------------------------------------------");

						Gson gson = new GsonBuilder().create();

						APIResponse apiResponseObject = gson.fromJson(
								APIHelper.responseToString(response),
								APIResponse.class);

						Integer statusCode = apiResponseObject.getStatusCode();
						Value responseValue = apiResponseObject.getValue();
						String action = responseValue.getAction();

						SignInCore
								.ffLog(TAG,
										"------------------------------------------------------------------------------------");
						SignInCore.ffLog(
								TAG,
								"statusCode: " + statusCode);
						SignInCore.ffLog(
								TAG, "action: "
										+ action);
						SignInCore
								.ffLog(TAG,
										"apiResponseObject.getValue().toString(): "
												+ apiResponseObject.getValue()
														.toString());
						SignInCore
								.ffLog(TAG,
										"------------------------------------------------------------------------------------");

						mDialog.hide();
						appropriateAction(responseValue);

					}

					@Override
					public void failure(RetrofitError retrofitError) {
						String message;
						if (retrofitError.getResponse() == null) {
							if (mDialog != null) mDialog.hide();
							SignInCore.showFailAlert("Sorry!",
									"Network connection failure.");
						} else {
							// Unlike the number search, the email search's failure handler
							// branches on the HTTP status of the error response.
							int status = retrofitError.getResponse().getStatus();
							SignInCore.ffLog(TAG, "status: " + status);

							// A 200 that still arrives as a failure is parsed as an APIResponse,
							// and its message field is shown to the user.
							if (status == 200) {
								Gson gson = new GsonBuilder().create();
								APIResponse apiResponseObject = gson
										.fromJson(
												APIHelper.responseToString(retrofitError
														.getResponse()),
												APIResponse.class);
								message = apiResponseObject.getMessage();

								String strMessage = APIHelper
										.responseToString(retrofitError
												.getResponse());
								if (mDialog != null) mDialog.hide();
								SignInCore.showFailAlert("Sorry!", message);
							} else if (status == 404) {
								if (mDialog != null) mDialog.hide();
								SignInCore
										.showFailAlert("Sorry!",
												"Network connection failure. Not Found.");
							} else {
								if (mDialog != null) mDialog.hide();
								SignInCore.showFailAlert("Sorry!",
										"Network connection failure.");
							}
						}
					}
				});

	}

	/**
	 * Routes on the server's action string, which can be Login, Register or Create. Any other
	 * value does nothing. Login and Register each replace contentWrapper and add the transaction
	 * to the back stack, so back() on the next screen returns to this form.
	 */
	private void appropriateAction(Value value) {
		String action = value.getAction();
		String email = value.getEmail();

		// These are read untrimmed, unlike the values the search sent, and are passed on only in
		// the Register case.
		String lastName = String.valueOf(mEditTextLastName.getText());
		String rewardsNumber = String.valueOf(mEditTextRewardsNumber.getText());

		FragmentTransaction ft;
		Fragment fragmenttarget;

		String[] possibleActions = {
				"Login",
				"Register",
				"Create"
		};

		// LOGIN: show the found account.
		if (action.equals(possibleActions[0])) {
			SignInCore.ffLog(TAG, "LOGIN");
			fragmenttarget = new FragmentFoundAccount();
			// Only the email returned by the server is handed to the found-account screen.
			fragmenttarget = FragmentFoundAccount.newInstance(email);
			ft = getFragmentManager().beginTransaction();
			ft.replace(R.id.contentWrapper, fragmenttarget);
			ft.addToBackStack(null);
			ft.commit();
		}
		// REGISTER: complete the account with the entered data.
		else if (action.equals(possibleActions[1])) {
			SignInCore.ffLog(TAG, "REGISTER");
			fragmenttarget = new FragmentCompleteAccount();
			// Register passes the entered member number and last name together with the server's
			// email.
			fragmenttarget = FragmentCompleteAccount.newInstance(
					rewardsNumber, lastName, email);
			ft = getFragmentManager().beginTransaction();
			ft.replace(R.id.contentWrapper, fragmenttarget);
			ft.addToBackStack(null);
			ft.commit();
		}
		// NOT FOUND: Prompt to Go to create account.

		else if (action.equals(possibleActions[2])) {
			SignInCore.ffLog(TAG, "CREATE");
			// Create does not navigate by itself. The dialog's Sign Up button opens
			// FragmentJoinNow, and Try Again just closes the dialog, leaving the entered text in
			// place.
			AlertDialog.Builder alert = new AlertDialog.Builder(SignInCore.getInstance().getContext());

			alert.setTitle("No Account Found");
			alert.setMessage("Sorry, we couldn't locate an account with that information. Please try again or sign up.");
			alert.setPositiveButton("Sign Up", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
					FragmentTransaction ft;
					Fragment fragmenttarget;
					fragmenttarget = new FragmentJoinNow();
					ft = getFragmentManager().beginTransaction();
					ft.replace(R.id.contentWrapper, fragmenttarget);
					ft.addToBackStack(null);
					ft.commit();
				}
			});

			alert.setNegativeButton("Try Again", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
				}
			});

			alert.show();

		}

	}

	private void addTextChangeListener(EditText textField) {
		textField.addTextChangedListener(new TextWatcher() {
			@Override
			public void afterTextChanged(Editable s) {
			}

			@Override
			public void beforeTextChanged(CharSequence charSequence, int i,
					int i2, int i3) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				SignInCore.ffLog(TAG, "onTextChanged");
				int numberOfFailedFields = testForActiveButton();
				// Only the pressed look changes. The click listener stays attached, so tapping the
				// button runs validation whatever state this shows.
				if (numberOfFailedFields == 0) {
					mButtonFindYourAccount.setPressed(true);
				} else {
					if (mButtonFindYourAccount.isPressed()) {
						mButtonFindYourAccount.setPressed(false);
					}
				}
			}
		});
	}

	/**
	 * Counts empty trimmed fields, from 0 to 3, and marks each empty one with the error drawable
	 * as it goes. Example: with name and number blank and email filled, both blank fields are
	 * marked, it returns 2, and no alert is shown.
	 */
	private int blankFieldsCheck() {
		int errors = 0;

		String lastName = String.valueOf(mEditTextLastName.getText()).trim();
		String rewardsNumber = String.valueOf(
				mEditTextRewardsNumber.getText()).trim();
		String email = String.valueOf(mEditTextEmailAddress.getText())
				.trim();

		if (lastName.length() == 0) {
			APIHelper.assignDrawable(mEditTextLastName, true);
			errors++;
		}

		if (rewardsNumber.length() == 0) {
			errors++;
			APIHelper.assignDrawable(mEditTextRewardsNumber, true);
		}

		if (email.length() == 0) {
			APIHelper.assignDrawable(mEditTextEmailAddress, true);
			errors++;
		}

		if (errors == 3) {
			SignInCore.showFailAlert("Sorry!", "Last name and Rewards member number or email is required.");
		}

		return errors;
	}

	protected int testForActiveButton() {
		int numberOfFailedFields = 0;
		String rewardsNumber = String.valueOf(mEditTextRewardsNumber.getText()).trim();
		String lastName = String.valueOf(mEditTextLastName.getText()).trim();
		String email = String.valueOf(mEditTextEmailAddress.getText()).trim();
		int proposedLength = 6;
		boolean proposedEmail = email.length() > proposedLength;

		if (proposedEmail) {
			numberOfFailedFields = 0;
		} else {
			numberOfFailedFields += APIHelper.testForMinCharacters(mEditTextLastName, 2);
			numberOfFailedFields += APIHelper.testForMinCharacters(mEditTextRewardsNumber, 10);
		}
		return numberOfFailedFields;
	}

	private void back() {
		// Pops the top back-stack entry, which returns to whatever screen added this fragment.
		getFragmentManager().popBackStack();
	}

	protected void testInput() {
		SignInCore.ffLog(TAG, "testInput");
		mEditTextEmailAddress.setText("tester@mail.example");
	}
}

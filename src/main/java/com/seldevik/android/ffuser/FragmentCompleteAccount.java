/*
 * Shows the last step of sign-up, where the member enters an email and a password twice, and sends
 * them with the stored rewards number and last name to the register endpoint. newInstance keeps
 * the three incoming values, and onCreate restores them from the arguments. bindChildren then
 * wires up the form, and each keystroke re-checks the field lengths to toggle the submit button's
 * pressed look. Tapping submit runs inputValidation and, if that passes, actionSubmit builds a
 * signed JSON request. On success the callback returns the member's details and user token to the
 * host activity as its result and closes it; on failure it shows an alert.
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

public class FragmentCompleteAccount extends Fragment {
	/**
	 * Prefix passed to every SignInCore.ffLog call in this class, so its log lines can be told
	 * apart from the other sign-in screens.
	 */
	private static final String TAG = "ffsignin."
			+ FragmentCompleteAccount.class.getSimpleName();

	TextView mTextViewTitle;
    EditText mEditTextEmailAddress;
    EditText mEditTextPassword;
    EditText mEditTextPasswordConfirm;
    Button   mButtonSubmit;
    Button   mButtonBack;
    Button   mButtonInfoEmail;
    Button   mButtonInfoPassword;
    /**
     * Created in bindChildren and shown while the register request runs. Either callback hides it,
     * and onDestroy dismisses it and sets it to null, which is the signal the callbacks check
     * before touching the UI.
     */
    ProgressDialog mDialog;

    /**
     * These are static, so every instance shares whatever the last newInstance call stored. They
     * are also kept in the fragment's arguments, so onCreate can restore them.
     */
    private static String mRewardsNumber;
    private static String mLastName;
    private static String mEmail;
    
    /**
     * The bundle keys rewardsNumber, lastName and email must match the ones onCreate reads back,
     * or the values are lost when the system re-creates the fragment.
     */
    public static FragmentCompleteAccount newInstance(String rewardsNumber, String lastName, String email) {
        FragmentCompleteAccount fragmentCompleteAccount = new FragmentCompleteAccount();

        // get rewardsNumber, lastName, email
        mRewardsNumber = rewardsNumber;
        mLastName = lastName;
        mEmail = email;

        Bundle args = new Bundle();
        args.putString("rewardsNumber", rewardsNumber);
        args.putString("lastName", lastName);
        args.putString("email", email);
        fragmentCompleteAccount.setArguments(args);

        return fragmentCompleteAccount;
    }

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A fragment made without newInstance has no arguments, so the static values from the last
		// newInstance call are left as they were.
		if (getArguments() != null) {
			mRewardsNumber = getArguments().getString("rewardsNumber");
			mLastName = getArguments().getString("lastName");
			mEmail = getArguments().getString("email");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_si_complete_account, container, false);

        bindChildren(view);

        return view;
	}
	
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismissing here stops the dialog outliving the screen. Setting the field to null makes a
        // register callback that arrives late return early.
        if (mDialog != null){
            mDialog.dismiss();
            mDialog = null;
        }
    }	

	/**
	 * Finds every view in the inflated layout, attaches the click and text listeners, and creates
	 * the progress dialog. It must run before any keystroke or tap, because those handlers use the
	 * fields it assigns.
	 */
	protected void bindChildren(View view) {
        SignInCore.ffLog(TAG, "bindChildren");

        mButtonBack =  (Button) view.findViewById(R.id.buttonBack);
        mButtonBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SignInCore.ffLog(TAG, " mButtonBack.click");
                actionBack();
            }
        });
		
        mTextViewTitle = (TextView) view.findViewById(R.id.textViewTitle);
        Utils.doFonts(mTextViewTitle, HelperTextUtils.getTypeface(getActivity(), Global.FONT.ARCHER_SEMIBOLD.path));
        
        mEditTextEmailAddress = (EditText) view.findViewById(R.id.editTextEmailAddress);
        // The email text is filled in before the watcher is attached on the next line, so this
        // setText does not fire onTextChanged. That matters because mButtonSubmit is still null at
        // this point.
        mEditTextEmailAddress.setText(mEmail);
        addTextChangeListener(mEditTextEmailAddress);

        mEditTextPassword = (EditText) view.findViewById(R.id.editTextPassword);
        addTextChangeListener(mEditTextPassword);
        
        mEditTextPasswordConfirm = (EditText) view.findViewById(R.id.editTextPasswordConfirm);
        addTextChangeListener(mEditTextPasswordConfirm);

        mButtonSubmit =  (Button) view.findViewById(R.id.buttonSubmit);
        Utils.doFonts(mButtonSubmit, HelperTextUtils.getTypeface(getActivity(), Global.FONT.ARCHER_SEMIBOLD.path));
        mButtonSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SignInCore.ffLog(TAG, " mButtonSubmit.click");
                actionSubmit();
            }
        });

        // Built from the SignInCore context rather than from getActivity(). A new one is made each
        // time the view is created.
        mDialog = new ProgressDialog(SignInCore.getInstance().getContext());

        mButtonInfoEmail =  (Button) view.findViewById(R.id.buttonInfoEmail);
        mButtonInfoEmail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SignInCore.ffLog(TAG, " mButtonInfoEmail.click");
                SignInCore.showFailAlert("Email Disclaimer", 
                		"By enrolling electronically, you will receive all " +
                		"communications regarding the Rewards Program via email. " +
                		"Your email address will not be disclosed for any use " +
                		"other than communicating with you regarding the Rewards " +
                		"program, and sending you special offers from Famous " +
                		"Footwear. You may unsubscribe from the Rewards Program " +
                		"at any time.");
            }
        });

        mButtonInfoPassword =  (Button) view.findViewById(R.id.buttonInfoPassword);
        mButtonInfoPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SignInCore.ffLog(TAG, " mButtonInfoPassword.click");
                // Gives the same six-character minimum that inputValidation enforces on submit.
                SignInCore.showFailAlert("", 
                		"Password must be at least 6 characters long.");
            }
        });		
	}
	
    // adds a listener to every field in the form
    private void addTextChangeListener(EditText eText){
        SignInCore.ffLog(TAG, "addTextChangeListener");
        // Only onTextChanged does any work. The before and after hooks are empty.
        eText.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {}

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                SignInCore.ffLog(TAG, "onTextChanged");
                //check to see if form is valid
                int numberOfFailedFields = testForActiveButton();
 
                //activate button if form is valid
                if (numberOfFailedFields == 0){
                    // Only the pressed look changes. The click listener stays active in both
                    // cases, so a tap still reaches actionSubmit, which validates the form itself.
                    mButtonSubmit.setPressed(true);
                } else if (mButtonSubmit.isPressed()){
                	mButtonSubmit.setPressed(false);
                }
            }
        });
    }

    /**
     * Adds up the results of APIHelper.testForMinCharacters for the email, password and confirm
     * fields, each with a minimum of 6. The watcher treats a sum of exactly zero as a complete
     * form.
     */
    protected int testForActiveButton() {
        SignInCore.ffLog(TAG, "testForActiveButton");
        int x = 0;

        // this will count the number of fields which fail the test

        // each of these has a long error message or warning, which the user will see onSubmit, not along the way
        
        x = x + APIHelper.testForMinCharacters(mEditTextEmailAddress,6);
        x = x + APIHelper.testForMinCharacters(mEditTextPassword,6);
        x = x + APIHelper.testForMinCharacters(mEditTextPasswordConfirm,6);

        return x;
    }

    protected void testInput() {
        SignInCore.ffLog(TAG, "testInput");
        mEditTextEmailAddress.setText("tester@mail.example");
        mEditTextPassword.setText("1234567890");
        mEditTextPasswordConfirm.setText("1234567890");
    }    
    
    private void highlightFailedFields() {
    }

    /**
     * Checks the fields in a fixed order and returns only the first error message, or an empty
     * string if every check passes. Each check marks or clears its field through
     * APIHelper.assignDrawable, and fields after the first failure are left as they were.
     */
    private String inputValidation() {
        SignInCore.ffLog(TAG, "inputValidation");
        String error = "";
        String emailAddress = String.valueOf(mEditTextEmailAddress.getText()).trim();
        // Values are trimmed first, so "  abc123 " counts as six characters and passes the length
        // check.
        final String password = String.valueOf(mEditTextPassword.getText()).trim();
        String passwordConfirm = String.valueOf(mEditTextPasswordConfirm.getText()).trim();

        if (!Patterns.EMAIL_ADDRESS.matcher(emailAddress).matches()) {
            error = "Invalid email address. Please try again.";
            APIHelper.assignDrawable(mEditTextEmailAddress, true);
        } else {
            APIHelper.assignDrawable(mEditTextEmailAddress, false);
            // Example: a valid email with password "abc12" (5 characters) fails here. Only the
            // password field is marked, and the confirm field keeps whatever mark it had before.
            if (password.length() < 6) {
                error =  "Password must be at least 6 characters long.";
                APIHelper.assignDrawable(mEditTextPassword, true);
            } else {
                APIHelper.assignDrawable(mEditTextPassword, false);
                // A mismatch marks both password fields, because the code cannot tell which of the
                // two was mistyped.
                if (!passwordConfirm.equals(password)) {
                    error = "Passwords don't match. Please try again.";
                    APIHelper.assignDrawable(mEditTextPassword, true);
                    APIHelper.assignDrawable(mEditTextPasswordConfirm, true);
                } else {
                    APIHelper.assignDrawable(mEditTextPasswordConfirm, false);
                }
            }
        }

        return error;
    }	
    
    /*
    This is the final step in creating a user.
    This passes the required fields to the API at api/v3/rewards/register.
    If successful, the user token returned in the api-user-token header is
    passed back to the activity together with the user's details.
    */
    public void actionSubmit() {
        SignInCore.ffLog(TAG, "actionSubmit");

        // Any non-empty string counts as a failure and is shown in the alert as it is.
        final String error = inputValidation();

        if (error.length() > 0) {
            SignInCore.showFailAlert("Sorry!", error);
        } else {
        	mDialog.show();
            // The rewards number and last name come from the static fields, not from the screen.
            // The email is read again from the edit field, so edits to the prefilled address are
            // sent.
            String rewardsMemberNumber = mRewardsNumber;
            String lastName = mLastName;
            String email = String.valueOf(mEditTextEmailAddress.getText()).trim();
            String password = String.valueOf(mEditTextPassword.getText()).trim();
            String confirmPassword = String.valueOf(mEditTextPasswordConfirm.getText()).trim();

            String URLForHash = APIHelper.endPoint() + "/api/v3/rewards/register";
            String apiTime = APIHelper.apiTime();
            String contentType = "application/json";
            String method = "POST";
            String appID = API.APP_ID;
            // An empty user token goes into the signature, since no user session exists until this
            // request succeeds.
            String userToken = "";

            BasicNameValuePair bnvpRewardsMemberNumber = new BasicNameValuePair("RewardsMemberNumber", rewardsMemberNumber);
            BasicNameValuePair bnvpLastName = new BasicNameValuePair("LastName", lastName);
            BasicNameValuePair bnvpEmail = new BasicNameValuePair("Email", email);
            BasicNameValuePair bnvpPassword = new BasicNameValuePair("Password", password);
            BasicNameValuePair bnvpConfirmPassword = new BasicNameValuePair("ConfirmPassword", confirmPassword);

            // put the BasicNameValuePairs into a List<NameValuePair>
            List<NameValuePair> nameValuePairList = new ArrayList<NameValuePair>();
            nameValuePairList.add(bnvpRewardsMemberNumber);
            nameValuePairList.add(bnvpLastName);
            nameValuePairList.add(bnvpEmail);
            nameValuePairList.add(bnvpPassword);
            nameValuePairList.add(bnvpConfirmPassword);

            // This exact JSON string is both hashed into the signature and sent as the body. Any
            // change to the body after getHash runs would make the two differ.
            String json = APIHelper.jsonData(nameValuePairList);
            SignInCore.ffLog(TAG, "json built");

            // convert the json to a TypedInput body for retrofit
            TypedInput retrofitJSONBody = null;
			try {
				retrofitJSONBody = new TypedByteArray("application/json", json.getBytes("UTF-8"));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
            
            // The signature covers the method, full URL, body, content type and timestamp. The
            // same apiTime value is sent as a header, so each is computed once and reused.
            String apiSignatureString = APIHelper.getHash(method, URLForHash, json, contentType, apiTime, userToken);
            SignInCore.ffLog(TAG, "apiSignatureString: "+apiSignatureString);

            // LogLevel FULL is paired with the no-op Log.NONE, so nothing from the request is
            // actually written out.
            RestAdapter restAdapter = new RestAdapter.Builder()
                    .setLogLevel(RestAdapter.LogLevel.FULL).setLog(RestAdapter.Log.NONE)
                    .setEndpoint(APIHelper.endPoint())
                    .build();
            FFUserService ffRegisterService = restAdapter.create(FFUserService.class);

            // The JSON body is followed by the app id, time, signature and content type, in the
            // order that FFUserService.register declares its parameters.
            ffRegisterService.register(retrofitJSONBody,
            		appID,
            		apiTime,
            		apiSignatureString,
            		contentType,
            		new Callback<RequestRegister>() {
                @Override
                public void success(RequestRegister apiResponse, Response response) {
                    // The fragment may have been detached, or onDestroy may have cleared the
                    // dialog, before the response arrives. Returning stops getActivity() and
                    // mDialog from being used on a dead screen.
                    if (getActivity() == null || mDialog == null) {
                        return;
                    }
                	// Create a new Gson object
                	Gson mGson = new GsonBuilder().create();
                	// Turn the JSON response into a new APIResponse object
            		APIResponse apiResponseObject = mGson.fromJson(APIHelper.responseToString(response), APIResponse.class);
            		
            		// Get Status Code
            		Integer statusCode = apiResponseObject.getStatusCode();
            		
            		// Get Value
            		Value responseValue = apiResponseObject.getValue();
            		
            		// Get Values
            		String action = responseValue.getAction();
            		String rewardsNumber = responseValue.getRewardsMemberNumber();
            		String firstName = responseValue.getFirstName();
            		String lastName = responseValue.getLastName();
            		
            		// The session token is sent back in a response header, not in the JSON body.
            		String userToken = APIHelper.getSpecdHeader("api-user-token", response);
            		
                    SignInCore.ffLog(TAG,"------------------------------------------");
                    SignInCore.ffLog(TAG,"statusCode: "+statusCode);
                    SignInCore.ffLog(TAG,"action: "+action);
                    SignInCore.ffLog(TAG,"rewards number: "+rewardsNumber);
                    SignInCore.ffLog(TAG,"firstName: "+firstName);
                    SignInCore.ffLog(TAG,"lastName: "+lastName);
                    SignInCore.ffLog(TAG,"------------------------------------------");

            		Intent data = new Intent();
            		data.putExtra("firstName", firstName);
            		data.putExtra("lastName", lastName);
            		data.putExtra("rewardsNumber", rewardsNumber);
            		data.putExtra("userToken", userToken);
            		// setResult must run before finish so the calling activity receives these
            		// extras with RESULT_OK.
            		getActivity().setResult(Activity.RESULT_OK, data);
 
            		getActivity().finish();

            		mDialog.hide();
                }

                @Override
                public void failure(RetrofitError retrofitError) {
                    if (getActivity() == null || mDialog == null) {
                        return;
                    }
                	// A missing response means the request never got an HTTP reply, so only a
                	// generic connection message is possible.
                	if (retrofitError.getResponse() == null) {
                		mDialog.hide();
                		SignInCore.showFailAlert("Sorry!", "Network connection failure.");
                	} else {
                		int status = retrofitError.getResponse().getStatus();
                        SignInCore.ffLog(TAG,"status: "+status);
                		// For a 404 the body is not parsed, and a fixed message is shown instead.
                		if (status == 404) {
                    		mDialog.hide();
                			SignInCore.showFailAlert("Sorry!", "Network connection failure. Not Found.");
                		} else {
                        	// Get Error String
                        	// Only the Message property of the APIResponse is shown to the end user
                    		String message = APIHelper.errorMessage(retrofitError.getResponse());

                            mDialog.hide();
                            SignInCore.showFailAlert("Sorry!", message);
                		}
   
                	}
                }
            });
        }
    }
	
    public void actionBack() {
    	SignInCore.ffLog(TAG, "actionBack");
    	// Goes back to the previous sign-up step, assuming this fragment was added to the back
    	// stack.
    	getFragmentManager().popBackStack();
	}	
}

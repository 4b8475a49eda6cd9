/*
 * Shows a password-reset screen that takes an email address, checks it and posts a reset request
 * to the rewards API through Retrofit. bindChildren wires the views and buttons when the view is
 * built, and each text change re-runs a field check that marks the submit button as pressed once
 * the check passes. Submitting shows a shared static progress dialog, signs the request with
 * APIHelper, and on reply hides the dialog and shows either the server's title and message or a
 * failure alert. The static email set by newInstance prefills the field and is handed on to the
 * security-code screen, and onDestroy dismisses and nulls the dialog so that later callbacks do
 * nothing.
 */
package com.seldevik.android.ffuser;

import android.app.AlertDialog;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.DialogInterface;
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

public class FragmentPasswordReset extends Fragment {
    private static final String TAG = "ffsignin.PasswordRecoveryActivity";
	/**
	 * Static, so one dialog is shared by all instances; it is created in bindChildren and set to
	 * null in onDestroy, and the request callbacks treat null as a sign the screen is gone.
	 */
	static ProgressDialog mDialog;

	EditText mEditTextEmailAddress;

	Button mButtonHaveCode;
	Button mButtonBack;
	Button mButtonSubmit;
	
	TextView mTextViewTitle;

	/**
	 * Static: set by newInstance and read when the view is built and by actionHaveCode, so the
	 * value from the most recent newInstance call is the one used.
	 */
	private static String mEmail;
	
	// factory constructor
	public static FragmentPasswordReset newInstance(String email) {
		// Stored in the static field, not in fragment arguments; the new instance itself carries
		// no state.
		mEmail = email;
		FragmentPasswordReset fragment = new FragmentPasswordReset();
		return fragment;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, 
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_si_password_reset, container, false);
		bindChildren(view);
		return view;
	}
	
    @Override
    public void onDestroy() 
    {
        super.onDestroy();
        // Dismiss and clear the dialog; the null then makes any Retrofit callback that arrives
        // later return at once.
        if (mDialog != null) { mDialog.dismiss(); mDialog = null;
        }
    }

	private void bindChildren( View view ) {		
        SignInCore.ffLog( TAG, "bindChildren" );
		// title
		mTextViewTitle = (TextView)view.findViewById( R.id.textViewTitle );
        Utils.doFonts(mTextViewTitle, HelperTextUtils.getTypeface(getActivity(), Global.FONT.ARCHER_SEMIBOLD.path));
		// back button
		mButtonBack = (Button)view.findViewById( R.id.buttonBack );
		mButtonBack.setOnClickListener( new View.OnClickListener() {
			@Override
            public void onClick( View v ) {
				SignInCore.ffLog( TAG, " mButtonBack.click" );
				actionBack();
            }
        } );
		// submit button
		mButtonSubmit = (Button)view.findViewById( R.id.buttonSubmit );
		mButtonSubmit.setOnClickListener( new View.OnClickListener() {
			@Override
            public void onClick( View v ) {
				SignInCore.ffLog( TAG, " mButtonSubmit.click" );
				actionSubmit();
            }
        } );

		// email address
		mEditTextEmailAddress = (EditText)view.findViewById( R.id.editTextEmailAddress );
		// Set before the watcher is attached on the next line, so this fill does not trigger
		// onTextChanged.
		mEditTextEmailAddress.setText(mEmail);
		addTextChangeListener( mEditTextEmailAddress );
		// have code
		mButtonHaveCode = (Button)view.findViewById( R.id.buttonHaveCode );
		mButtonHaveCode.setOnClickListener( new View.OnClickListener() {
			@Override
            public void onClick( View v ) {
				SignInCore.ffLog( TAG, " mButtonSubmit.click" );
				actionHaveCode();
            }
        } );
		// progress dialog
        mDialog = new ProgressDialog( SignInCore.getInstance().getContext() );
        // test for button activation
        testForActiveButton();
		// prefill test input on dev devices
        if ( APIHelper.isDevDevice() ) {
        	// Runs after the watcher is attached, so replacing the text triggers onTextChanged and
        	// its button check.
        	testInput();
        }
	}
	
	private void addTextChangeListener(EditText textField) {
		textField.addTextChangedListener(new TextWatcher() {
		    public void afterTextChanged(Editable s) {
		    }
		    public void beforeTextChanged(CharSequence s, int start, 
		      int count, int after) {
		    }
		    public void onTextChanged(CharSequence s, int start, 
		      int before, int count) {
        		SignInCore.ffLog( TAG, "onTextChanged" );
		    	// Zero failed fields sets the submit button's pressed state as a visual cue;
		    	// setPressed changes only its look and does not click or enable it.
		    	int numberOfFailedFields = testForActiveButton();
		        // enable/disable buttons on conditioning
		        if ( numberOfFailedFields == 0 ) {
		        	mButtonSubmit.setPressed( true );
		        } else {
		        	if ( mButtonSubmit.isPressed()) 
		        		mButtonSubmit.setPressed( false );
		        }
		    }
		});
		
	}
	
	/**
	 * Sums the failures from each field check; only the email field is checked, with a minimum of
	 * 6 characters, so the result is 0 when it passes. bindChildren calls it once but does not use
	 * the result.
	 */
	protected int testForActiveButton() {
		int numberOfFailedFields = 0;
		numberOfFailedFields += APIHelper.testForMinCharacters(mEditTextEmailAddress, 6);
		return numberOfFailedFields;
	}
	
	protected void testInput() {
		SignInCore.ffLog( TAG, "testInput" );
		mEditTextEmailAddress.setText( "tester@sample.example" );
	}

	public void actionSubmit() {
		SignInCore.ffLog( TAG, "actionSubmit" );
		// Trimmed before matching, so leading or trailing spaces do not fail the pattern; an
		// address that does not match stops here with an alert and no request.
		String email = String.valueOf(mEditTextEmailAddress.getText()).trim();
		if ( !Patterns.EMAIL_ADDRESS.matcher(email).matches() ) {
			SignInCore.showFailAlert("Sorry!", "Fail");
		} else {
	    	mDialog.show();
			// prepare API headers
			String URLForHash = APIHelper.endPoint() + "/api/rewards/v2/requestPasswordReset";
			String apiTime = APIHelper.apiTime();
			String contentType = "application/json";
			String method = "POST";
			String appID = API.APP_ID;
			String userToken = "";
			// prepare data
			BasicNameValuePair nvPairEmail = new BasicNameValuePair( "Email", email );
			List<NameValuePair> nameValuePairList = new ArrayList<NameValuePair>();
			nameValuePairList.add( nvPairEmail );
			// serialize data
			String jsonString = APIHelper.jsonData( nameValuePairList );
			SignInCore.ffLog( TAG, "jsonString:" + jsonString );
			// The hash covers method, URL, JSON body, content type, apiTime and an empty user
			// token; the same apiTime and contentType values are also passed to
			// requestPasswordReset next to the signature, while the body sent is a
			// RequestPasswordReset built from the same email.
			String apiSignatureString = APIHelper.getHash( method, URLForHash, jsonString, contentType, apiTime, userToken );
			// Log level FULL paired with Log.NONE means Retrofit formats full logs but writes them
			// nowhere.
			RestAdapter restAdapter = new RestAdapter.Builder()
			    .setLogLevel(RestAdapter.LogLevel.FULL).setLog(RestAdapter.Log.NONE)
			    .setEndpoint(APIHelper.endPoint())
			.build();
			FFUserService ffuService = restAdapter.create(FFUserService.class);
			ffuService.requestPasswordReset( new RequestPasswordReset( email ), appID, apiTime, apiSignatureString, contentType, new Callback<RequestPasswordReset>() {
				
	            @Override
	            public void success( RequestPasswordReset result, Response response ) {
					// A null dialog means onDestroy has run, so the reply is dropped without
					// touching the screen.
					if ( mDialog == null ) return;
					Gson gson = new GsonBuilder().create();
					// The raw reply body is parsed again into APIResponse instead of using the
					// result object; the alert's title and message come from its value.
					APIResponse apiResponseObject = gson.fromJson( APIHelper.responseToString(response), APIResponse.class );
					Integer statusCode = apiResponseObject.getStatusCode();
					Value responseValue = apiResponseObject.getValue();
					String action = responseValue.getAction();
					String message = responseValue.getMessage();
					String title = responseValue.getTitle();

					SignInCore.ffLog( TAG, "------------------------------------------" );
					SignInCore.ffLog( TAG, "title: " + title );
					SignInCore.ffLog( TAG, "message: " + message );
					SignInCore.ffLog( TAG, "statusCode: " + statusCode );
					SignInCore.ffLog( TAG, "action: " + action );
					SignInCore.ffLog( TAG, "apiResponseObject.getValue().toString(): " + apiResponseObject.getValue().toString() );
					SignInCore.ffLog( TAG, "------------------------------------------" );

					mDialog.hide();
					throwAlert(title, message);
	            }

	            @Override
	            public void failure( RetrofitError error ) {
					if ( mDialog == null ) return;
		    		// No response means there was no HTTP reply, so it is reported as a connection
		    		// failure; otherwise 404 gets a fixed message and any other status shows the
		    		// text APIHelper.errorMessage takes from the response.
		    		if ( error.getResponse() == null ) {
		    			// the error has no response
		    			mDialog.hide();
						SignInCore.showFailAlert("Sorry!", "Network connection failure.");
		    		} else {
		    			int status = error.getResponse().getStatus();
			    		SignInCore.ffLog( TAG, "status: " + status );
						if ( status == 404 ) {
							mDialog.hide();
							SignInCore.showFailAlert("Sorry!", "Network connection failure. Not Found.");
						} else {
			    			String message = APIHelper.errorMessage(error.getResponse());
							mDialog.hide();
							SignInCore.showFailAlert("Sorry!", message);
						}
		    		}
	            }
	        });
		}
	}
	
    /**
     * Offers two ways forward after the server reply: Join Now swaps in FragmentJoinNow and Enter
     * Code swaps in FragmentSecurityCode, each added to the back stack so Back returns here. The
     * builder uses SignInCore's context, not this fragment's activity.
     */
    private void throwAlert(String title, String message) {
    	AlertDialog.Builder alert = new AlertDialog.Builder( SignInCore.getInstance().getContext() );
        alert.setTitle(title);
        alert.setMessage(message);
        alert.setPositiveButton("Join Now", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int whichButton) {
                FragmentJoinNow fragmenttarget = new FragmentJoinNow();
                getFragmentManager().beginTransaction().replace(R.id.contentWrapper, fragmenttarget).addToBackStack(null).commit();
            }
        });
        alert.setNegativeButton("Enter Code", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int whichButton) {
                FragmentSecurityCode fragmenttarget = new FragmentSecurityCode();
                getFragmentManager().beginTransaction().replace(R.id.contentWrapper, fragmenttarget).addToBackStack(null).commit();
            }
        });
        alert.show();
	}

	public void actionHaveCode() {
		SignInCore.ffLog( TAG, "actionHaveCode" );
        FragmentSecurityCode fragmenttarget = new FragmentSecurityCode();
        // The code screen gets the address given to newInstance, not the text currently in the
        // field.
        fragmenttarget = FragmentSecurityCode.newInstance( mEmail );
        getFragmentManager().beginTransaction().replace(R.id.contentWrapper, fragmenttarget).addToBackStack(null).commit();
	}

	public void actionBack() {
		SignInCore.ffLog( TAG, "actionBack" );
		// Pops the last back-stack entry, returning to whatever screen added this one.
		getFragmentManager().popBackStack();
	}
	
}

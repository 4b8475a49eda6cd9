/*
 * Collects an email, a reset code and a new password entered twice, checks them locally, and if
 * they pass asks the application to reset the password on the server. validateRegister returns a
 * Bundle whose error keys the click handler turns into one dialog, with one line per failing
 * field. On success the new email and password go back to the caller as the activity result, under
 * RequestResetActivity's extra keys, and the activity finishes. On a server error the listener
 * builds a dialog from the JSON error body, or shows a generic connection error if that fails.
 */
package com.seldevik.android;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.android.volley.VolleyError;
import com.seldevik.android.api.APIV2ErrorListener;
import com.seldevik.android.api.APIV2Response;
import com.seldevik.android.api.ResponseHandler;
import com.seldevik.android.utils.FFAnalyticsOptions;
import com.seldevik.android.utils.FFAnalyticsService;
import com.seldevik.android.utils.Global;
import com.google.gson.Gson;
import com.dorririx.android.analytics.BaseTrackableActivity;
import com.dorririx.android.utils.DialogUtils;
import com.dorririx.android.utils.HelperTextUtils;
import com.dorririx.android.utils.Logger;
import com.dorririx.android.utils.Utils;

import java.util.Iterator;

public class ResetPasswordActivity extends BaseTrackableActivity<FFApplication, FFAnalyticsOptions, FFAnalyticsService> {

	//keys for validating the register screen
	public final String RESET_VALID = "reset_validity";
	/**
	 * Bundle keys filled by validateRegister; an error key is present only when that field failed,
	 * so the click handler tests containsKey before reading the code.
	 */
	public final String RESET_ERROR_EMAIL = "error_email";
	public final String RESET_ERROR_PASSWORD = "error_password";
	public final String RESET_ERROR_CODE = "error_code";		
	public final String RESET_ERROR_TYPE = "signin_error_type";
	//error types
	public final int RESET_ERROR_EMPTY = 0;
	/**
	 * These values match the literals 0, 1 and 2 that validateRegister stores and the click
	 * handler compares; both places use the literals directly, so a change here must be made in
	 * both.
	 */
	public final int RESET_ERROR_INVALID = 1;
	public final int RESET_ERROR_MISMATCH = 2;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		//set the content view
		this.setContentView(R.layout.act_code);
		//format those parts
		Utils.doFonts(this.findViewById(R.id.reset_layout), HelperTextUtils.getTypeface(this, Global.FONT.TIGHT.path));
		Utils.doFonts(this.findViewById(R.id.reset_fields), HelperTextUtils.getTypeface(this, Global.FONT.NORMAL.path));
		Utils.doFonts(this.findViewById(R.id.message), HelperTextUtils.getTypeface(this, Global.FONT.NORMAL.path));
		Utils.doFonts(this.findViewById(R.id.reset_fields), HelperTextUtils.getTypeface(this, Global.FONT.NORMAL.path));
		
		//set email, if any
		((EditText)this.findViewById(R.id.reset_email)).setText(this.getIntent().getStringExtra(EXTRA_EMAIL));
		
		((Button)this.findViewById(R.id.reset_button)).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				//do validation
				Bundle valid = ResetPasswordActivity.this.validateRegister();
				// RESET_VALID always holds the final verdict, because validateRegister writes it
				// last after all checks.
				if(valid.getBoolean(RESET_VALID)) {
					//validation is met, so request the password change
					ResetPasswordActivity.this.showLoadingDialog();
					//grab values
					String email = ((EditText)ResetPasswordActivity.this.findViewById(R.id.reset_email)).getText().toString();
					String code = ((EditText)ResetPasswordActivity.this.findViewById(R.id.reset_code)).getText().toString();
					String password = ((EditText)ResetPasswordActivity.this.findViewById(R.id.reset_password)).getText().toString();
					//do actual request
					((FFApplication)ResetPasswordActivity.this.getApp()).resetPassword(ResetPasswordActivity.this, email, code, password, resetHandler, errorListener);
					
				} else {
					//show error message with the valid bundle
					//email 0 - null
					//email 1 - invalid
					//password - 0 null
					//password - 2 mismatch
					//code - 0 null
					String messages = "";
					// Email code 1 picks the invalid-field message and anything else the required
					// message; for example, an empty email with mismatched passwords gives the
					// email-required line, then the mismatch line.
					if(valid.containsKey(RESET_ERROR_EMAIL)) {
						messages += (valid.getInt(RESET_ERROR_EMAIL) == 1 ? getString(R.string.ve_field_invalid, getString(R.string.email)) : getString(R.string.ve_field_required, getString(R.string.email)));
					}
					
					if(valid.containsKey(RESET_ERROR_PASSWORD)) {
						// The newline goes only between messages, so the dialog text never starts
						// with a blank line.
						if(messages.length() > 0) {
							messages += "\n";
						}
						// Code 2 means the two passwords differ; code 0 means the password was
						// empty.
						messages += ((valid.getInt(RESET_ERROR_PASSWORD) == 2) ? ResetPasswordActivity.this.getString(R.string.ve_password_mismatch) : ResetPasswordActivity.this.getString(R.string.ve_field_required, getString(R.string.password)));
					}
					
					if(valid.containsKey(RESET_ERROR_CODE)) {
						if(messages.length() > 0) {
							messages += "\n";
						}
						messages += ResetPasswordActivity.this.getString(R.string.ve_field_required, getString(R.string.account_security_field));
					}
					DialogUtils.showDialog(ResetPasswordActivity.this, ResetPasswordActivity.this.getString(R.string.sorry), messages, R.string.ok, null);
				}
			}
		});
		
	}

	@Override
	public void onServiceBound() {
		//nothing for now
	}

	ResponseHandler<APIV2Response> resetHandler = new ResponseHandler<APIV2Response>() {
		@Override
		public void onResponse(APIV2Response response) {
			//reset has finished, set up the return extras
			ResetPasswordActivity.this.hideLoadingDialog();
			//create extras
			Intent intent = new Intent();
			// Uses RequestResetActivity's keys so that its onActivityResult can read these values
			// back and pass them on as the signin extras.
			intent.putExtra(RequestResetActivity.EXTRA_EMAIL, ((EditText)ResetPasswordActivity.this.findViewById(R.id.reset_email)).getText().toString());
			intent.putExtra(RequestResetActivity.EXTRA_PASSWORD, ((EditText)ResetPasswordActivity.this.findViewById(R.id.reset_password)).getText().toString());
			//return result
			ResetPasswordActivity.this.setResult(RESULT_OK, intent);
			//finish
			ResetPasswordActivity.this.finish();
		}
	};
	
	APIV2ErrorListener errorListener = new APIV2ErrorListener(this) {

		@Override
		public void onErrorResponse(VolleyError error) {
			ResetPasswordActivity.this.hideLoadingDialog();
			
			try {
				Logger.debug(error.toString());
				//create a string from raw bytes and decode it as JSON
				String errorJSON = new String(error.networkResponse.data, "UTF-8");
				Logger.debug(errorJSON);
				APIV2Response apiResponse = new Gson().fromJson(errorJSON, APIV2Response.class);
				//set up title and msg
				String title = "", msg = "";
				
				title = (null != apiResponse.title && !apiResponse.title.equals("")) ? apiResponse.title : ResetPasswordActivity.this.getString(R.string.sorry);
				// A 401 shows the server's message; a 422 joins every value of the errors map,
				// each on its own line, in the map's key order; any other status shows the title
				// with an empty message.
				if(apiResponse.statusCode == 401) {
					msg = apiResponse.message;
				} else if(apiResponse.statusCode == 422) {
					//go through error collection
					Iterator<String> valErrors = apiResponse.errors.keySet().iterator();
					while(valErrors.hasNext()) {
						//add new line if something is already here
						if(msg.length() > 1) {
							msg += "\n";
						}
						msg += (String) apiResponse.errors.get(valErrors.next());
					}
				}
				DialogUtils.showDialog(ResetPasswordActivity.this, 
						title, 
						msg, 
						R.string.ok, 
						null);
				
			} catch(Exception e) {
				e.printStackTrace();
				//default error
				DialogUtils.showDialog(ResetPasswordActivity.this, 
						R.string.sorry, 
						R.string.error_connecting, 
						R.string.ok, 
						null);
			}
		}
	};
	
	//do local validation
	public Bundle validateRegister() {
		// good starts true and each failing check clears it; all checks run, so every bad field is
		// reported in one pass rather than stopping at the first.
		Bundle toReturn = new Bundle();
		boolean good = true;
		//password
		String pass1 = "", pass2 = "";
		// A null Editable is treated as an empty string, so later length and equals calls need no
		// null checks.
		if(null != ((EditText)findViewById(R.id.reset_password)).getText()) {
			pass1 = ((EditText)findViewById(R.id.reset_password)).getText().toString();
		}
		
		if(null != ((EditText)findViewById(R.id.reset_confirm)).getText()) {
			pass2 = ((EditText)findViewById(R.id.reset_confirm)).getText().toString();
		}
		
		//code check
		if(null == ((EditText)findViewById(R.id.reset_code)).getText() || 
			null == ((EditText)findViewById(R.id.reset_code)).getText().toString() || 
			((EditText)findViewById(R.id.reset_code)).getText().toString().length() < 1) {
			good = false;
			// Code 0 marks the reset code as empty; the code is never checked for format here.
			toReturn.putInt(RESET_ERROR_CODE, 0);
		}
		
		//validate the email
		String email = ((EditText)findViewById(R.id.reset_email)).getText().toString();
		// Whether the email is valid comes from validateEmail alone; its length then picks the
		// code: "" gives 0 (required), "abc" gives 1 (invalid).
		boolean emailValid = HelperTextUtils.validateEmail(email);
		if(!emailValid) {
			good = false;
			// This false is overwritten by the final putBoolean, which writes the same value since
			// good is now false.
			toReturn.putBoolean(RESET_VALID, false);
			//set the error for email
			//length matters here....if at least 1 character, then it's invalid
			//less than 1 = null
			toReturn.putInt(RESET_ERROR_EMAIL, (email.length() < 1 ? 0 : 1));
		}
		
		// An empty password gives code 0 even if the confirmation differs; otherwise the
		// comparison is exact and case sensitive, so "Pass1" against "pass1" gives 2.
		if(pass1.length() < 1) {
			good = false;
			//this is empty
			toReturn.putInt(RESET_ERROR_PASSWORD, 0);
		} else if(!pass1.equals(pass2)) {
			good = false;
			toReturn.putInt(RESET_ERROR_PASSWORD, 2);
		}

		//set validity
		toReturn.putBoolean(RESET_VALID, good);
		
		//ship it out
		return toReturn;
	}
	
	/**
	 * Key read in onCreate to prefill the email; the result going back to the caller uses
	 * RequestResetActivity's keys instead.
	 */
	public static final String EXTRA_EMAIL = "reset_email";
}

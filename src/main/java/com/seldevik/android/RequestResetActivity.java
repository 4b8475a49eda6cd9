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

/**
 * Asks for the account email and sends a reset request. The result reaches the caller either as a
 * join request or as sign-in values passed up from ResetPasswordActivity.
 */
public class RequestResetActivity extends BaseTrackableActivity<FFApplication, FFAnalyticsOptions, FFAnalyticsService> {

	/**
	 * Matched in onActivityResult to pick out the ResetPasswordActivity result.
	 */
	public static final int REQUEST_CODE_RESET = 291;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		//set content view
		this.setContentView(R.layout.act_recover);
		//format those fields
		Utils.doFonts(this.findViewById(R.id.recover_layout), HelperTextUtils.getTypeface(this, Global.FONT.TIGHT.path));
		Utils.doFonts(this.findViewById(R.id.message), HelperTextUtils.getTypeface(this, Global.FONT.NORMAL.path));
		Utils.doFonts(this.findViewById(R.id.recover_email), HelperTextUtils.getTypeface(this, Global.FONT.NORMAL.path));
		((Button)this.findViewById(R.id.recover_button_submit)).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				
				//get email value from field
				String email = ((EditText)RequestResetActivity.this.findViewById(R.id.recover_email)).getText().toString();
				// The request is sent only for a non-empty email that passes validateEmail. The
				// loading dialog shown here is hidden by resetHandler or errorListener.
				if(null != email && email.length() > 0 && HelperTextUtils.validateEmail(email)) {
					//looks like we have a good email...lets try it out
					RequestResetActivity.this.showLoadingDialog();
					//do a request for the email
					((FFApplication)RequestResetActivity.this.getApp()).requestReset(RequestResetActivity.this, email, resetHandler, errorListener);
				} else {
					//no good! set up dialog error
					if(null != email && email.length() >= 1) {
						// Text that is present but not a valid address gets the invalid message.
						// An empty field gets the required-field message below.
						DialogUtils.showDialog(RequestResetActivity.this, R.string.sorry, R.string.ve_email_invalid, R.string.ok, null);
					} else {
						DialogUtils.showDialog(RequestResetActivity.this, RequestResetActivity.this.getString(R.string.sorry), RequestResetActivity.this.getString(R.string.ve_field_required, RequestResetActivity.this.getString(R.string.email)), R.string.ok, null);						
					}
				}
			}
		});
		
		((Button)this.findViewById(R.id.recover_button_code)).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				//make intent
				Intent intent = new Intent(RequestResetActivity.this, ResetPasswordActivity.class);
				//set email, if any
				intent.putExtra(ResetPasswordActivity.EXTRA_EMAIL, (null == ((EditText)RequestResetActivity.this.findViewById(R.id.recover_email)).getText()) ? "" : ((EditText)RequestResetActivity.this.findViewById(R.id.recover_email)).getText().toString());
				//go for activity result
				startActivityForResult(intent, REQUEST_CODE_RESET);
			}
		});
		
		//set the email, if any
		((EditText)this.findViewById(R.id.recover_email)).setText(this.getIntent().getStringExtra(EXTRA_EMAIL));
	}

	@Override
	public void onServiceBound() {
		//nothing for now
	}

	/**
	 * The dialog text is response.message, or the "Message" entry of response.values when message
	 * is null or empty.
	 */
	ResponseHandler<APIV2Response> resetHandler = new ResponseHandler<APIV2Response>() {
		@Override
		public void onResponse(APIV2Response response) {
			//after response, hide the loading dialog
			RequestResetActivity.this.hideLoadingDialog();
			//let user know email has been sent
			//show dialog prompting user about code
			DialogUtils.showDialog(RequestResetActivity.this,
					RequestResetActivity.this.getString(R.string.update_title), //title
					(null != response.message && response.message.length() >= 1) ? response.message : response.values.get("Message"), //message
					R.string.reset_sign_up, //positive button
					new DialogUtils.DialogAction() { //positive button action
						// Returns RESULT_OK with go_to_join set, so the caller decides where to go
						// next.
						@Override
						public void execute() {
							//create intent
							Intent intent = new Intent();
							//set go to join extra
							intent.putExtra("go_to_join", true);
							//set result OK with data
							RequestResetActivity.this.setResult(RESULT_OK, intent);
							//finish
							RequestResetActivity.this.finish();
						}
					},
					R.string.reset_enter_code, //negative button
					new DialogUtils.DialogAction() { //negative button action
						// Reuses the code button's listener so the typed email reaches
						// ResetPasswordActivity the same way.
						@Override
						public void execute() {
							((Button)RequestResetActivity.this.findViewById(R.id.recover_button_code)).performClick();
						}
					});
		}
	};

	/**
	 * A failure with no network response, a body that is not JSON, or a body Gson maps to null
	 * throws inside the try and ends in the generic connection error.
	 */
	APIV2ErrorListener errorListener = new APIV2ErrorListener(this) {
		@Override
		public void onErrorResponse(VolleyError error) {
			RequestResetActivity.this.hideLoadingDialog();
			
			try {
				Logger.debug(error.toString());
				//create a string from raw bytes and decode it as JSON
				String errorJSON = new String(error.networkResponse.data, "UTF-8");
				Logger.debug(errorJSON);
				APIV2Response apiResponse = new Gson().fromJson(errorJSON, APIV2Response.class);
				//show the alert
				DialogUtils.showDialog(RequestResetActivity.this, 
						(null != apiResponse.title && apiResponse.title.length() >= 1) ? apiResponse.title : RequestResetActivity.this.getString(R.string.sorry), 
						apiResponse.message, 
						R.string.ok, 
						null);
				
			} catch(Exception e) {
				e.printStackTrace();
				//default error
				DialogUtils.showDialog(RequestResetActivity.this, 
						R.string.sorry, 
						R.string.error_connecting, 
						R.string.ok, 
						null);
			}
		}
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// A cancelled or unrelated result leaves this screen open. The child returns its values
		// under this class's EXTRA_EMAIL and EXTRA_PASSWORD, and they are renamed here to the
		// sign-in keys.
		if(requestCode == REQUEST_CODE_RESET && resultCode == RESULT_OK) {
			//we got it all...let's pass it through
			Intent intent = new Intent();
			//put the signin extras
			intent.putExtra("signin_email", data.getStringExtra(EXTRA_EMAIL));
			intent.putExtra("signin_password", data.getStringExtra(EXTRA_PASSWORD));
			//set intent result
			this.setResult(RESULT_OK, intent);
			//finish
			this.finish();
		}
	}
	
	/**
	 * Used both as the incoming extra read in onCreate and as the result key set by
	 * ResetPasswordActivity. It is a different key from ResetPasswordActivity.EXTRA_EMAIL.
	 */
	public static final String EXTRA_EMAIL = "recovery_email";
	public static final String EXTRA_PASSWORD = "recovered_password";
}

/*
 * Handles a failed Volley request like APIErrorListener, but deserializes the error body into an
 * APIV2Response, keeps it for callers through getResponse, and uses its non-empty title and
 * message in place of the default dialog texts. The alert, or with the default action off the
 * ResponseAction alone, runs whether or not the error carried a network response.
 */
package com.seldevik.android.api;

import android.app.AlertDialog;
import android.content.Context;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.seldevik.android.R;
import com.google.gson.Gson;
import com.dorririx.android.activities.BaseActivity;
import com.dorririx.android.utils.DialogUtils;
import com.dorririx.android.utils.Logger;

public class APIV2ErrorListener implements Response.ErrorListener {

	protected Context mContext;
	AlertDialog dialog;
	ResponseAction errorResponse = null;
	boolean doDefaultAction = true;
	private final String API_ERROR_DIALOG = "api_error_default_dialog";
	
	public APIV2ErrorListener(Context c) {
		mContext = c;
	}
	
	/**
	 * Unlike APIErrorListener, the default alert can be turned back on.
	 */
	public void toggleDefaultAction(boolean toggle) { doDefaultAction = toggle; }
	/**
	 * Set only when an error has a network response, so an error without one leaves the previous
	 * value; null when the body is empty or would not parse.
	 */
	public APIV2Response response;
	public APIV2Response getResponse() { return response; }

	@Override
	public void onErrorResponse(final VolleyError error) {
		
		// hide a loading dialog if any
		if (mContext instanceof BaseActivity) {
			((BaseActivity) mContext).hideLoadingDialog();
		}

		Logger.debug("!!! Got APIV2 Volley Error: " + error.toString());
		
		String errorText = mContext.getString(R.string.error_completing_request);
		String dialogTitle = mContext.getString(R.string.sorry);
		
		try {
			// get known error codes
			if (error != null && error.networkResponse != null) {
				String json = new String(error.networkResponse.data, "UTF-8");
				Logger.debug(json);

				// deserialize
				Gson gson = new Gson();
				try {
					response = gson.fromJson(json, APIV2Response.class);
				} catch (RuntimeException e) {
					// Malformed JSON makes Gson throw, which keeps the default title and text.
					response = null;
				}

				// populate alert dialog
				if (response != null && response.title != null && response.title.length() > 0)
					dialogTitle = response.title;
				if (response != null && response.message != null && response.message.length() > 0)
					errorText = response.message;
			}
				
			if (doDefaultAction) {

				DialogUtils.showSingletonDialog(API_ERROR_DIALOG, mContext, dialogTitle, errorText, R.string.ok, new DialogUtils.DialogAction() {
					@Override
					public void execute() {
						if (errorResponse != null)
							errorResponse.execute(error);
					}
				});
			}
			else
				if (errorResponse != null) errorResponse.execute(error);
				
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	
	public void setErrorResponse(ResponseAction errorResponse) {
		this.errorResponse = errorResponse;
	}
}

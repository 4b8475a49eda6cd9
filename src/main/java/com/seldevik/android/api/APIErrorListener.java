/*
 * Handles a failed Volley request: it hides the context's loading dialog, builds an error message
 * and shows it in a singleton alert whose action runs the optional ResponseAction. With a status
 * code, the message is the base text plus matching API.ERROR_CODE messages, replaced by a Message
 * field from a JSON body when present. After disableDefaultAction no alert is shown and the
 * ResponseAction runs at once.
 */
package com.seldevik.android.api;

import android.app.AlertDialog;
import android.content.Context;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.seldevik.android.R;
import com.dorririx.android.activities.BaseActivity;
import com.dorririx.android.utils.DialogUtils;
import com.dorririx.android.utils.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class APIErrorListener implements Response.ErrorListener {
	protected Context mContext;
	AlertDialog dialog;
	/**
	 * Optional callback given the VolleyError; when null, handling ends with the alert.
	 */
	ResponseAction errorResponse = null;
	/**
	 * Only disableDefaultAction changes this, and nothing here sets it back.
	 */
	boolean doDefaultAction = true;
	private final String API_ERROR_DIALOG = "api_error_default_dialog";
	
	public APIErrorListener(Context c) {
		mContext = c;
	}
	
	public void disableDefaultAction() { doDefaultAction = false; }

	@Override
	public void onErrorResponse(final VolleyError error) {
		
		// hide a loading dialog if any
		if (mContext instanceof BaseActivity) {
			((BaseActivity) mContext).hideLoadingDialog();
		}

		Logger.debug("!!! Volley Error is " + error.toString());

		String errorText = mContext.getString(R.string.error_completing_request);
		
		try {
			// get known error codes
			if (error != null && error.networkResponse != null && doDefaultAction) {
				
				int errorCode = error.networkResponse.statusCode;
				Logger.debug(" !!! Received API Error Code " + errorCode);
				
				boolean found = false;
				for(API.ERROR_CODE e : API.ERROR_CODE.values()) {
					if (e.errorID == errorCode) {
						found = true;
						// Each matching code appends its message unless it equals the base text,
						// which would only repeat it.
						if (!mContext.getString(R.string.error_completing_request).equalsIgnoreCase(mContext.getString(e.errorMessageResourceID)))
							errorText += mContext.getString(e.errorMessageResourceID);
					}
				}
				// A status code missing from API.ERROR_CODE falls back to the connection error
				// text.
				if (!found)
					errorText += mContext.getString(R.string.error_connecting);

				// get internal message
				Logger.debug("!!! Error body: !!!\n" + new String(error.networkResponse.data, "UTF-8"));
				
				if (error.networkResponse.data != null) {
					String json = new String(error.networkResponse.data, "UTF-8");

					if (json != null && !json.equals("")) {
						try {
							// A Message field replaces the whole built text; a body that is not
							// JSON or lacks Message throws JSONException and keeps the built text.
							JSONObject jsonObj = new JSONObject(json);

							// get the detailed response, use this as errorText
							errorText = jsonObj.getString("Message");
						} catch (JSONException e) {
							
						}
					}
				}
				
				// show a default alert explaining the error
				// call the default error listener after this to notify the
				// controlling class as well
				DialogUtils.showSingletonDialog(API_ERROR_DIALOG, mContext, mContext.getString(R.string.sorry), errorText, R.string.ok, new DialogUtils.DialogAction() {
					@Override
					public void execute() {
						if (errorResponse != null)
							errorResponse.execute(error);
					}
				});
				
			} else {
				// show a default alert explaining the volley error
				// call the default error listener after this to notify the
				// controlling class as well
				errorText += mContext.getString(R.string.error_connecting);

				// Reached without a network response or after disableDefaultAction; in the latter
				// case the text is built but unused and the callback runs directly.
				if (doDefaultAction) {
					DialogUtils.showSingletonDialog(API_ERROR_DIALOG, mContext, mContext.getString(R.string.sorry), errorText, R.string.ok, new DialogUtils.DialogAction() {
						@Override
						public void execute() {
							if (errorResponse != null)
								errorResponse.execute(error);
						}
					});
				} else
					if (errorResponse != null)
						errorResponse.execute(error);
			}
				
		} catch (Exception e) {
			// An exception thrown before the alert is shown leaves the callback unrun.
			e.printStackTrace();
		}
	}
	
	public void setErrorResponse(ResponseAction errorResponse) {
		this.errorResponse = errorResponse;
	}

}

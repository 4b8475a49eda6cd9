/*
 * Callback the error listeners run with the failed request's VolleyError.
 */
package com.seldevik.android.api;

import com.android.volley.VolleyError;

public interface ResponseAction {
	void execute(VolleyError error);
}

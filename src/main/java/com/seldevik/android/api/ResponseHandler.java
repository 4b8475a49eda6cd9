/*
 * Listener that stores the latest delivered response so callers can read it through getResponse.
 */
package com.seldevik.android.api;

import com.android.volley.Response;

public abstract class ResponseHandler<T extends APIResponse> implements Response.Listener<T> {

	T response;
	
	@Override
	public void onResponse(T response) {
		this.response = response;
	}

	public T getResponse() {
		return response;
	}
}

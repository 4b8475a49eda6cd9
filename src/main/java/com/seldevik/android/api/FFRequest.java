/*
 * A Volley request that sends body as UTF-8 JSON with headers starting from API.getBaseHeaders,
 * parses a successful body with Gson into the given APIResponse subclass and copies the
 * api-user-token header into it. Results go to the listener and errors to the error listener
 * passed at construction.
 */
package com.seldevik.android.api;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.dorririx.android.utils.Logger;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

public class FFRequest<T extends APIResponse> extends Request<T> {

	Response.ErrorListener errorListener;
	public String url;
	private final Response.Listener<T> listener;
	Class<T> responseClass;
	public String body;
	public HashMap<String, String> headers;
	
	Gson gson = new Gson();

	public FFRequest(Class<T> clazz, int method, String url, Response.Listener<T> listener, Response.ErrorListener errorListener) {
		super(method, url, errorListener);
		headers = API.getBaseHeaders();
		
		this.errorListener = errorListener;
		this.listener = listener;
		responseClass = clazz;
		
		// getUrl returns this field, so a later setUrl changes the address Volley uses.
		setUrl(url);
	}
	
	@Override
	protected Response<T> parseNetworkResponse(NetworkResponse response) {
		// Get user token if it's in a response
		Map<String, String> headers = response.headers;

		String json = null;

		json = new String(response.data);
		Logger.debug("Parsing Network Response : " + json);
		
		T obj = gson.fromJson(json, responseClass);
		// An empty body parses to null, so "{}" gives an instance with default fields that can
		// still take the token.
		if (obj == null)
			obj = gson.fromJson("{}", responseClass);
		
		if (headers.containsKey("api-user-token"))
			obj.userToken = headers.get("api-user-token");
		
		return Response.success(obj, getCacheEntry());
	}
	
	@Override
	protected VolleyError parseNetworkError(VolleyError volleyError) {
		try{
//			Log the error body
			String json = new String(volleyError.networkResponse.data);
			Logger.debug("Error body: " + json);
		} catch (Exception e) {
			Logger.debug(e.toString());
		}
		return super.parseNetworkError(volleyError);
	}
	@Override
	protected void deliverResponse(T response) {
		listener.onResponse(response);
	}

	@Override
	public void deliverError(VolleyError error) {
		// With no error listener, errors are dropped.
		if (errorListener != null) {
			errorListener.onErrorResponse(error);
		}	
	}

//	Public Methods
	/**
	 * Adds a header to the list
	 * @param name
	 * @param value
	 */
	public void addHeader(String name, String value) {
		// Changes the map taken from API.getBaseHeaders, which getHeaders returns as is.
		headers.put(name, value);
	}
	public void setBody(String body) { this.body = body; }
	
	@Override
	public String getBodyContentType() {
		return "application/json";
	}
	
	@Override
	public Map<String, String> getHeaders() throws AuthFailureError {		
		return headers;
	}
	@Override
	public byte[] getBody() throws AuthFailureError {
		byte[] res = null;		
		try {
			res = body.getBytes("UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		// Null only if UTF-8 encoding is unsupported.
		return res;
	}
	@Override
	public String getUrl() { return url; }
	
	public void setUrl(String url) { this.url = url; }
}

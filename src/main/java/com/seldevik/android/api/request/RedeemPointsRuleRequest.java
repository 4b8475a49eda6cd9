/*
 * Builds a GET request for a RedeemPointsRuleResponse that needs no user. It sets only the content
 * type header and a signature computed with an empty token.
 */
package com.seldevik.android.api.request;

import com.android.volley.Response;
import com.seldevik.android.api.API;
import com.seldevik.android.api.FFRequest;
import com.seldevik.android.api.response.RedeemPointsRuleResponse;

public class RedeemPointsRuleRequest extends FFRequest<RedeemPointsRuleResponse> {

	public RedeemPointsRuleRequest(final Class<RedeemPointsRuleResponse> cls, final int method, String url, final Response.Listener<RedeemPointsRuleResponse> listener, final Response.ErrorListener errorListener) {
		super(cls, method, url, listener, errorListener);
		
		// Unlike the other requests without a user, this one adds no api-user-token header,
		// although the hash still uses an empty token.
		this.headers.put("Content-Type", "CONTENT-TYPE");
		
		String hash = API.getHash("GET", url, "", "CONTENT-TYPE", this.headers.get("api-time"), "");
		this.headers.put("api-signature", hash);
	}

}

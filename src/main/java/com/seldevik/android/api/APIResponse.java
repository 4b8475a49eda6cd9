/*
 * Base response type; FFRequest copies the api-user-token header into userToken.
 */
package com.seldevik.android.api;

import java.io.Serializable;

public abstract class APIResponse implements Serializable {
	public String userToken;
}

/*
 * Adds nothing to APIErrorListener, so it behaves exactly like it.
 */
package com.seldevik.android.api;

import android.content.Context;

public class DefaultErrorListener extends APIErrorListener {

	public DefaultErrorListener(Context c) {
		super(c);
		
	}

	
}

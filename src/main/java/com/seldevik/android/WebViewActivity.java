package com.seldevik.android;

/**
 * The web page screen under the name ShareDialog uses; the address comes in EXTRA_WEBVIEW_URL.
 */
public class WebViewActivity extends StatementActivity {
	public static final String EXTRA_WEBVIEW_URL = "EXTRA_WEBVIEW_URL";

	@Override
	protected String urlExtra() {
		return EXTRA_WEBVIEW_URL;
	}
}

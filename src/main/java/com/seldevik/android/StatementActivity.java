package com.seldevik.android;

import android.os.Bundle;
import android.webkit.WebView;

import com.dorririx.android.analytics.BaseTrackableActivity;
import com.seldevik.android.utils.FFAnalyticsOptions;
import com.seldevik.android.utils.FFAnalyticsService;
import com.seldevik.android.utils.FFSimpleClient;

/**
 * A web page (extra "url": terms, privacy and SMS statements, offer pages) with a close bar.
 * WebViewWithBarActivity and WebViewActivity are the same screen under the names their callers use.
 */
public class StatementActivity extends BaseTrackableActivity<FFApplication, FFAnalyticsOptions, FFAnalyticsService> {

	public static final String EXTRA_URL = "url";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_statement);
		WebView webView = (WebView) findViewById(R.id.statement_webview);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new FFSimpleClient());
		findViewById(R.id.statement_close).setOnClickListener(v -> finish());
		String url = getIntent().getStringExtra(urlExtra());
		if (url != null)
			webView.loadUrl(url);
	}

	/** The extra that carries the page address. */
	protected String urlExtra() {
		return EXTRA_URL;
	}

	@Override
	public void onServiceBound() {
	}
}

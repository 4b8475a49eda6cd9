package com.seldevik.android;

/**
 * The web page screen with its close bar, under the name the sign-up flow and Home's FAQ use
 * (extra "url").
 */
public class WebViewWithBarActivity extends StatementActivity {
}

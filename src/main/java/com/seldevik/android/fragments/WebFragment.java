/*
 * Hosts one WebView for the shop site and keeps it across view recreation: onCreateView builds and
 * configures it only on the first call, and later calls reattach the same instance and resize it.
 * onResume either refreshes cart and button state when a page is already shown with no pending
 * URL, or loads the pending URL or the shop home. goTo, navigate, doSearch and goToCart drive the
 * WebView directly. The inner client adds partnerID=mobApp to followed links and sends tel: links
 * to the dialer. After each page load it reads the MobileCart cookie to update the cart count,
 * progress indicator and back/forward buttons, but only when the hosting activity is a
 * HomeActivity.
 */
package com.seldevik.android.fragments;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.GeolocationPermissions;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.seldevik.android.HomeActivity;
import com.seldevik.android.R;
import com.seldevik.android.utils.Global;
import com.dorririx.android.analytics.BaseTrackableFragment;
import com.dorririx.android.utils.Logger;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class WebFragment extends BaseTrackableFragment {
	private static final String TAG = "FF.WebFragment";

	/**
	 * Targets for goTo; PRODUCT shares the default branch and does nothing.
	 */
	public enum NAV {
		BACK, FORWARD, HOME, CART, SEARCH, PRODUCT
	};

	/**
	 * Null until the first onCreateView, so trimWebView, loadHome and the navigation methods need
	 * that call to have happened first.
	 */
	public WebView webView;

	CookieManager cookieManager;

	/**
	 * One-shot URL: loadHome loads it and then sets it back to null, and a non-empty value makes
	 * onResume reload instead of only refreshing.
	 */
	String urlToLoad = null;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// remove from any parent
		if (container != null)
			container.removeAllViews();

		// A later call skips this block and returns the same WebView with its page and history.
		// The container was cleared above so it can be added to the new parent.
		if (webView == null) {
			webView = (WebView) inflater.inflate(R.layout.frag_web, container, false);
			cookieManager = CookieManager.getInstance();
			WebViewClient client = new FFWebViewClient();

			//support javascript, plugins, geolocation and popups
			webView.getSettings().setJavaScriptEnabled(true);
			webView.getSettings().setPluginState(WebSettings.PluginState.ON);
			webView.getSettings().setGeolocationEnabled(true);
			webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);

			webView.setWebViewClient(client);
			webView.setWebChromeClient(new WebChromeClient(){
				@Override
				public void onGeolocationPermissionsShowPrompt(String origin,
						GeolocationPermissions.Callback callback) {
					//allow geolocation only for the shop's own host
					Uri shop = Uri.parse(Global.URL_SHOP);
					Uri from = Uri.parse(origin);
					// Geolocation is granted only when the origin's host equals the URL_SHOP host,
					// ignoring case; a null shop host denies it. The false third argument means
					// the choice is not retained.
					boolean allow = shop.getHost() != null
							&& shop.getHost().equalsIgnoreCase(from.getHost());
					callback.invoke(origin, allow, false);
				}
			});
		}

		// Runs on every call, including when the WebView is reused.
		trimWebView();

		return webView;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		if (webView != null) {
			// Detaching here lets the next onCreateView attach the same WebView to a new
			// container; removeAllViews also removes any sibling views.
			ViewGroup parentViewGroup = (ViewGroup) webView.getParent();
			if (parentViewGroup != null)
				parentViewGroup.removeAllViews();
		}
	}

	public void setUrlToLoad(String url) {
	    this.urlToLoad = url;
	}

	@Override
	public void onResume() {
		super.onResume();

		// A shown page with a URL of at least 5 characters and no pending URL only refreshes
		// cookie-driven UI. Anything else, for example a first resume with getUrl() null, loads a
		// page.
		if (webView != null && webView.getUrl() != null && webView.getUrl().length() >= 5 && (urlToLoad == null || urlToLoad.length() <= 0)) {
			//load cookie
		    doCookie(webView);
		}
		else {
		    loadHome();
		    trimWebView();
		}
	}

	public void trimWebView() {
		Display display = getActivity().getWindowManager().getDefaultDisplay();
		int height;
		// getSize is used from API 13; older devices fall back to getHeight.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
			Point size = new Point();
			display.getSize(size);
			height = size.y;
		} else {
			height = display.getHeight();  // deprecated
		}

		ViewGroup.LayoutParams lp = webView.getLayoutParams();
		// For example, a 1920-pixel display gives a height of 1630.
		lp.height = height - 290; // fixed offset subtracted from the screen height
		webView.setLayoutParams(lp);
	}

	public void loadHome() {
		// The pending URL is used once and cleared, so later calls load URL_SHOP.
		if (urlToLoad != null) {
			webView.loadUrl(urlToLoad);
			Logger.debug("URL to Load: " + urlToLoad);
			urlToLoad = null;
		}
		else {
			webView.loadUrl(Global.URL_SHOP);
		}
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	public void goTo(NAV where, String queryString) {
		switch (where) {
			case BACK:
				webView.goBack();
				break;
			case FORWARD:
				webView.goForward();
				break;
			case HOME:
				// Uses & rather than ?, so it relies on URL_SHOP already carrying a query string.
				webView.loadUrl(Global.URL_SHOP + "&partnerID=mobApp");
				break;
			case CART:
				webView.loadUrl("https://shop.example/Mobile/Cart.aspx?partnerID=mobApp");
				break;
			case SEARCH:
				doSearch(queryString);
				break;
			case PRODUCT:
			default:
				break;
		}
	}

	public void navigate(boolean back) {
		if (back) {
			webView.goBack();
		} else {
			webView.goForward();
		}
	}

	/**
	 * URLEncoder form-encodes the text, so "red shoes" becomes "red+shoes". If UTF-8 is
	 * unsupported, the text is HTML-escaped and spaces become + instead.
	 */
	public void doSearch(String queryString) {
		try {
			queryString = URLEncoder.encode(queryString, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			queryString = TextUtils.htmlEncode(queryString).replaceAll(" ", "+");
		}
		webView.loadUrl("https://shop.example/Mobile/Results.aspx?N=0&Ntk=SearchInterface&leftsearch=1&Ntt=" + queryString + "&partnerID=mobApp");
	}

	public void goToCart() {
		goTo(NAV.CART, "");
	}

	public void doCookie(WebView view) {
	    try {
    		if (cookieManager == null) cookieManager = CookieManager.getInstance();
    		String cookie = cookieManager.getCookie(view.getUrl());
    		if (cookie != null && !cookie.equals("")) {
    			if (cookie.contains("MobileCart")) {

    				String out_num = "";
    				// The value starts 11 characters after the match, skipping the 10-letter name
    				// and one separator, and runs to the next ";" or the end. For example, "a=1;
    				// MobileCart=3; b=2" yields "3".
    				if (cookie.indexOf(";", cookie.indexOf("MobileCart")) < 0) {
    					out_num = cookie.substring(cookie.indexOf("MobileCart") + 11);
    				} else {
    					out_num = cookie.substring(cookie.indexOf("MobileCart") + 11, cookie.indexOf(";", cookie.indexOf("MobileCart")));
    				}

    				if (out_num != null && getActivity() != null && getActivity() instanceof HomeActivity) {
    				    ((HomeActivity)getActivity()).setCartCount(out_num);
    				}
    			}
    		} else {
    			// A null or empty cookie sets the count to "0"; a cookie without MobileCart leaves
    			// the count unchanged.
    			if (getActivity() != null && getActivity() instanceof HomeActivity) {
                    ((HomeActivity)getActivity()).setCartCount("0");
                }
    		}

    		if (getActivity() != null && getActivity() instanceof HomeActivity) {
                ((HomeActivity)getActivity()).webToggleProgress(false);

                // The first argument selects the button, true for back and false for forward, and
                // the second enables it from canGoBack or canGoForward.
                if (view.canGoBack()) {
                    ((HomeActivity)getActivity()).setWebButtonEnabled(true, true);
	            } else {
	                ((HomeActivity)getActivity()).setWebButtonEnabled(true, false);
	            }
	            if (view.canGoForward()) {
                    ((HomeActivity)getActivity()).setWebButtonEnabled(false, true);
	            } else {
                    ((HomeActivity)getActivity()).setWebButtonEnabled(false, false);
	            }
	        }
	    } catch(Exception e ) {
	        // Any failure, such as a detached activity or a null URL, is swallowed so page loading
	        // continues.
	        Logger.debug("Failed to load cookie");
	    }
	}

	private class FFWebViewClient extends WebViewClient {
		@Override
		public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
			// Cancelling stops any page with a certificate error from loading.
			handler.cancel(); // do not load pages with invalid certificates
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Returning true tells the WebView not to load the URL itself.
			boolean handled = true;

			// tel: links open the dialer with the number; if no app handles it, the link is
			// silently ignored but still counted as handled.
			if (url.startsWith("tel:")) {
				try {
					Intent callIntent = new Intent(Intent.ACTION_DIAL);
				    callIntent.setData(Uri.parse(url));
				    startActivity(callIntent);
				} catch (ActivityNotFoundException e) {
				}
			}
			else {
				if (!url.contains("partnerID=mobApp")) {
					if (url.contains("?")) {
						url += "&partnerID=mobApp";
					} else {
						url += "?partnerID=mobApp";
					}
					view.loadUrl(url);
				} else {
					handled = false;
				}
			}
			return handled;
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			// Shows the progress indicator; doCookie hides it again in onPageFinished.
			super.onPageStarted(view, url, favicon);

			// Progress ON
            if (getActivity() != null && getActivity() instanceof HomeActivity) {
                ((HomeActivity)getActivity()).webToggleProgress(true);
            }


		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			// Refreshes the cart count, progress state and back/forward buttons once the page is
			// done.
			doCookie(view);
		}
	}
}

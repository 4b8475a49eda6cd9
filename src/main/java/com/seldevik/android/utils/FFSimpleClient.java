/*
 * WebView client that steers link handling for the Activity given through setActivity. While
 * navigation is enabled, URLs containing "store=" are cut to the text after that keyword and
 * handed to UGCActivity.showSite. tel: links open the dialer, and other links gain a
 * partnerID=mobApp parameter and are reloaded. While navigation is disabled, every link load is
 * intercepted and dropped. Page start and finish show and hide the UGCActivity progress indicator,
 * and SSL errors cancel the load.
 */
package com.seldevik.android.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.seldevik.android.UGCActivity;
import com.dorririx.android.utils.Logger;

public class FFSimpleClient extends WebViewClient {
	
	private Activity mActivity;
	private boolean navigable = true;
	
	public void setActivity(Activity activity) {
		this.mActivity = activity;
	}
	
	public void disableNavigation() {
		navigable = false;
	}
	
	public void enableNavigation() {
		navigable = true;
	}

	@Override
	public void onReceivedSslError (WebView view, SslErrorHandler handler, SslError error){
		handler.cancel() ;
	} 
	
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		boolean returnValue = false;
		String keyword = "store=";
        if (navigable)
        {
        	if(url.contains(keyword))
        	{
        		Logger.debug("store url");
        		
        		int keywordIndex = url.indexOf(keyword);
        		url = url.substring(keywordIndex + keyword.length());
        		Logger.debug("the store url is: " + url);
        		if(this.mActivity instanceof UGCActivity){
        			((UGCActivity)mActivity).showSite(url);
        			
        		}
        		
        		returnValue = true;
        	}
        	else
        	{
        		if (url.startsWith("tel:"))
                {
                    try {
                    	if(mActivity != null){
                    		Intent callIntent = new Intent(Intent.ACTION_DIAL);
                            callIntent.setData(Uri.parse(url));
                            mActivity.startActivity(callIntent);
                    	}  
                    } catch (ActivityNotFoundException activityException) {
                    }
                    // Returns true even when no Activity is set or no dialer exists, so tel: links
                    // never load in the view.
                    return true;
                }
        		if(!url.contains("partnerID=mobApp"))
        		{
        			
        		if(url.contains("?")){
        			url = url + "&partnerID=mobApp";
        		} else {
        			url = url + "?partnerID=mobApp";
        		}
            	
        		view.loadUrl(url);
        		returnValue = true;
        		}
        	}
        }
        else returnValue = true;
        return returnValue;
    }
	
	@Override
	public void onLoadResource(WebView view, String url) {
        // super is called only while navigable, and only for resources without "store=".
        if (navigable)
        {
        	if(url.contains("store="))
        	{
        		Logger.debug("We are going do something here");


        	}

        	else
        		super.onLoadResource(view, url);
        }
    }
	
	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
		if(mActivity instanceof UGCActivity)
			((UGCActivity)mActivity).showProgress();
	}
	
	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		if(mActivity instanceof UGCActivity)
			((UGCActivity)mActivity).hideProgress();
		
	}

}

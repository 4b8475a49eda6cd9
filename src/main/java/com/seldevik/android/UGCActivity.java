/*
 * Shows one user-generated item, either a lookbook item or a saved favorite, which arrives as Gson
 * JSON in the launching intent. onCreate decodes whichever extra is present into item or favorite,
 * hands it to the content fragment, builds the top bar and places the fragment. The other methods
 * read those same two fields, checking item first and falling back to favorite when item is null.
 * Results go back to the caller through setResult, carrying search terms, a product URL or a
 * logout flag, just before finish. The locationsShowing flag records that a web page has replaced
 * the content, so that back restores the item instead of closing.
 */
package com.seldevik.android;

import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.FragmentManager;
import android.util.Log;

import com.apptentive.android.sdk.Apptentive;
import com.facebook.AppEventsLogger;
import com.seldevik.android.dialogs.WelcomeDialog;
import com.seldevik.android.fragments.NavBarWebRedirectFragment;
import com.seldevik.android.fragments.UGCFragment;
import com.seldevik.android.fragments.WebFragment;
import com.seldevik.android.models.Favorite;
import com.seldevik.android.models.LookbookItem;
import com.seldevik.android.utils.FFAnalyticsOptions;
import com.seldevik.android.utils.FFAnalyticsService;
import com.google.gson.Gson;
import com.dorririx.android.analytics.BaseTrackableActivity;

import java.util.ArrayList;

public class UGCActivity extends BaseTrackableActivity<FFApplication ,FFAnalyticsOptions, FFAnalyticsService> {
	/**
	 * Intent extra keys. The lookbook and favorite extras hold JSON strings, and the from-home
	 * extra holds a boolean.
	 */
	public static final String EXTRA_ITEMLB="lookbook_item";
	public static final String EXTRA_FROMHOME = "is_from_home";
	private static final String TAG ="FF.UGCActivity";
	public static final String EXTRA_ITEMFAV ="favorite_item";
	private FragmentManager fm;
	UGCFragment ugcFrag;
	public NavBarWebRedirectFragment topbar;
	
	public boolean locationsShowing = false;
	public boolean isFromHome = false;
	
	private LookbookItem item = null;
	private Favorite favorite = null;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.i(TAG, "onCreate()");
		
		setContentView(R.layout.act_ugc);
		
		fm = getSupportFragmentManager();
		
		ugcFrag = new UGCFragment();
		
		Intent sender = getIntent();
		Gson gson = new Gson();
		
		// The lookbook extra is checked first, so if both extras are present the favorite is
		// ignored. If neither is present, both fields stay null.
		if(sender.getExtras().containsKey(UGCActivity.EXTRA_ITEMLB)) {
			item= gson.fromJson(sender.getExtras().getString(UGCActivity.EXTRA_ITEMLB), LookbookItem.class);
			ugcFrag.setUGCItem(item);
		} 
		else if(sender.getExtras().containsKey(UGCActivity.EXTRA_ITEMFAV)) { 
			favorite = gson.fromJson(sender.getExtras().getString(UGCActivity.EXTRA_ITEMFAV), Favorite.class);
			ugcFrag.setUGCItem(favorite);
		}
		
		if(sender.getExtras().containsKey(UGCActivity.EXTRA_FROMHOME))
			isFromHome = sender.getExtras().getBoolean(UGCActivity.EXTRA_FROMHOME);
		
		setNavBar();
		
		// commitAllowingStateLoss lets the transaction run even after the activity state has been
		// saved, at the cost of that change being lost on restore.
		fm.beginTransaction()
		.replace(R.id.ugc_main_container, ugcFrag).addToBackStack(null).commitAllowingStateLoss();
	}
	
	/**
	 * Builds a fresh top bar each time it is called and replaces whatever sits in top_bar. doBack
	 * calls it again after showTerms has removed the bar.
	 */
	public void setNavBar() {
		topbar = new NavBarWebRedirectFragment();
		
		// set the URI for sharing (Twitter / Facebook) - item --> lookbook item, favorite --> favorite item
		topbar.setURLToShare((item == null ? favorite.storeURL : item.url));
		// set the item and specify whether or not it should be a favorite --> item == null , then it is a favorite
		if (item == null) {
			topbar.setItem(favorite);
			topbar.setIsFavorite(true);
		} else {
			topbar.setItem(item);
		}
		fm.beginTransaction()
		.replace(R.id.top_bar, topbar).commitAllowingStateLoss();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
		AppEventsLogger.activateApp(this.getApplicationContext(), this.getResources().getString(R.string.app_id));
		
		// Re-read on every resume, so a favorite saved in FavoriteTagActivity (started by
		// addFavorite) is shown on return. The key is item.url or favorite.storeURL, the same
		// value addFavorite stores as storeURL.
		topbar.setIsFavorite(getApp().isFavorite(item != null ? item.url : favorite.storeURL));
	}
	
	public void showProgress() {
		topbar.toggleProgress(true);
	}
	
	public void hideProgress() {
		topbar.toggleProgress(false);
	}
	
	/**
	 * Joins the tags with '+' and trims the trailing one. For example, tags ["red","heels"] build
	 * "red+heels+", which becomes "red+heels". An empty tag list returns "".
	 */
	public String getSearchTerms(boolean isSharing) {
		String searchTerms ="";
		ArrayList<String> tags = new ArrayList<String>();
		
		tags = (item == null) ? favorite.tags : item.getTags();
		
		for(String tag: tags) { searchTerms += tag + "+"; }
		
		if(searchTerms.length()>1)
			searchTerms=searchTerms.substring(0, searchTerms.length()-1);
			
		return searchTerms;
	}
	
	/**
	 * Hands the search terms back to the caller. An icid is added only for Instagram or Twitter
	 * items.
	 */
	public void doSearch() {
		Intent intent = new Intent();
		
		String searchTerms = getSearchTerms(false);
		
		intent.putExtra("search_terms", searchTerms);
		
		if(item != null) {
			if(item.type.equals("Instagram") || item.type.equals("Twitter"))
				intent.putExtra("icid", item.icid);	
		} else if(favorite != null) {
			if(favorite.type.equals("Instagram") || favorite.type.equals("Twitter"))
				intent.putExtra("icid", favorite.icid);	
		}
		setResult(RESULT_OK, intent);
		finish();
	}
	
	public void showSite(String url) {
		Intent intent = new Intent();
		intent.putExtra("product_url_to_redirect", url);
		setResult(RESULT_OK, intent);
		finish();
	}
	
	/**
	 * When a lookbook item is shown, builds a Favorite from it and overwrites the favorite field.
	 * The headline is "Blog" for blog items and the home_ff string otherwise, and the image paths
	 * are "" when the item has no images.
	 */
	public void addFavorite() {
		
		if(item != null) {
			favorite = new Favorite();
			favorite.icid = item.icid;
			favorite.description =item.text;
			favorite.headline = item.type.equalsIgnoreCase("Blog") ? "Blog" : getString(R.string.home_ff);
			favorite.storeURL =item.url;
			favorite.imgPath =item.images.items.size() > 0 ? item.images.items.get(0).largeURL : "";
			favorite.thumbPath = item.images.items.size() > 0 ? item.images.items.get(0).smallURL : "";
			favorite.tags = item.getTags();	
			favorite.type = item.type;
			favorite.id = item.url;
		}
		
		Gson gson = new Gson();
		String json = gson.toJson(favorite, Favorite.class);
		
		Intent intent = new Intent(this, com.seldevik.android.FavoriteTagActivity.class);
		intent.putExtra("favorite_json", json);
		startActivity(intent);
	}
	
	/**
	 * The web page is not added to the back stack, so the locationsShowing flag is what makes
	 * doBack put the item back.
	 */
	public void showLocations() {
		WebFragment web = new WebFragment();
		web.setUrlToLoad("http://mobile.shoeretailer.example/Mobile/MobileStoreLocator.aspx");
		fm.beginTransaction()
		.replace(R.id.ugc_main_container, web).commitAllowingStateLoss();
		
		locationsShowing = true;
	}
	
	public void showTerms() {
		WebFragment web = new WebFragment();
		web.setUrlToLoad("http://www.shoeretailer.example/mobile/MobileContentPage.aspx?shoprecord=terms_of_use&partnerID=mobApp");
		fm.beginTransaction()
		.replace(R.id.ugc_main_container, web).commitAllowingStateLoss();
		
		// The terms page shows without a top bar. doBack rebuilds the bar through setNavBar.
		fm.beginTransaction().remove(topbar).commitAllowingStateLoss();
		
		locationsShowing = true;
	}
	
	public void doneTerms() {
		fm.beginTransaction()
		.replace(R.id.ugc_main_container, ugcFrag).commitAllowingStateLoss();
	}
	
	public void showWelcomeDialog() {
		WelcomeDialog w = new WelcomeDialog();
		w.show(fm, "welcome_dialog");
	}
	
	/**
	 * Logs the close event on every call, then either restores the item view and top bar or
	 * finishes.
	 */
	public void doBack() {
		Log.i(TAG, "doBack()");
		
		Apptentive.engage(this, "LOOKBOOK_ITEM_CLOSE");
		
		if(locationsShowing) { 
			fm.beginTransaction()
			.replace(R.id.ugc_main_container, ugcFrag).commitAllowingStateLoss();

			setNavBar();
			
			locationsShowing = false;
		} else {
			finish();
		}
	}
	
	@Override
	public void onBackPressed() {
		doBack();
	}
	
	@Override
	public void onServiceBound() {
	}
	
	public void finishAndLogout() {
		Intent i = new Intent();
		// respond with logout command, and result okay
		i.putExtra("do_logout_on_resume", true);
		setResult(RESULT_OK, i);
		finish();
	}
}

/*
 * Shows one product. onCreate takes the item number either directly or from a lookbook item in the
 * intent extras, requests the product page through the application, and installs the top bar. When
 * the response arrives, the handler installs the product fragment, keeps the response in product
 * and enables the bar's favorite button. Favoriting builds a Favorite from product and the
 * optional lookbook item, then opens FavoriteTagActivity to tag and save it. locationsShowing
 * tracks whether the container holds the product page or the store-locator page, and several
 * methods end the activity with result codes for the caller.
 */
package com.seldevik.android;

import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.FragmentManager;

import com.android.volley.VolleyError;
import com.facebook.AppEventsLogger;
import com.seldevik.android.api.APIErrorListener;
import com.seldevik.android.api.DefaultErrorListener;
import com.seldevik.android.api.ResponseAction;
import com.seldevik.android.api.ResponseHandler;
import com.seldevik.android.api.response.ProductPageResponse;
import com.seldevik.android.dialogs.WelcomeDialog;
import com.seldevik.android.fragments.NavBarProductPageFragment;
import com.seldevik.android.fragments.ProductPageFragment;
import com.seldevik.android.fragments.WebFragment;
import com.seldevik.android.models.Favorite;
import com.seldevik.android.models.LookbookItem;
import com.seldevik.android.utils.FFAnalyticsOptions;
import com.seldevik.android.utils.FFAnalyticsService;
import com.google.gson.Gson;
import com.dorririx.android.analytics.BaseTrackableActivity;
import com.dorririx.android.utils.DialogUtils;

import java.util.ArrayList;

public class ProductPageActivity extends BaseTrackableActivity<FFApplication, FFAnalyticsOptions, FFAnalyticsService> {

	public static final String EXTRA_ITEMNUM = "item_number", EXTRA_ICID="icid", EXTRA_ITEMLB ="lookbook_item", EXTRA_FROMHOME = "is_from_home";

	private FragmentManager fm;
    private String itemNumber;
    /**
     * Its default action is disabled, so a failed product request shows only the dialog set below.
     */
    APIErrorListener errorListener;
    public String icid;
    
    public DefaultErrorListener defaultErrorListener = new DefaultErrorListener(this);
    
    ProductPageFragment ppFrag;
    public ProductPageResponse product;
    public boolean locationsShowing = false;
    
    

    private NavBarProductPageFragment topbar;
    
    public boolean isFromHome = false;

	private LookbookItem item = null;
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_product_page);

        fm = this.getSupportFragmentManager();
        
        errorListener = new APIErrorListener(this);
        errorListener.disableDefaultAction();
        errorListener.setErrorResponse(new ResponseAction() {
			@Override
			public void execute(VolleyError error) {
				DialogUtils.showDialog(ProductPageActivity.this, R.string.error_product_title, R.string.error_product_message, R.string.continue_text, new DialogUtils.DialogAction() {
					@Override
					public void execute() {
						// Continue ends with result code 494; cancel ends with the default result.
						setResult(494);
						ProductPageActivity.this.finish();
					}
				}, R.string.cancel, new DialogUtils.DialogAction() {
					@Override
					public void execute() {
						ProductPageActivity.this.finish();
					}
				});
			}
        });

        Intent sender = getIntent();
        // The intent must carry extras; an item number wins over a lookbook item, and if neither
        // key exists itemNumber stays null.
        if(sender.getExtras().containsKey(ProductPageActivity.EXTRA_ITEMNUM))
        	itemNumber = sender.getExtras().getString(EXTRA_ITEMNUM);
        else if(sender.getExtras().containsKey(ProductPageActivity.EXTRA_ITEMLB)){
        	Gson gson = new Gson();
			item = gson.fromJson(sender.getExtras().getString(EXTRA_ITEMLB), LookbookItem.class);
			this.itemNumber = item.productNumber;
        }
        	
		if(sender.getExtras().containsKey(EXTRA_FROMHOME)){
			this.isFromHome = sender.getExtras().getBoolean(EXTRA_FROMHOME);
		}
    	
		if(sender.getExtras().containsKey(EXTRA_ICID))
			icid = sender.getExtras().getString(EXTRA_ICID);
		
        ((FFApplication) getApp()).getProductPageResponse(this, itemNumber, productPageHandler, getApp().getUserToken(), errorListener);
        setNavBar();
    }
    
    	
    ResponseHandler<ProductPageResponse> productPageHandler = new ResponseHandler<ProductPageResponse>() {
		@Override
		public void onResponse(ProductPageResponse response) {
			ppFrag = new ProductPageFragment();
			ppFrag.setProductItem(response);
			product = response;
			fm.beginTransaction().replace(R.id.product_main_container, ppFrag).commitAllowingStateLoss();
			
			//enable the fav button now that the product has loaded
			if(topbar != null)
				topbar.enableFav();
		}
	};
	
	public void buyWithPoints() {
		this.setResult(RESULT_OK);
		this.finish();
	}
	
	@Override
    protected void onResume() {
        super.onResume();
        AppEventsLogger.activateApp(getApplicationContext(), getResources().getString(R.string.app_id));
        // Rereads the favorite state each time the screen returns, for example after
        // FavoriteTagActivity has saved; topbar is created in onCreate, before the first resume.
        topbar.setIsFavorite(getApp().isFavorite(itemNumber));
    }
	
	@Override
	public void onServiceBound() {
		
	}
	/**
	 * Prefers the intent's icid when it is non-empty, then the lookbook item's icid, and otherwise
	 * gives an empty string; an intent icid of "" returns "" without checking the item.
	 */
	public String getICID(){
		return this.icid != null ? icid.length() > 0 ? icid : "" 
				: item == null ? "" 
				: item.icid != null ? item.icid :  "";  
	}
	
	public void setNavBar(){
    	topbar = new NavBarProductPageFragment();
    	fm.beginTransaction().replace(R.id.top_bar, topbar).commitAllowingStateLoss();
    }
	
	public void removeFavorite(){
		getApp().removeFavorite(this.itemNumber);
	}
	
	/**
	 * Needs product to be loaded; images and tags come only from the lookbook item, so a product
	 * opened by item number gets empty image paths and no tags.
	 */
	public void addFavorite(){
		Favorite favorite = new Favorite();
        
        favorite.description = this.product.description + "\n";
        favorite.icid = this.getICID();
        favorite.headline = this.product.brand + " - " + this.product.style;
        favorite.storeURL = this.product.mobileURL;
        // The lookbook item's first image supplies both sizes; an empty thumbPath leads
        // FavoriteTagActivity to try it as a local file and fall back to its placeholder.
        favorite.imgPath = this.item != null && this.item.images.items.size() > 0 ? this.item.images.items.get(0).largeURL : "";
        favorite.thumbPath  = this.item != null && this.item.images.items.size() > 0 ? this.item.images.items.get(0).smallURL : "";
        favorite.tags = this.item == null ? new ArrayList<String>() : this.item.getTags();
        favorite.type = "Trend";
        favorite.id = product.productNumber;
        Gson gson = new Gson();
        String jsonFavorite = gson.toJson(favorite, Favorite.class);
        
        Intent tagFavoriteIntent = new Intent(this, FavoriteTagActivity.class);
		tagFavoriteIntent.putExtra(FavoriteTagActivity.EXTRA_FAVORITE, jsonFavorite);

        // Started without a request code, so no result comes back here; onResume rereads the
        // favorite state instead.
        this.startActivity(tagFavoriteIntent);
	}
	
	
	
	public void showLocations(){
		WebFragment webFrag = new WebFragment();
		String urlToLoad = "http://mobile.shoestore.example/Mobile/MobileStoreLocator.aspx";
		webFrag.setUrlToLoad(urlToLoad);
		fm.beginTransaction().replace(R.id.product_main_container, webFrag).commitAllowingStateLoss();
		// Makes the next back press return to the product page instead of leaving.
		locationsShowing = true;
	}
	
	public void showProductWebpage(String s){
		Intent i = new Intent();
		i.putExtra("product_url_to_redirect", s);
		// Result code 750, with the URL in an extra, hands the page URL back to the caller.
		setResult(750, i);
		this.finish();
	}
	
	public void showWelcomeDialog(){
		WelcomeDialog d = new WelcomeDialog();
		d.show(fm, "welcome_dialog");
	}
	
	/**
	 * Reuses ppFrag, which exists only after productPageHandler has run.
	 */
	public void showProductPage(){
		locationsShowing = false;
		fm.beginTransaction().replace(R.id.product_main_container, ppFrag).commitAllowingStateLoss();
	}
	
	@Override
	public void onBackPressed() {
		if(locationsShowing) {
			locationsShowing = false;
			fm.beginTransaction().replace(R.id.product_main_container, ppFrag).commitAllowingStateLoss();
		}
		else {
			this.finishActivity();
			super.onBackPressed();
		}
	}
	
	public void finishActivity(){
		this.finish();
	}
	
	public void finishAndLogout() {
		Intent i = new Intent();
		i.putExtra("do_logout_on_resume", true);
		// Asks the caller, through the do_logout_on_resume extra, to log the user out.
		setResult(RESULT_OK, i);
		this.finish();
	}
}

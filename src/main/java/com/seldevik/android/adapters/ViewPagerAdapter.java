/*
 * Fills a ViewPager with one image page per hero item kept by an audience filter; setHeroResponse
 * builds that list and getCount reports 0 until it is called. instantiateItem creates a view for a
 * position, loads the item's first image or a placeholder, adds the view to the pager and attaches
 * a click listener that routes by item type to HomeActivity and logs analytics. The view itself is
 * the page key that isViewFromObject and destroyItem use.
 */
package com.seldevik.android.adapters;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.seldevik.android.FFApplication;
import com.seldevik.android.HomeActivity;
import com.seldevik.android.R;
import com.seldevik.android.api.response.HeroResponse;
import com.seldevik.android.dialogs.HeroModalDialog;
import com.seldevik.android.fragments.LoggedInNavFragment;
import com.seldevik.android.models.HeroItem;
import com.seldevik.android.utils.FFAnalyticsOptions.FlurryAttr;
import com.seldevik.android.utils.FFAnalyticsOptions.FlurryEvent;
import com.seldevik.android.utils.FFAnalyticsOptions.FlurryType;
import com.seldevik.android.utils.Global;
import com.dorririx.android.analytics.AnalyticsUtils;
import com.dorririx.android.utils.Logger;
import com.dorririx.android.views.TrimmableNetworkImageView;

import java.util.ArrayList;

public class ViewPagerAdapter extends PagerAdapter{

	private ArrayList<HeroItem> filteredItems;
	private HomeActivity mActivity;
	
	public void setHeroResponse(HeroResponse hr) {
		// filter data to only be applicable to this user
		boolean isGuest = mActivity.getApp().isGuest();
		// A fresh list each call, so items from an earlier response are dropped rather than
		// merged.
		filteredItems = new ArrayList<HeroItem>();
		
		for (int i=0; i < hr.items.size(); i++) {
			// An item whose type contains "coupon" and whose subtype is neither null nor
			// ViewableByAll is kept only when being ViewableByGuestsOnly matches isGuest: a guest
			// keeps ViewableByGuestsOnly and drops any other subtype, while a member drops
			// ViewableByGuestsOnly and keeps the rest. Every other item is kept.
			HeroItem heroItem = hr.items.get(i);
			// skip coupons whose audience doesn't match this user
			if (heroItem.type.contains("coupon") && heroItem.subtype != null 
					&& !heroItem.subtype.equalsIgnoreCase("ViewableByAll")
					&& (heroItem.subtype.equalsIgnoreCase("ViewableByGuestsOnly")
							!= isGuest))
				continue;
			else
				filteredItems.add(heroItem);
		}
	}	

	/**
	 * The activity supplies the guest state, image size, image loader and every navigation target
	 * used below, so setHeroResponse and the click handling need it non-null.
	 */
	public ViewPagerAdapter(HomeActivity hActivity) {
		mActivity = hActivity;
	}
	
	@Override
	public int getCount() {
		return (filteredItems == null) ? 0 : filteredItems.size();
	}
	
    @Override
    public boolean isViewFromObject(View view, Object object) {
    	// Pages are keyed by the view returned from instantiateItem, so identity is enough; the
    	// cast assumes every key came from there.
    	return view == (TrimmableNetworkImageView)object;
    }
    
// create the layout (view with image) and populate the image data    
    @Override
    public Object instantiateItem(View collection, final int position) {
		// get the hero pic associated to this position and user
    	final TrimmableNetworkImageView imageView = new TrimmableNetworkImageView(mActivity);
    	imageView.setErrorImageResId(R.drawable.hero_placeholder);
    	
		int sampleResource = R.drawable.image_placeholder;
		HeroItem temp;
		if (filteredItems == null) 
			temp = new HeroItem();
		else
			temp = filteredItems.get(position);
		final HeroItem item = temp;		
		
		// Items of an unknown type get a bare view that is returned but never added to the pager
		// and has no click listener. A tap on a static item does nothing unless the member-only
		// guest check below catches it.
		if (isKnownType(item)) {
			// set the view size
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			imageView.setLayoutParams(params);
			
			imageView.setAdjustViewBounds(true);
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			
			// either get and set the image data if it exists, or set the placeholder
				if (item.images.count >=1 && item.images.items.get(0) != null && item.images.items.get(0).largeURL != null
						&& !item.images.items.get(0).largeURL.equals("") && item.images.items.get(0).smallURL != null
						&& !item.images.items.get(0).smallURL.equals(""))	{
					imageView.setMaxDimensions(mActivity.imageSize.largeWidth, 0);
					
					// Chooses largeURL when the activity is on the LARGE image size and smallURL
					// otherwise; the check above requires both to be non-empty, so either pick has
					// a URL to load.
					imageView.setImageUrl((mActivity.imageSize == Global.IMAGE_SIZE.LARGE) 
							? item.images.items.get(0).largeURL : item.images.items.get(0).smallURL, ((FFApplication)mActivity.getApp()).imageLoader);
					
				}
				else
					imageView.setImageResource(sampleResource);
		
			((ViewPager)collection).addView(imageView);
		
			// set listener to open the correct activity
			imageView.setOnClickListener(new View.OnClickListener() {		
				@Override
				public void onClick(View v) {
					
					// Member-only items tapped by a guest only show the welcome dialog, with no
					// navigation and no analytics event.
					if (item.memberTapOnly && ((FFApplication)mActivity.getApp()).isGuest())
						mActivity.showWelcomeDialog(); 
					else if (item.type.equalsIgnoreCase("coupon")) {					
							// build the coupon url with the icid
							if (item.mobileURL.length() > 0) {
								// Example: mobileURL /c/7 and icid H7 give
								// /c/7?partnerID=mobApp&icid=H7, and with no icid the URL ends
								// after partnerID. An empty mobileURL skips this and reaches
								// showCoupon unchanged.
								String couponURL = item.mobileURL;
								couponURL += "?partnerID=mobApp";
								if (item.icid != null && item.icid.length() > 0)
									couponURL += "&" + String.format("icid=%s", item.icid);
								Logger.debug(couponURL);
								Logger.debug("coupon id " + item.couponID);
								Logger.debug("coupon number " + item.couponNumber);
								mActivity.showCoupon(item.couponNumber, couponURL, item.couponID);
							}
						else
							mActivity.showCoupon(item.couponNumber, item.mobileURL, item.couponID);
						
						mActivity.trackEvent(FlurryEvent.OPEN_HERO_SCREEN.value, AnalyticsUtils.getFlurryMap(FlurryAttr.TYPE.value, FlurryType.COUPON.value, FlurryAttr.ICID.value, item.icid));
					}
					else if (item.type.equalsIgnoreCase("product")) {
						// A null icid and an empty one both reach showProductPage as an empty
						// string.
						if (item.icid != null)
							if (item.icid.length() > 0) 
								mActivity.showProductPage(item.productNumber, item.icid);
							else
								mActivity.showProductPage(item.productNumber, "");
						else
							mActivity.showProductPage(item.productNumber, "");
						
						mActivity.trackEvent(FlurryEvent.OPEN_HERO_SCREEN.value, AnalyticsUtils.getFlurryMap(FlurryAttr.TYPE.value, FlurryType.PRODUCT.value, FlurryAttr.ICID.value, item.icid));
					}
					else if (item.type.equalsIgnoreCase("victory")) {
						((LoggedInNavFragment)mActivity.bottomNavFragment).switchNavBarToTab(Global.TAB_LOGGED_IN.POINTS, null);
						mActivity.trackEvent(FlurryEvent.OPEN_HERO_SCREEN.value, AnalyticsUtils.getFlurryMap(FlurryAttr.TYPE.value, FlurryType.VICTORY.value, FlurryAttr.ICID.value, item.icid));
					}
					else if (item.type.equalsIgnoreCase("modal")) {
						// Unlike the coupon branch, tracking happens before the dialog opens; the
						// dialog reuses the drawable already shown in the tapped view, so nothing
						// is reloaded.
						mActivity.trackEvent(FlurryEvent.OPEN_HERO_SCREEN.value, AnalyticsUtils.getFlurryMap(FlurryAttr.TYPE.value, FlurryType.MODAL.value, FlurryAttr.ICID.value, item.icid));
						// open dialog with picture
						HeroModalDialog dialog = HeroModalDialog.getInstance(((ImageView)v).getDrawable(), item);
						dialog.show(mActivity.getSupportFragmentManager(), "hero_dialog");												
					}
					else if (item.type.equalsIgnoreCase("msite")) {
						if (item.mobileURL.length() > 0) {
							// build the mobile site url with the icid
							String mSiteURL = item.mobileURL;							
							// This joins with & rather than the coupon branch's ?, so mobileURL
							// /m?p=1 with icid H7 opens the TAG tab at
							// /m?p=1&partnerID=mobApp&icid=H7.
							mSiteURL += "&" + "partnerID=mobApp";
							if (item.icid != null && item.icid.length() > 0) {						
								mSiteURL += "&" + "icid=" + item.icid;
							}
							Logger.debug("MSITEURL IS " + mSiteURL);
							
							((LoggedInNavFragment)mActivity.bottomNavFragment).switchNavBarToTab(Global.TAB_LOGGED_IN.TAG, mSiteURL);
						}
						else
							((LoggedInNavFragment)mActivity.bottomNavFragment)
								.switchNavBarToTab(Global.TAB_LOGGED_IN.TAG, item.mobileURL);
						
						// Tracked after the tab switch; the video and deeplink branches that
						// follow log no event here.
						mActivity.trackEvent(FlurryEvent.OPEN_HERO_SCREEN.value, AnalyticsUtils.getFlurryMap(FlurryAttr.TYPE.value, FlurryType.MSITE.value, FlurryAttr.ICID.value, item.icid));
					}
					else if (item.type.equalsIgnoreCase("video")) {
						// open video
						mActivity.showHeroVideo(item);
					}
					else if (item.type.equalsIgnoreCase("deeplink")) {
						// the link is in item.subtype
						mActivity.doHeroDeeplink(item.subtype);						
					}					
				}
			});			
		}
		
		return imageView;
    }

    /**
     * Compares case-insensitively against the eight types this adapter can show.
     */
    private boolean isKnownType(HeroItem hItem) {
    	return (hItem.type.equalsIgnoreCase("coupon") || hItem.type.equalsIgnoreCase("modal") ||
    			hItem.type.equalsIgnoreCase("msite") || hItem.type.equalsIgnoreCase("product") ||  
    			hItem.type.equalsIgnoreCase("static") || hItem.type.equalsIgnoreCase("victory") || 
    			hItem.type.equalsIgnoreCase("video") || hItem.type.equalsIgnoreCase("deeplink"));
    }
    
    @Override
    public void destroyItem(View collection, int position, Object view) {
    	// The key is the view from instantiateItem, so removing it from the pager frees the page.
    	TrimmableNetworkImageView imageView = (TrimmableNetworkImageView) view;
    	if (imageView != null) ((ViewPager)collection).removeView(imageView);   
    }
}

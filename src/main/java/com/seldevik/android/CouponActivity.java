/*
 * Chooses one of two set-ups from extra_is_offer: an offer is shown at once from its extras, while
 * a coupon is fetched by id with a loading dialog and filled in when the response arrives. Both
 * show a front fragment first and flip to terms in one container; visitWebsite ends the screen
 * with RESULT_OK and the extras HomeActivity reads.
 */
package com.seldevik.android;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.dorririx.android.analytics.BaseTrackableActivity;
import com.seldevik.android.api.DefaultErrorListener;
import com.seldevik.android.api.ResponseHandler;
import com.seldevik.android.api.response.CouponDetailsResponse;
import com.seldevik.android.fragments.CouponFrontFragment;
import com.seldevik.android.fragments.TermsFragment;
import com.seldevik.android.utils.FFAnalyticsOptions;
import com.seldevik.android.utils.FFAnalyticsService;
import com.seldevik.android.utils.Global;

/**
 * A coupon (extra_coupon_id, loaded from the coupon-details API) or a partner offer
 * (extra_is_offer with its promo code, image and URL), with its terms on the back. "Shop now"
 * returns the code and URL to HomeActivity.
 */
public class CouponActivity extends BaseTrackableActivity<FFApplication, FFAnalyticsOptions, FFAnalyticsService> {

	public boolean isOffer;
	/**
	 * Stays false unless set from outside; it is returned only for coupons.
	 */
	public boolean couponFR = false;
	public boolean visitButtonPressed = false;
	public Global.IMAGE_SIZE imageSize;

	String url;
	String promoCode;
	String icid;
	CouponFrontFragment front;
	TermsFragment terms;
	boolean showingFront;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_certificate);
		int width = getResources().getDisplayMetrics().widthPixels;
		// Width in pixels picks the size: 1080 gives LARGE, 480 gives MEDIUM because the test is
		// strictly greater, 320 gives SMALL.
		imageSize = width > 480 ? Global.IMAGE_SIZE.LARGE : width > 320 ? Global.IMAGE_SIZE.MEDIUM : Global.IMAGE_SIZE.SMALL;
		Intent in = getIntent();
		isOffer = in.getBooleanExtra("extra_is_offer", false);
		// For a coupon this starting URL is kept unless the response brings a non-empty mobileURL.
		url = in.getStringExtra("extra_coupon_url");
		front = new CouponFrontFragment();
		terms = new TermsFragment();
		if (isOffer) {
			promoCode = in.getStringExtra("extra_coupon_promo");
			front.setCoupon(in.getStringExtra("extra_image_url"), promoCode, "", "offer", true, false, false);
			showFront();
		} else {
			showLoadingDialog();
			// A missing extra_coupon_id requests coupon 0; onResponse hides the loading dialog.
			getApp().getCouponDetailsResponse(this, getApp().getRewardsMemberNumber(), in.getIntExtra("extra_coupon_id", 0),
					new ResponseHandler<CouponDetailsResponse>() {
						@Override
						public void onResponse(CouponDetailsResponse response) {
							super.onResponse(response);
							hideLoadingDialog();
							promoCode = response.onlinePromoCode;
							icid = response.icid;
							if (response.mobileURL != null && response.mobileURL.length() > 0)
								url = response.mobileURL;
							// Uses the first image's largeURL, or null when the list is absent or
							// empty.
							String image = response.images != null && response.images.items != null && !response.images.items.isEmpty()
									? response.images.items.get(0).largeURL : null;
							front.setCoupon(image, response.onlinePromoCode, response.couponNumber, response.type, false,
									response.isMemberTapOnly, response.onlineExclusive);
							// Only the coupon path fills the terms; an offer's terms fragment gets
							// no strings here.
							terms.setStrings(response.beginDate, response.expirationDate, response.onlinePromoCode, response.termsConditions);
							showFront();
						}
					}, getApp().getUserToken(), new DefaultErrorListener(this));
		}
	}

	private void showFront() {
		showingFront = true;
		show(front);
	}

	private void show(Fragment fragment) {
		// The coupon's show runs from a network callback that may come after the activity saved
		// its state, where commit() would throw; this variant does not.
		getSupportFragmentManager().beginTransaction().replace(R.id.certificate_container, fragment).commitAllowingStateLoss();
	}

	/** Turns the coupon over: front to terms and back. */
	public void flip() {
		showingFront = !showingFront;
		show(showingFront ? front : terms);
	}

	public String getURL() {
		return url == null ? "" : url;
	}

	public void visitWebsite() {
		Intent data = new Intent();
		data.putExtra(HomeActivity.EXTRA_VISIT_WEBSITE, visitButtonPressed);
		if (isOffer) {
			data.putExtra(HomeActivity.EXTRA_OFFER_URL, getURL());
		} else {
			data.putExtra(HomeActivity.EXTRA_COUPON_CODE, promoCode);
			data.putExtra(HomeActivity.EXTRA_COUPON_FR, couponFR);
			data.putExtra(HomeActivity.EXTRA_COUPON_WEBSITE, getURL());
			// icid comes only from the coupon response and is null until it arrives.
			data.putExtra(HomeActivity.EXTRA_ICID, icid);
		}
		setResult(RESULT_OK, data);
		finish();
	}

	@Override
	public void onServiceBound() {
	}
}

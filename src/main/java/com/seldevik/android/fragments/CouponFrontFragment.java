/*
 * Renders the front of a coupon or offer inside CouponActivity from the values given to setCoupon,
 * and binds everything again on each onResume. Guest status and the member-tap-only flag decide
 * the share button, the coupon type decides whether the member number and Code 93 member barcode
 * appear, and the online-exclusive flag hides the ID and barcodes. The shop button leads to the
 * activity's website visit, directly for offers and after a confirm dialog otherwise, and
 * doVisitWebsite records the use in analytics. The host must be CouponActivity and the application
 * FFApplication.
 */
package com.seldevik.android.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.seldevik.android.CouponActivity;
import com.seldevik.android.FFApplication;
import com.seldevik.android.R;
import com.seldevik.android.utils.BarcodeUtils;
import com.seldevik.android.utils.FFAnalyticsOptions;
import com.seldevik.android.utils.Global;
import com.dorririx.android.analytics.BaseTrackableFragment;
import com.dorririx.android.utils.DialogUtils;
import com.dorririx.android.utils.HelperTextUtils;
import com.dorririx.android.utils.Utils;
import com.dorririx.android.views.TrimmableNetworkImageView;

import java.util.HashMap;

public class CouponFrontFragment extends BaseTrackableFragment {
    View mRoot;
    private static final String TAG = "FF.USR.CouponFrontFragment";

    ImageButton mImageButtonCloseCoupon;

    ImageButton mShareThisDeal;

    /**
     * Set only through setCoupon, which must run before onResume; url is the coupon image address,
     * and barcode is also shown as the ID text.
     */
    String url;
    String promoCode;
    String type;
    String barcode;
    /**
     * The fragment's own flag decides how the shop button behaves, while the button labels follow
     * the activity's isOffer field instead.
     */
    boolean isOffer = false;

    /**
     * When true, signed-in members get no share button; guests always get one.
     */
    boolean isMemberTapOnly = false;

    /**
     * When true, the ID and barcodes are hidden for the coupon and coupon-fr types.
     */
    boolean onlineExclusive = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRoot = inflater.inflate(R.layout.frag_coupon, null);
        return mRoot;
    }

    /**
     * Stores the seven values in argument order; none is read until onResume.
     */
    public void setCoupon(String url, String promocode, String barcode, String type, boolean isOffer, boolean isMemberTapOnly, boolean onlineExclusive) {
        this.url = url;
        this.promoCode = promocode;
        this.barcode = barcode;
        this.type = type;
        this.isOffer = isOffer;
        this.isMemberTapOnly = isMemberTapOnly;
        this.onlineExclusive = onlineExclusive;
    }


    @Override
    public void onResume() {
        super.onResume();

        mShareThisDeal = ((ImageButton) mRoot.findViewById(R.id.imageButtonShareThisDeal));
        // A guest sees the share button, a member with isMemberTapOnly does not, and any other
        // member does.
        if (!((FFApplication) getActivity().getApplication()).isGuest()) {
            if (isMemberTapOnly) {
                mShareThisDeal.setVisibility(View.GONE);
            } else {
                mShareThisDeal.setVisibility(View.VISIBLE);
            }
        }
        else {
            mShareThisDeal.setVisibility(View.VISIBLE);
        }
        mShareThisDeal.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                Log.i(TAG, "mShareThisDeal.onClick()");

                // Plain-text send intent with a fixed subject and body, wrapped in a chooser so
                // the user picks the target app.
                Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                String shareBody = "I just saved even more with an EXCLUSIVE App Deal, thanks to the Famous Footwear App! See for yourself! Download Now! http://bit.ly/ffappshare";
                sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Check out this awesome Famous Footwear App Deal I found!");
                sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
                startActivity(Intent.createChooser(sharingIntent, "Share via"));
            }
        });

        mImageButtonCloseCoupon = (ImageButton) mRoot.findViewById(R.id.imageButtonCloseCoupon);
        mImageButtonCloseCoupon.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                // Closes the whole host activity.
                getActivity().finish();
            }
        });

        // set up the fonts
        Utils.doFonts(mRoot, HelperTextUtils.getTypeface(getActivity(), Global.FONT.TIGHT.path));
        ((TextView) mRoot.findViewById(R.id.coupon_barcode)).setTypeface(HelperTextUtils.getTypeface(getActivity(), Global.FONT.BARCODE.path));

        // set the ID #
        ((TextView) mRoot.findViewById(R.id.coupon_id)).setText(getString(R.string.certificate_id , barcode));

        // display the barcodes
        ((TextView) mRoot.findViewById(R.id.coupon_barcode)).setText(BarcodeUtils.getCode128String(barcode));

        // Display the promo code
        ((TextView) mRoot.findViewById(R.id.coupon_promo_code)).setText(getString(R.string.coupon_promo_code, promoCode));

        // Display the member number & barcodes if we're on coupon-fr
        if (type != null && type.equalsIgnoreCase("coupon-fr")) {
            ((CouponActivity)getActivity()).couponFR = true;
            ((TextView) mRoot.findViewById(R.id.coupon_member_number)).setText(getString(R.string.coupon_member_number, ((FFApplication) getActivity().getApplication()).getRewardsMemberNumber()));
            ((TextView) mRoot.findViewById(R.id.coupon_member_barcode)).setTypeface(HelperTextUtils.getTypeface(getActivity(), Global.FONT.REWARDS_BARCODE.path));
            ((TextView) mRoot.findViewById(R.id.coupon_member_barcode)).setText(BarcodeUtils.getCode93String(((FFApplication)getActivity().getApplication()).getRewardsMemberNumber()));
        } else {
            (mRoot.findViewById(R.id.coupon_member_number)).setVisibility(View.GONE);
            (mRoot.findViewById(R.id.coupon_member_barcode)).setVisibility(View.GONE);
        }

        // set up the binocs button
        ((Button) mRoot.findViewById(R.id.coupon_terms)).setTypeface(HelperTextUtils.getTypeface(getActivity(), Global.FONT.NORMAL.path));
        // The activity's isOffer, not the fragment's, switches the terms label to the offer title
        // and, further down, the shop label to visit website.
        if (((CouponActivity) getActivity()).isOffer) {
            ((Button)mRoot.findViewById(R.id.coupon_terms)).setText(R.string.offer_terms_title);
        }
        ((Button) mRoot.findViewById(R.id.coupon_terms)).setOnClickListener(new View.OnClickListener() {

            // Lets the host activity swap to the terms side.
            @Override
            public void onClick(View v) {
                ((CouponActivity) getActivity()).flip();
            }
        });

        // set up the shop now button
        if (((CouponActivity) getActivity()).isOffer) {
           ((Button)mRoot.findViewById(R.id.coupon_button_shop)).setText(R.string.visit_website);
        }

        // Only the coupon and coupon-fr types change here, compared ignoring case. coupon-fr also
        // hides its member barcode but keeps the member number text, and a null or other type
        // keeps its barcodes.
        if (onlineExclusive) {
            // make sure we turn off the id & barcodes if coupon or coupon_fr
            if (type != null && type.equalsIgnoreCase("coupon")) {
                mRoot.findViewById(R.id.coupon_id).setVisibility(View.GONE);
                mRoot.findViewById(R.id.coupon_barcode).setVisibility(View.GONE);
            } else if (type != null && type.equalsIgnoreCase("coupon-fr")) {
                mRoot.findViewById(R.id.coupon_id).setVisibility(View.GONE);
                mRoot.findViewById(R.id.coupon_barcode).setVisibility(View.GONE);
                mRoot.findViewById(R.id.coupon_member_barcode).setVisibility(View.GONE);
            }
        }

        ((Button)mRoot.findViewById(R.id.coupon_button_shop)).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // When the activity's URL is empty the tap does nothing; otherwise offers open the
                // site at once and other coupons first ask in a confirm dialog.
                if (((CouponActivity) getActivity()).getURL().length() > 0) {
                    if (isOffer) {
                        doVisitWebsite();
                    } else {
                        DialogUtils.showDialog(getActivity(), R.string.shop_now, R.string.shop_now_message, R.string.continue_text, new DialogUtils.DialogAction() {

                            @Override
                            public void execute() {
                                doVisitWebsite();

                            }
                        }, R.string.cancel, null);
                    }
                }

            }
        });
        ((TrimmableNetworkImageView) mRoot.findViewById(R.id.coupon_image)).setMaxDimensions(((CouponActivity) getActivity()).imageSize.largeWidth, 0);
        ((TrimmableNetworkImageView) mRoot.findViewById(R.id.coupon_image)).setImageUrl(url, ((FFApplication) ((CouponActivity) getActivity()).getApp()).imageLoader);


    }

    /**
     * Both shop paths end here: it marks visitButtonPressed on the activity before visitWebsite
     * runs, then tracks the use-coupon analytics event with the promo code under the Online Promo
     * Code key.
     */
    public void doVisitWebsite() {
        ((CouponActivity) getActivity()).visitButtonPressed = true;
        ((CouponActivity) getActivity()).visitWebsite();

        HashMap<String, String> fParams = new HashMap<String, String>();
        fParams.put("Online Promo Code", promoCode);
        trackEvent(FFAnalyticsOptions.FlurryEvent.USE_COUPON.value, fParams);
    }

}

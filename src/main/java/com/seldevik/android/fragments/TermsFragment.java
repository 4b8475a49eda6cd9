/*
 * Shows the terms text and title for a certificate, an offer or a coupon by filling a string
 * resource with the dates, promo code and extra terms that the host supplied earlier.
 * setIsCertificateTerms and setStrings must be called before the fragment resumes, because
 * onResume reads those fields each time it runs. With nothing set, isCert is false and the fields
 * are empty strings, so the host activity decides between offer and coupon text. The done button
 * asks the host to flip back and picks the cast by activity type.
 */
package com.seldevik.android.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.seldevik.android.CertificateActivity;
import com.seldevik.android.CouponActivity;
import com.seldevik.android.R;
import com.seldevik.android.utils.Global;
import com.dorririx.android.analytics.BaseTrackableFragment;
import com.dorririx.android.utils.HelperTextUtils;
import com.dorririx.android.utils.Utils;

public class TermsFragment extends BaseTrackableFragment {
	View mRoot;
	/**
	 * True selects certificate terms ahead of any host check in onResume.
	 */
	boolean isCert;
	String startDate = "";
	String expDate = "";
	String promoCode = "";
	/**
	 * Used only in the offer branch, where it is appended after a blank line.
	 */
	String termsString = "";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mRoot = inflater.inflate(R.layout.frag_terms, null);
		return mRoot;
	}

	@Override
	public void onResume() {
		super.onResume();
		if (isCert) { // if it's certificate; gets the arguments passed along and
						// set them to appropriate view

			((TextView) mRoot.findViewById(R.id.terms)).setText(getString(
					R.string.certificate_terms, expDate, promoCode));
			((TextView) mRoot.findViewById(R.id.title))
					.setText(R.string.certificate_terms_title);

		} else if (getActivity() instanceof CouponActivity
				&& ((CouponActivity) getActivity()).isOffer) {
			((TextView) mRoot.findViewById(R.id.terms)).setText(getString(
					R.string.offer_terms, startDate, expDate) + "\n\n"
					+ termsString);
			((TextView) mRoot.findViewById(R.id.title))
					.setText(R.string.offer_terms_title);

		}

		else { // if it's coupons
			((TextView) mRoot.findViewById(R.id.terms)).setText(getString(
					R.string.coupon_terms, startDate, expDate, promoCode));
			((TextView) mRoot.findViewById(R.id.title))
					.setText(R.string.coupon_terms_title);
		}

		((Button) mRoot.findViewById(R.id.terms_done))
				.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						// Any host that is not a CertificateActivity is cast to CouponActivity, so
						// only those two activities can host this fragment.
						if (getActivity() instanceof CertificateActivity) { // flip
																			// to
																			// the
																			// view
																			// according
																			// to
																			// the
																			// activity
																			// being
																			// started
																			// from
							((CertificateActivity) getActivity()).flip();
						} else {
							((CouponActivity) getActivity()).flip();
						}
					}
				});

		// The terms view gets its typeface after doFonts, so it ends up with the normal face
		// whatever doFonts set.
		Utils.doFonts(mRoot, HelperTextUtils.getTypeface(getActivity(),
				Global.FONT.TIGHT.path));
		((TextView) mRoot.findViewById(R.id.terms))
				.setTypeface(HelperTextUtils.getTypeface(getActivity(),
						Global.FONT.NORMAL.path));
	}

	public void setIsCertificateTerms(boolean isCertificate) {
		isCert = isCertificate;
	}

	/**
	 * Read on the next onResume. Certificates use expDate and promoCode, offers use startDate,
	 * expDate and termsString, and coupons use startDate, expDate and promoCode.
	 */
	public void setStrings(String startDate, String expDate, String promoCode,
			String termsString) {
		this.startDate = startDate;
		this.expDate = expDate;
		this.promoCode = promoCode;
		this.termsString = termsString;
	}
}

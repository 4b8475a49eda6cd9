/*
 * Builds the certificate from its JSON extra, prepares a front fragment and a terms fragment, and
 * swaps them in one container on each flip. visitWebsite ends the screen with RESULT_OK and an
 * Intent holding visitButtonPressed and rewardCertificateNumber.
 */
package com.seldevik.android;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.dorririx.android.analytics.BaseTrackableActivity;
import com.google.gson.Gson;
import com.seldevik.android.fragments.CertificateFrontFragment;
import com.seldevik.android.fragments.TermsFragment;
import com.seldevik.android.models.CertificateItem;
import com.seldevik.android.utils.FFAnalyticsOptions;
import com.seldevik.android.utils.FFAnalyticsService;

/**
 * Shows one certificate (extra certificate_json, from VictoriesFragment) with its terms on the
 * back. "Shop now" returns the certificate's code to HomeActivity, which opens the shop with it.
 */
public class CertificateActivity extends BaseTrackableActivity<FFApplication, FFAnalyticsOptions, FFAnalyticsService> {

	/**
	 * Not assigned in this class; visitWebsite returns whatever is stored here, null by default.
	 */
	public String rewardCertificateNumber;
	public boolean visitButtonPressed = false;

	CertificateItem certificate;
	CertificateFrontFragment front;
	TermsFragment terms;
	boolean showingFront;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_certificate);
		// The extra must be present: Gson returns null for a null string, and certificate is
		// dereferenced right after.
		certificate = new Gson().fromJson(getIntent().getStringExtra("certificate_json"), CertificateItem.class);
		front = new CertificateFrontFragment();
		front.setCertificate(certificate);
		terms = new TermsFragment();
		terms.setIsCertificateTerms(true);
		// Only the expiration date and promo code reach the terms side; the other two strings stay
		// empty.
		terms.setStrings("", certificate.expirationDate, certificate.promoCode, "");
		show(front);
		// Starts on the front, so the first flip shows the terms.
		showingFront = true;
	}

	private void show(Fragment fragment) {
		getSupportFragmentManager().beginTransaction().replace(R.id.certificate_container, fragment).commit();
	}

	/** Turns the certificate over: front to terms and back. */
	public void flip() {
		showingFront = !showingFront;
		show(showingFront ? front : terms);
	}

	public void visitWebsite() {
		Intent data = new Intent();
		data.putExtra(HomeActivity.EXTRA_VISIT_WEBSITE, visitButtonPressed);
		data.putExtra(HomeActivity.EXTRA_CERTIFICATE_NUMBER, rewardCertificateNumber);
		setResult(RESULT_OK, data);
		finish();
	}

	@Override
	public void onServiceBound() {
	}
}

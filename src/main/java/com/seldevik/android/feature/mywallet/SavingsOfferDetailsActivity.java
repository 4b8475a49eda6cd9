/*
 * Shows the disclaimer of a savings offer, read from the launching intent's savings_disclaimer
 * extra, in a layout whose root is a single TextView, under the coupon terms toolbar title.
 */
package com.seldevik.android.feature.mywallet;

import app.layout.binding.TextPairBinding;

import app.rewards2.SavingsOfferDetailsActivityBase;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.seldevik.android.R;


import app.analytics2.AnalyticsEvent2;

public final class SavingsOfferDetailsActivity extends SavingsOfferDetailsActivityBase {

    @Override
    public final void trackScreenView() {
        getAnalyticsManager().logScreen(AnalyticsEvent2.MARKETING_MESSAGE, buildOriginExtras());
    }

    @Override
    public final ViewBinding inflateBinding() {
        View inflate = getLayoutInflater().inflate(R.layout.activity_savings_offer_details, (ViewGroup) null, false);
        // The root itself is the TextView, so both binding arguments are the same view.
        TextView textView = (TextView) inflate;
        if (inflate != null) {
            return new TextPairBinding(textView, textView);
        }
        throw new NullPointerException("rootView");
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setToolbarTitle(R.string.coupon_terms_title);
        TextPairBinding binding = (TextPairBinding) getBinding();
        // With no such extra this is null, and the text view is left showing no text.
        String disclaimer = getIntent().getStringExtra("savings_disclaimer");
        binding.textView.setText(disclaimer);
    }
}

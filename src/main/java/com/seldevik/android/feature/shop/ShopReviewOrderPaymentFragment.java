/*
 * Shows the saved payment card: it inflates its layout, binds the two text views, then fills them
 * from the card extras in the host activity's intent.
 */
package com.seldevik.android.feature.shop;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.seldevik.android.R;

import app.rewards3.BaseRewardsFragment;

public class ShopReviewOrderPaymentFragment extends BaseRewardsFragment {

    @BindView(R.id.payment_card_type)
    TextView cardType;

    @BindView(R.id.payment_card_number)
    TextView cardNumber;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.shop_review_order_payment, container, false);
        ButterKnife.bind(this, view);

        // card details are passed in the hosting activity's intent
        Intent intent = getActivity().getIntent();
        // The number extra is prefixed with four asterisks, so "1234" shows as "****1234"; a
        // missing extra becomes "****null" through string concatenation.
        cardNumber.setText("****" + intent.getStringExtra("cardNumber"));
        cardType.setText(intent.getStringExtra("cardType"));

        return view;
    }
}

/*
 * On tap, copies one shipping option's price, description and estimated delivery into the
 * fragment's summary views. It then parses the fragment's shippingJs as JSON and passes it, with
 * the option's id, to the fragment's selectionListener.
 */
package com.seldevik.android.feature.shop;

import android.view.View;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A tapped shipping speed becomes the collapsed summary, and the host gets its id with the
 * shipping address the sheet was given.
 */
public final class ShippingOptionClickListener implements View.OnClickListener {
    private final ShopReviewOrderShippingSpeedFragment fragment;
    private final String description;
    private final String price;
    private final String estimatedDelivery;
    private final String id;

    /**
     * One listener per shipping option; its texts and id are fixed when the row is built.
     */
    public ShippingOptionClickListener(ShopReviewOrderShippingSpeedFragment fragment, String description, String price, String estimatedDelivery, String id) {
        this.fragment = fragment;
        this.description = description;
        this.price = price;
        this.estimatedDelivery = estimatedDelivery;
        this.id = id;
    }

    @Override
    public void onClick(View view) {
        fragment.shippingSpeedPrice.setText(price);
        fragment.shippingSpeedSelection.setText(description);
        fragment.shippingSpeedTime.setText(estimatedDelivery);
        // If shippingJs is not valid JSON, the JSONException is printed to standard output and
        // selectionListener is not called, although the summary views already show the tapped
        // option.
        try {
            fragment.selectionListener.onShippingMethodChosen(new JSONObject(fragment.shippingJs), id);
        } catch (JSONException e) {
            System.out.print(e);
        }
    }
}

/*
 * Shows the shipping methods of a payment request as a collapsed summary and an expandable radio
 * list. onCreateView parses the "googlePayInitialResponse" argument and hands its ShippingMethods
 * array to populateShippingOptions, which writes the first method into the summary and adds one
 * radio button per method. The expand and collapse handlers swap which views are visible, log an
 * analytics event and notify the host through VisibilityListener. onAttach must run first, because
 * it takes the listeners and the analytics tracker from the host, which has to be a BaseActivity
 * implementing both interfaces.
 */
package com.seldevik.android.feature.shop;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.collection.ArrayMap;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.seldevik.android.R;

import java.util.concurrent.atomic.AtomicBoolean;

import app.analytics2.AnalyticsTracker;
import com.seldevik.android.application.BaseActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.rewards3.BaseRewardsFragment;

public class ShopReviewOrderShippingSpeedFragment extends BaseRewardsFragment {
    @BindView(R.id.shipping_speed_button)
    ImageView shippingSpeedButton;

    @BindView(R.id.shipping_speed_layout)
    ConstraintLayout shippingSpeedLayout;

    @BindView(R.id.shipping_speed_options)
    RadioGroup shippingSpeedOptions;

    @BindView(R.id.shipping_speed_hide_radio)
    ImageView hideRadioButtons;

    @BindView(R.id.shipping_speed_divider)
    View shippingSpeedDivider;

    @BindView(R.id.shipping_speed_price)
    TextView shippingSpeedPrice;

    @BindView(R.id.shipping_speed_selection)
    TextView shippingSpeedSelection;

    @BindView(R.id.shipping_speed_time)
    TextView shippingSpeedTime;

    @BindView(R.id.shipping_speed_estimation_text)
    TextView shippingSpeedEstimationText;

    /**
     * True until the options have been added once; populateShippingOptions checks and then clears
     * it, so later calls add no duplicate buttons.
     */
    public final AtomicBoolean populated = new AtomicBoolean(true);
    public AnalyticsTracker analytics;
    public String shippingJs;

    /**
     * Implemented by the host, which is told after every expand or collapse of the option list.
     */
    public interface VisibilityListener {
        void onToggle();
    }

    /**
     * Callback contract for a chosen shipping method; onAttach takes it from the host context.
     */
    public interface ShippingSelectionListener {
        void onShippingMethodChosen(JSONObject js, String shipping);
    }

    public VisibilityListener visibilityListener;
    public ShippingSelectionListener selectionListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.shop_review_order_shipping_speed, container, false);
        ButterKnife.bind(this, view);
        Bundle args = this.getArguments();
        if (args != null) {
            String initialResponse = args.getString("googlePayInitialResponse", null);
            shippingJs = args.getString("shippingJS", null);

            try {
                // If the text does not parse or any key on the data.PaymentRequest.ShippingMethods
                // path is missing, the JSONException is printed and the view is returned without
                // options.
                JSONObject jsObject = new JSONObject(initialResponse);
                JSONArray shippingArray = jsObject.getJSONObject("data").getJSONObject("PaymentRequest").getJSONArray("ShippingMethods");
                populateShippingOptions(shippingArray);
            } catch (JSONException e) {
                System.out.print(e);
            }
        }

        return view;
    }

    /**
     * Swaps the collapsed summary (price, selection, time, expand image, divider) for the radio
     * list, the collapse image and the estimation text. analytics is the host's tracker, set in
     * onAttach.
     */
    @OnClick(R.id.shipping_speed_button)
    public void showShippingOptions() {
        ArrayMap map = new ArrayMap<>();
        map.put("&&events", "event24");
        analytics.trackEvent("Checkout_Show_Shipping_Speeds", map);

        shippingSpeedOptions.setVisibility(View.VISIBLE);
        shippingSpeedButton.setVisibility(View.GONE);
        shippingSpeedDivider.setVisibility(View.GONE);
        visibilityListener.onToggle();
        shippingSpeedPrice.setVisibility(View.GONE);
        shippingSpeedSelection.setVisibility(View.GONE);
        shippingSpeedTime.setVisibility(View.GONE);
        hideRadioButtons.setVisibility(View.VISIBLE);
        shippingSpeedEstimationText.setVisibility(View.VISIBLE);
    }

    /**
     * Reverses showShippingOptions: the same eight views get the opposite visibility, a collapse
     * event is tracked, and the host is notified again through onToggle.
     */
    @OnClick(R.id.shipping_speed_hide_radio)
    public void hideShippingOptions() {
        ArrayMap map = new ArrayMap<>();
        map.put("&&events", "event25");
        analytics.trackEvent("Checkout_Hide_Shipping_Speeds", map);

        shippingSpeedEstimationText.setVisibility(View.GONE);
        hideRadioButtons.setVisibility(View.GONE);
        shippingSpeedButton.setVisibility(View.VISIBLE);
        shippingSpeedDivider.setVisibility(View.VISIBLE);
        visibilityListener.onToggle();
        shippingSpeedOptions.setVisibility(View.GONE);
        shippingSpeedPrice.setVisibility(View.VISIBLE);
        shippingSpeedSelection.setVisibility(View.VISIBLE);
        shippingSpeedTime.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // Each cast fails unless the host implements both interfaces and is a BaseActivity;
            // the failure is rethrown with the context's description as its message.
            visibilityListener = (VisibilityListener) context;
            selectionListener = (ShippingSelectionListener) context;
            analytics = ((BaseActivity) context).analytics;
        } catch (ClassCastException e){
            throw new ClassCastException(context.toString());
        }
    }

    // populate the shipping options display based on the json received from the initialResponse
    public void populateShippingOptions(JSONArray arr) throws JSONException {
      // Skips all work once options exist, so a second call with the same array or a new one
      // changes nothing.
      if(populated.get()) {
        RadioButton[] buttons = new RadioButton[arr.length()];

        // The first method fills the collapsed summary, shown as "Free" when IsFreeShipping is
        // true and as its Amount otherwise; an empty array throws here before any view changes.
        JSONObject selectedShipping = arr.getJSONObject(0);
        String price;
        if(selectedShipping.getBoolean("IsFreeShipping")) {
          price = "Free";
        } else {
          price = selectedShipping.getString("Amount");
        }
        shippingSpeedPrice.setText(price);
        shippingSpeedSelection.setText(selectedShipping.getString("Description"));
        shippingSpeedTime.setText(selectedShipping.getString("EstimatedDelivery"));

        for(int i = 0; i < arr.length(); ++i) {
          JSONObject jsOption = arr.getJSONObject(i);

          String description = jsOption.getString("Description");
          String priceEstimate = jsOption.getString("Amount");
          String estimatedDeliveryTime = jsOption.getString("EstimatedDelivery");
          String id = jsOption.getString("Id");
          boolean isFree = jsOption.getBoolean("IsFreeShipping");

          // Buttons are created with the fragment's context, so this must run while the fragment
          // is attached.
          buttons[i] = new RadioButton(this.getContext());

          // Padding is given in pixels: 8 on the left and right, 20 on the top and bottom.
          buttons[i].setPadding(8,20,8,20);
          buttons[i].setTextColor(ContextCompat.getColor(this.getContext(), R.color.textColorSecondary));

          String finalPrice = isFree ? "Free" : jsOption.getString("Amount");

          // With Amount "5.00", Description "Standard" and EstimatedDelivery "3-5 days", the label
          // becomes "5.00 Standard", then a line break, then "Estimated arrival: 3-5 days".
          String deliveryText = "Estimated arrival: " + estimatedDeliveryTime;

          // listener for choosing this shipping option
          buttons[i].setOnClickListener(new ShippingOptionClickListener(this, description, finalPrice, estimatedDeliveryTime, id));

          // set button text and add it to container
          buttons[i].setText(priceEstimate + " " + description + '\n' + deliveryText);
          // Adding the buttons to the RadioGroup makes them mutually exclusive, so checking one
          // unchecks the others.
          shippingSpeedOptions.addView(buttons[i]);
        }
        // Reached only when every method was added without a JSONException; otherwise the flag
        // stays true.
        populated.set(false);
      }
    }
}

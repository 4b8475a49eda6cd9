/*
 * Shows the order total: onCreateView reads the "googlePayInitialResponse" argument, parses it,
 * and passes the object to displayTotal, which writes
 * data.PaymentRequest.TransactionInfo.TotalPrice into the total text view.
 */
package com.seldevik.android.feature.shop;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.seldevik.android.R;

import app.rewards3.BaseRewardsFragment;

import org.json.JSONException;
import org.json.JSONObject;

public class ShopReviewOrderSummaryFragment extends BaseRewardsFragment {
    @BindView(R.id.order_summary_total_price)
    TextView totalPrice;

    @BindView(R.id.order_summary_total)
    TextView totalLabel;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.shop_review_order_summary, container, false);
        ButterKnife.bind(this, view);
        Bundle args = this.getArguments();
        if (args != null) {
            // With no such argument, the default empty string fails to parse, so the JSONException
            // branch runs and the total stays unset.
            String initialResponse = args.getString("googlePayInitialResponse", "");

            try {
                JSONObject initialObject = new JSONObject(initialResponse);
                displayTotal(initialObject);
            } catch (JSONException e) {
                System.out.print("dfd");
            }
        }
        return view;
    }

    /**
     * A missing key on the path is caught and printed, leaving the previous text in place; a
     * TotalPrice read as the string "null" is shown as an error text instead.
     */
    public void displayTotal (JSONObject jsObject) {
        try {
            String totalAmount = jsObject.getJSONObject("data").getJSONObject("PaymentRequest").getJSONObject("TransactionInfo").getString("TotalPrice");
            if (totalAmount.equals("null")) {
                totalAmount = "Error Displaying Total";
            }
            totalPrice.setText(totalAmount);
        } catch (JSONException e) {
            System.out.print("dfd");
        }
    }
}

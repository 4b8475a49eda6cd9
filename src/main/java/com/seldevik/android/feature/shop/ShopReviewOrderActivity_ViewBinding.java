/*
 * Wires the order review screen's views into a ShopReviewOrderActivity. The constructor looks up
 * each view by id, assigns it to the matching activity field, and attaches the pay and cancel
 * click listeners; unbind reverses all of this. Construction must come first, and unbind may run
 * only once, because a second call finds target null and throws.
 */
package com.seldevik.android.feature.shop;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seldevik.android.R;
import com.seldevik.android.views.StandardWebView;

public class ShopReviewOrderActivity_ViewBinding implements Unbinder {
  public ShopReviewOrderActivity target;

  /**
   * Kept only so unbind can detach the click listener, since the activity's own payButton field is
   * nulled separately.
   */
  public View payButtonView;

  public View cancelButtonView;

  @UiThread
  public ShopReviewOrderActivity_ViewBinding(final ShopReviewOrderActivity target,
      View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent from source or the view has another type,
    // and the quoted text names the field in that error.
    target.reviewOrderLayout = Utils.findRequiredViewAsType(source, R.id.shop_review_order_layout, "field 'reviewOrderLayout'", ViewGroup.class);
    // The pay view is found once as a plain View, then cast for the field and reused for the
    // listener, so both refer to the same view.
    view = Utils.findRequiredView(source, R.id.shop_review_order_pay_button, "field 'payButton' and method 'processPayment'");
    target.payButton = Utils.castView(view, R.id.shop_review_order_pay_button, "field 'payButton'", Button.class);
    payButtonView = view;
    view.setOnClickListener(new ShopReviewOrderActivity_ViewBinding$PayClickListener(target));
    view = Utils.findRequiredView(source, R.id.shop_review_order_cancel, "field 'cancelButton' and method 'cancelOrder'");
    target.cancelButton = Utils.castView(view, R.id.shop_review_order_cancel, "field 'cancelButton'", TextView.class);
    cancelButtonView = view;
    view.setOnClickListener(new ShopReviewOrderActivity_ViewBinding$CancelClickListener(target));
    target.pickupDivider = Utils.findRequiredView(source, R.id.shop_review_order_pickup_divider, "field 'pickupDivider'");
    target.pickupLocationDivider = Utils.findRequiredView(source, R.id.shop_review_order_pickup_location_divider, "field 'pickupLocationDivider'");
    target.shipToDivider = Utils.findRequiredView(source, R.id.shop_review_order_ship_to_divider, "field 'shipToDivider'");
    target.shippingSpeedDivider = Utils.findRequiredView(source, R.id.shop_review_order_shipping_speed_divider, "field 'shippingSpeedDivider'");
    target.spinner = Utils.findRequiredViewAsType(source, R.id.shop_review_order_progress_spinner, "field 'spinner'", ProgressBar.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.google_pay_webview, "field 'webView'", StandardWebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShopReviewOrderActivity target = this.target;
    // Clearing target before the fields makes a repeat call fail here instead of nulling the
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.reviewOrderLayout = null;
    target.payButton = null;
    target.cancelButton = null;
    target.pickupDivider = null;
    target.pickupLocationDivider = null;
    target.shipToDivider = null;
    target.shippingSpeedDivider = null;
    target.spinner = null;
    target.webView = null;

    // Listeners are removed through the saved views because the activity's button fields are
    // already null at this point.
    payButtonView.setOnClickListener(null);
    payButtonView = null;
    cancelButtonView.setOnClickListener(null);
    cancelButtonView = null;
  }
}

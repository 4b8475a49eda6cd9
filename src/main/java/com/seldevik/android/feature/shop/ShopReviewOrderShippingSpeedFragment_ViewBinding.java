/*
 * Binds the shipping speed fragment's nine views from a source view and attaches its expand and
 * collapse click listeners; unbind nulls those fields, detaches both listeners, and throws if it
 * has already run. The show and hide listeners call into the fragment, so the fragment's analytics
 * tracker and visibility listener must already be set when a click arrives.
 */
package com.seldevik.android.feature.shop;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seldevik.android.R;

public class ShopReviewOrderShippingSpeedFragment_ViewBinding implements Unbinder {
  public ShopReviewOrderShippingSpeedFragment target;

  /**
   * Saved raw views for the two clickable images, used only by unbind to remove their listeners.
   */
  public View shippingSpeedButtonView;

  public View hideRadioButtonsView;

  @UiThread
  public ShopReviewOrderShippingSpeedFragment_ViewBinding(
      final ShopReviewOrderShippingSpeedFragment target, View source) {
    this.target = target;

    View view;
    // Found once as a View and then cast for the field, so the field and the listener refer to the
    // same view; a missing id or a view that is not an ImageView throws.
    view = Utils.findRequiredView(source, R.id.shipping_speed_button, "field 'shippingSpeedButton' and method 'showShippingOptions'");
    target.shippingSpeedButton = Utils.castView(view, R.id.shipping_speed_button, "field 'shippingSpeedButton'", ImageView.class);
    shippingSpeedButtonView = view;
    view.setOnClickListener(new ShopReviewOrderShippingSpeedFragment_ViewBinding$ShowOptionsClickListener(target));
    target.shippingSpeedLayout = Utils.findRequiredViewAsType(source, R.id.shipping_speed_layout, "field 'shippingSpeedLayout'", ConstraintLayout.class);
    target.shippingSpeedOptions = Utils.findRequiredViewAsType(source, R.id.shipping_speed_options, "field 'shippingSpeedOptions'", RadioGroup.class);
    view = Utils.findRequiredView(source, R.id.shipping_speed_hide_radio, "field 'hideRadioButtons' and method 'hideShippingOptions'");
    target.hideRadioButtons = Utils.castView(view, R.id.shipping_speed_hide_radio, "field 'hideRadioButtons'", ImageView.class);
    hideRadioButtonsView = view;
    view.setOnClickListener(new ShopReviewOrderShippingSpeedFragment_ViewBinding$HideOptionsClickListener(target));
    // The divider is bound as a plain View, so any view type with this id is accepted.
    target.shippingSpeedDivider = Utils.findRequiredView(source, R.id.shipping_speed_divider, "field 'shippingSpeedDivider'");
    target.shippingSpeedPrice = Utils.findRequiredViewAsType(source, R.id.shipping_speed_price, "field 'shippingSpeedPrice'", TextView.class);
    target.shippingSpeedSelection = Utils.findRequiredViewAsType(source, R.id.shipping_speed_selection, "field 'shippingSpeedSelection'", TextView.class);
    target.shippingSpeedTime = Utils.findRequiredViewAsType(source, R.id.shipping_speed_time, "field 'shippingSpeedTime'", TextView.class);
    target.shippingSpeedEstimationText = Utils.findRequiredViewAsType(source, R.id.shipping_speed_estimation_text, "field 'shippingSpeedEstimationText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShopReviewOrderShippingSpeedFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any second unbind throw at the check above.
    this.target = null;

    target.shippingSpeedButton = null;
    target.shippingSpeedLayout = null;
    target.shippingSpeedOptions = null;
    target.hideRadioButtons = null;
    target.shippingSpeedDivider = null;
    target.shippingSpeedPrice = null;
    target.shippingSpeedSelection = null;
    target.shippingSpeedTime = null;
    target.shippingSpeedEstimationText = null;

    // The listeners hold the fragment, so detaching them here drops the views' references to it.
    shippingSpeedButtonView.setOnClickListener(null);
    shippingSpeedButtonView = null;
    hideRadioButtonsView.setOnClickListener(null);
    hideRadioButtonsView = null;
  }
}

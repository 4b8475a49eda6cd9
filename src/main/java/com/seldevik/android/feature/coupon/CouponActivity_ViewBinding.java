/*
 * Connects a CouponActivity to the views under a root view, then disconnects it on unbind. The
 * constructor stores each required view in an activity field. It gives the apply and details
 * buttons debouncing click listeners that call applyCoupon and showDetails, and it also keeps
 * those two views here. unbind may run once: it nulls the activity fields, removes both listeners
 * and drops the kept views.
 */
package com.seldevik.android.feature.coupon;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seldevik.android.R;
import com.seldevik.android.views.BarcodeView;

public final class CouponActivity_ViewBinding implements Unbinder {
  public CouponActivity target;

  public View applyButtonView;

  public View detailsButtonView;

  @UiThread
  public CouponActivity_ViewBinding(final CouponActivity target, View source) {
    this.target = target;

    View view;
    target.imageView = Utils.findRequiredViewAsType(source, R.id.coupon_image, "field 'imageView'", ImageView.class);
    target.expirationView = Utils.findRequiredViewAsType(source, R.id.coupon_expire, "field 'expirationView'", TextView.class);
    target.couponCodeView = Utils.findRequiredViewAsType(source, R.id.coupon_code, "field 'couponCodeView'", TextView.class);
    target.couponBarcodeView = Utils.findRequiredViewAsType(source, R.id.coupon_barcode, "field 'couponBarcodeView'", BarcodeView.class);
    // The barcode container is fetched without a type check, so a view of any class with this id
    // is accepted.
    target.barcodeContainer = Utils.findRequiredView(source, R.id.coupon_coupon_code_container, "field 'barcodeContainer'");
    // One lookup feeds both the field cast and the listener, so the field and the clickable view
    // are the same instance. A missing id, or a view that is not a Button, throws
    // IllegalStateException.
    view = Utils.findRequiredView(source, R.id.coupon_apply, "field 'applyButton' and method 'applyCoupon'");
    target.applyButton = Utils.castView(view, R.id.coupon_apply, "field 'applyButton'", Button.class);
    applyButtonView = view;
    view.setOnClickListener(new CouponApplyClickListener(target));
    view = Utils.findRequiredView(source, R.id.coupon_details, "field 'couponDetailsButton' and method 'showDetails'");
    target.couponDetailsButton = Utils.castView(view, R.id.coupon_details, "field 'couponDetailsButton'", TextView.class);
    detailsButtonView = view;
    view.setOnClickListener(new CouponDetailsClickListener(target));
    target.memberNumberBarcodeContainer = Utils.findRequiredViewAsType(source, R.id.coupon_member_number_container, "field 'memberNumberBarcodeContainer'", RelativeLayout.class);
    target.memberNumberBarcode = Utils.findRequiredViewAsType(source, R.id.coupon_member_number_barcode, "field 'memberNumberBarcode'", BarcodeView.class);
    target.memberNumber = Utils.findRequiredViewAsType(source, R.id.coupon_member_number, "field 'memberNumber'", TextView.class);
  }

  @Override
  public final void unbind() {
    CouponActivity target = this.target;
    // Throws on a repeat call, since the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
    target.expirationView = null;
    target.couponCodeView = null;
    target.couponBarcodeView = null;
    target.barcodeContainer = null;
    target.applyButton = null;
    target.couponDetailsButton = null;
    target.memberNumberBarcodeContainer = null;
    target.memberNumberBarcode = null;
    target.memberNumber = null;

    // Each listener holds the activity, so removing it stops this view from keeping the activity
    // reachable.
    applyButtonView.setOnClickListener(null);
    applyButtonView = null;
    detailsButtonView.setOnClickListener(null);
    detailsButtonView = null;
  }
}

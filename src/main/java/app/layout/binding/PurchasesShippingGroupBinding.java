/*
 * Binds one shipment header. bind checks three ids under the given root in order, and once all are
 * found it casts the root to LinearLayout and hands the views to the private constructor.
 */
package app.layout.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldevik.android.R;

/**
 * View binding of purchases_shipping_group: one shipment header of the purchase details list
 * (item count, tracking label and number).
 */
public final class PurchasesShippingGroupBinding implements ViewBinding {
  public final LinearLayout rootView;
  public final TextView shipmentItemCountView;
  public final TextView purchasesTrackingLabel;
  public final TextView purchasesTrackingNumberView;

  private PurchasesShippingGroupBinding(LinearLayout rootView, TextView shipmentItemCountView,
      TextView purchasesTrackingLabel, TextView purchasesTrackingNumberView) {
    this.rootView = rootView;
    this.shipmentItemCountView = shipmentItemCountView;
    this.purchasesTrackingLabel = purchasesTrackingLabel;
    this.purchasesTrackingNumberView = purchasesTrackingNumberView;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static PurchasesShippingGroupBinding bind(View root) {
    int[] ids = {R.id.shipment_item_count, R.id.purchases_tracking_label, R.id.purchases_tracking_number};
    // Slot order follows ids: views[0] is the item count, views[1] the tracking label and views[2]
    // the tracking number, matching the constructor's parameter order.
    TextView[] views = new TextView[ids.length];
    for (int i = 0; i < ids.length; i++) {
      views[i] = ViewBindings.findChildViewById(root, ids[i]);
      // Stops at the first missing id and names it by resource name; ids after it are not checked.
      if (views[i] == null) {
        throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(ids[i]));
      }
    }
    return new PurchasesShippingGroupBinding((LinearLayout) root, views[0], views[1], views[2]);
  }
}

/*
 * Inflates one purchased-item row and binds its eleven child views. inflate looks up each id in a
 * fixed order and fails at the first missing one. The private constructor then casts the collected
 * views by position into named fields.
 */
package app.layout.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldevik.android.R;

/** Binding of purchases_item (one product row of a purchase), under the names PurchaseItemHolder reads. */
public final class PurchasesItemBinding implements ViewBinding {
  public final FrameLayout rootView;
  public final TextView brandView;
  public final TextView colorView;
  public final TextView colorLabelView;
  public final TextView descriptionView;
  public final ImageView imageView;
  public final TextView priceView;
  public final TextView priceLabelView;
  public final TextView sizeView;
  public final TextView sizeLabelView;
  public final TextView statusView;
  public final TextView statusValueView;

  /**
   * Casts by index, so v must follow the order of ids in inflate. v[4] is the image and becomes an
   * ImageView, and every other slot becomes a TextView. Inserting an id mid-array shifts every
   * later cast, ending in ClassCastException or text in the wrong field.
   */
  private PurchasesItemBinding(FrameLayout rootView, View[] v) {
    this.rootView = rootView;
    brandView = (TextView) v[0];
    colorView = (TextView) v[1];
    colorLabelView = (TextView) v[2];
    descriptionView = (TextView) v[3];
    imageView = (ImageView) v[4];
    priceView = (TextView) v[5];
    priceLabelView = (TextView) v[6];
    sizeView = (TextView) v[7];
    sizeLabelView = (TextView) v[8];
    statusView = (TextView) v[9];
    statusValueView = (TextView) v[10];
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static PurchasesItemBinding inflate(LayoutInflater inflater, ViewGroup parent) {
    // The parent only supplies layout params here; the row is returned unattached, and attaching
    // it is left to the caller.
    View root = inflater.inflate(R.layout.purchases_item, parent, false);
    int[] ids = {R.id.purchases_item_brand, R.id.purchases_item_color, R.id.purchases_item_color_label,
        R.id.purchases_item_description, R.id.purchases_item_image, R.id.purchases_item_price,
        R.id.purchases_item_price_label, R.id.purchases_item_size, R.id.purchases_item_size_label,
        R.id.tv_order_line_status, R.id.tv_order_line_status_value};
    View[] views = new View[ids.length];
    for (int i = 0; i < ids.length; i++) {
      views[i] = ViewBindings.findChildViewById(root, ids[i]);
      if (views[i] == null) {
        // The message carries the id's resource name, so the failure names the exact view missing
        // from the row layout.
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(ids[i])));
      }
    }
    return new PurchasesItemBinding((FrameLayout) root, views);
  }
}

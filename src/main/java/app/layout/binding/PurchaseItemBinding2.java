/*
 * Binds a purchase list row. inflate creates the row layout without attaching it, looks up each of
 * eleven required child views by ID, and either builds a binding or throws an exception naming the
 * first ID that is absent. All three constructors fill the same eleven view fields plus rootView,
 * and layoutVariant tells getRoot which layout class the root is cast to.
 */
package app.layout.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldevik.android.R;
import com.seldevik.android.views.StandardTextInputLayout;

public final class PurchaseItemBinding2 implements ViewBinding {
  /**
   * Variants 0 and 3 are fixed by their constructors, while the general constructor takes the
   * value from its caller, and inflate passes 2.
   */
  public final int layoutVariant;

  public final TextView brandView;

  public final TextView colorView;

  /**
   * Typed as View because the variants store different classes here: a Button in variant 0 and a
   * TextView when built by inflate.
   */
  public final View colorLabelView;

  public final View descriptionView;

  public final View imageView;

  public final View priceView;

  public final View priceLabelView;

  public final TextView sizeView;

  public final TextView sizeLabelView;

  public final View statusView;

  public final View statusValueView;

  public final ViewGroup rootView;

  /**
   * Variant 0 has a FrameLayout root; EditText and StandardTextInputLayout views fill the size and
   * status fields.
   */
  public PurchaseItemBinding2(FrameLayout rootView, Button colorLabelView,
      RelativeLayout imageView, FragmentContainerView priceView, ImageView logoView,
      Button descriptionView, ScrollView priceLabelView, Button actionButton, EditText sizeView,
      StandardTextInputLayout statusView, TextView labelView, EditText sizeLabelView,
      StandardTextInputLayout statusValueView, TextView brandView, TextView hintView,
      TextView colorView) {
    this.layoutVariant = 0;
    this.rootView = rootView;

    this.colorLabelView = colorLabelView;
    this.imageView = imageView;
    this.priceView = priceView;
    this.descriptionView = descriptionView;
    this.priceLabelView = priceLabelView;
    this.sizeView = sizeView;
    this.statusView = statusView;
    this.sizeLabelView = sizeLabelView;
    this.statusValueView = statusValueView;
    this.brandView = brandView;
    this.colorView = colorView;
  }

  /**
   * General constructor whose caller supplies the variant, which must agree with the class of
   * rootView.
   */
  public PurchaseItemBinding2(ViewGroup rootView, TextView brandView, TextView colorView,
      TextView colorLabelView, TextView descriptionView, View imageView, TextView priceView,
      TextView priceLabelView, TextView sizeView, TextView sizeLabelView, TextView statusView,
      TextView statusValueView, int layoutVariant) {
    this.layoutVariant = layoutVariant;
    this.rootView = rootView;

    this.brandView = brandView;
    this.colorView = colorView;
    this.colorLabelView = colorLabelView;
    this.descriptionView = descriptionView;
    this.imageView = imageView;
    this.priceView = priceView;
    this.priceLabelView = priceLabelView;
    this.sizeView = sizeView;
    this.sizeLabelView = sizeLabelView;
    this.statusView = statusView;
    this.statusValueView = statusValueView;
  }

  /**
   * Variant 3 has a LinearLayout root, with a ViewFlipper in priceView.
   */
  public PurchaseItemBinding2(LinearLayout rootView, View colorLabelView, View descriptionView,
      View imageView, ViewFlipper priceView, ImageView spareImageView, TextView spareTextView,
      TextView brandView, TextView colorView, TextView priceLabelView, TextView sizeView,
      TextView sizeLabelView, TextView statusView, TextView statusValueView) {
    this.layoutVariant = 3;
    this.rootView = rootView;

    this.colorLabelView = colorLabelView;
    this.descriptionView = descriptionView;
    this.imageView = imageView;
    this.priceView = priceView;
    this.brandView = brandView;
    this.colorView = colorView;
    this.priceLabelView = priceLabelView;
    this.sizeView = sizeView;
    this.sizeLabelView = sizeLabelView;
    this.statusView = statusView;
    this.statusValueView = statusValueView;
  }

  @Override
  public View getRoot() {
    // Variants 0 and 2 cast the root to FrameLayout, 1 casts it to ConstraintLayout, and 3 or any
    // higher value casts it to LinearLayout.
    switch (this.layoutVariant) {
      case 0:
        return (FrameLayout) rootView;
      case 1:
        return (ConstraintLayout) rootView;
      case 2:
        return (FrameLayout) rootView;
      default:
        return (LinearLayout) rootView;
    }
  }

  public static PurchaseItemBinding2 inflate(LayoutInflater inflater, ViewGroup parent) {
    // Passing false makes parent supply only layout parameters; the row comes back unattached, so
    // the caller adds it itself.
    View root = inflater.inflate(R.layout.purchases_item, parent, false);
    int id;
    // Each step sets id before it searches, so when a lookup fails, the break leaves id naming the
    // view that was not found.
    missingId: {
      id = R.id.purchases_item_brand;
      TextView purchasesItemBrand = ViewBindings.findChildViewById(root, id);
      if (purchasesItemBrand != null) {
        id = R.id.purchases_item_color;
        TextView purchasesItemColor = ViewBindings.findChildViewById(root, id);
        if (purchasesItemColor != null) {
          id = R.id.purchases_item_color_label;
          TextView purchasesItemColorLabel = ViewBindings.findChildViewById(root, id);
          if (purchasesItemColorLabel != null) {
            id = R.id.purchases_item_description;
            TextView purchasesItemDescription = ViewBindings.findChildViewById(root, id);
            if (purchasesItemDescription != null) {
              id = R.id.purchases_item_image;
              ImageView purchasesItemImage = ViewBindings.findChildViewById(root, id);
              if (purchasesItemImage != null) {
                id = R.id.purchases_item_price;
                TextView purchasesItemPrice = ViewBindings.findChildViewById(root, id);
                if (purchasesItemPrice != null) {
                  id = R.id.purchases_item_price_label;
                  TextView purchasesItemPriceLabel = ViewBindings.findChildViewById(root, id);
                  if (purchasesItemPriceLabel != null) {
                    id = R.id.purchases_item_size;
                    TextView purchasesItemSize = ViewBindings.findChildViewById(root, id);
                    if (purchasesItemSize != null) {
                      id = R.id.purchases_item_size_label;
                      TextView purchasesItemSizeLabel = ViewBindings.findChildViewById(root, id);
                      if (purchasesItemSizeLabel != null) {
                        id = R.id.tv_order_line_status;
                        TextView tvOrderLineStatus = ViewBindings.findChildViewById(root, id);
                        if (tvOrderLineStatus != null) {
                          id = R.id.tv_order_line_status_value;
                          TextView tvOrderLineStatusValue = ViewBindings.findChildViewById(root, id);
                          if (tvOrderLineStatusValue != null) {
                            // Casts the root to FrameLayout and tags it variant 2, which getRoot
                            // also casts to FrameLayout; a root of another class throws
                            // ClassCastException here.
                            return new PurchaseItemBinding2((FrameLayout) root, purchasesItemBrand, purchasesItemColor, purchasesItemColorLabel, purchasesItemDescription, purchasesItemImage, purchasesItemPrice, purchasesItemPriceLabel, purchasesItemSize, purchasesItemSizeLabel, tvOrderLineStatus, tvOrderLineStatusValue, 2);
                          }
                        }
                      }
                    }
                  }
                }
              }
            }
          }
        }
      }
      break missingId;
    }
    // Turns the failed ID into its resource name for the exception message.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

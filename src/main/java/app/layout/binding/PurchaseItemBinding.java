/*
 * Holds a purchase card's root and sixteen child views, fourteen TextViews and two ImageViews, all
 * passed to the constructor ready-made; the class looks nothing up itself. The fields cover the
 * order date, number and total, one item's image, number, description, colour, size, width and
 * price, the points value, and the card's PLCC icon, text and divider.
 */
package app.layout.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

/**
 * Binding of account_activity_purchase, a purchase or return card of the rewards activity
 * (CreditCardViewHolder builds it; AccountActivityAdapter reads the fields by these names).
 */
public final class PurchaseItemBinding implements ViewBinding {
  public final CardView rootView;
  public final TextView plccDivider;
  public final TextView plccCashText;
  public final TextView orderDateLabel;
  public final TextView orderDateText;
  public final TextView itemColorText;
  public final ImageView itemImage;
  public final TextView itemPriceText;
  public final TextView itemSizeText;
  public final TextView itemNumberText;
  public final TextView itemDescriptionText;
  public final TextView itemWidthText;
  public final ImageView plccIcon;
  public final TextView orderNumberText;
  public final TextView pointsValueText;
  public final TextView orderTotalLabel;
  public final TextView orderTotalText;

  /**
   * Fourteen of the parameters are TextViews, so two swapped arguments still compile. Only the
   * caller's argument order decides which text lands where, and plccDivider is typed as a
   * TextView, not a plain View.
   */
  public PurchaseItemBinding(CardView rootView, TextView plccDivider, TextView plccCashText, TextView orderDateLabel,
      TextView orderDateText, TextView itemColorText, ImageView itemImage, TextView itemPriceText, TextView itemSizeText,
      TextView itemNumberText, TextView itemDescriptionText, TextView itemWidthText, ImageView plccIcon,
      TextView orderNumberText, TextView pointsValueText, TextView orderTotalLabel, TextView orderTotalText) {
    this.rootView = rootView;
    this.plccDivider = plccDivider;
    this.plccCashText = plccCashText;
    this.orderDateLabel = orderDateLabel;
    this.orderDateText = orderDateText;
    this.itemColorText = itemColorText;
    this.itemImage = itemImage;
    this.itemPriceText = itemPriceText;
    this.itemSizeText = itemSizeText;
    this.itemNumberText = itemNumberText;
    this.itemDescriptionText = itemDescriptionText;
    this.itemWidthText = itemWidthText;
    this.plccIcon = plccIcon;
    this.orderNumberText = orderNumberText;
    this.pointsValueText = pointsValueText;
    this.orderTotalLabel = orderTotalLabel;
    this.orderTotalText = orderTotalText;
  }

  @Override
  public View getRoot() {
    return rootView;
  }
}

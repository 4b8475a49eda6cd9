/*
 * Looks up each view of the product preview layout inside a given root view and assigns it to the
 * matching field of a ProductPreviewDialog. unbind later sets those fields back to null. The
 * constructor does all lookups at once, so the dialog's fields hold views only between
 * construction and unbind. No listeners are attached; the binding keeps only the target reference,
 * which unbind also uses to detect a second call.
 */
package com.seldevik.android.feature.shop;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seldevik.android.R;

public class ProductPreviewDialog_ViewBinding implements Unbinder {
  /**
   * Dialog whose fields are filled. unbind sets it to null, which is how a repeated unbind is
   * detected.
   */
  private ProductPreviewDialog target;

  /**
   * Every lookup is required: Utils.findRequiredViewAsType throws IllegalStateException if the id
   * is absent from source or the view is not of the given class, and it uses the quoted field
   * description in the message. A failure partway leaves the earlier fields already assigned and
   * the later ones untouched.
   */
  public ProductPreviewDialog_ViewBinding(ProductPreviewDialog target, View source) {
    this.target = target;

    // Lookups run in this order, so if one id is missing, every field above it is already set when
    // the exception is thrown.
    target.productPriceFlipper = Utils.findRequiredViewAsType(source, R.id.product_preview_price_flipper, "field 'productPriceFlipper'", ViewFlipper.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.product_preview_colors_recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.productBrand = Utils.findRequiredViewAsType(source, R.id.product_preview_brand, "field 'productBrand'", TextView.class);
    target.productPrice = Utils.findRequiredViewAsType(source, R.id.product_preview_price, "field 'productPrice'", TextView.class);
    target.productPreviousPrice = Utils.findRequiredViewAsType(source, R.id.product_preview_previous_price, "field 'productPreviousPrice'", TextView.class);
    target.productAmountSaved = Utils.findRequiredViewAsType(source, R.id.product_preview_amount_saved, "field 'productAmountSaved'", TextView.class);
    target.productSaveText = Utils.findRequiredViewAsType(source, R.id.product_preview_save_text, "field 'productSaveText'", TextView.class);
    target.productPercentSaved = Utils.findRequiredViewAsType(source, R.id.product_preview_percent_saved, "field 'productPercentSaved'", TextView.class);
    target.productMapText = Utils.findRequiredViewAsType(source, R.id.product_preview_map_text, "field 'productMapText'", TextView.class);
    target.productName = Utils.findRequiredViewAsType(source, R.id.product_preview_name, "field 'productName'", TextView.class);
    target.productRatingCount = Utils.findRequiredViewAsType(source, R.id.product_preview_rating_count, "field 'productRatingCount'", TextView.class);
    // The rating block is held as a LinearLayout, while its five star ImageViews are bound
    // separately below, one field per star from rating_1 to rating_5.
    target.productPreviewRatingLayout = Utils.findRequiredViewAsType(source, R.id.product_preview_rating, "field 'productPreviewRatingLayout'", LinearLayout.class);
    target.clearanceBanner = Utils.findRequiredViewAsType(source, R.id.product_preview_clearance_banner, "field 'clearanceBanner'", ImageView.class);
    target.onlyAtFamousBanner = Utils.findRequiredViewAsType(source, R.id.product_preview_only_at_famous_banner, "field 'onlyAtFamousBanner'", ImageView.class);
    target.productColor = Utils.findRequiredViewAsType(source, R.id.product_preview_color_value, "field 'productColor'", TextView.class);
    target.productRatingStar1 = Utils.findRequiredViewAsType(source, R.id.product_preview_rating_1, "field 'productRatingStar1'", ImageView.class);
    target.productRatingStar2 = Utils.findRequiredViewAsType(source, R.id.product_preview_rating_2, "field 'productRatingStar2'", ImageView.class);
    target.productRatingStar3 = Utils.findRequiredViewAsType(source, R.id.product_preview_rating_3, "field 'productRatingStar3'", ImageView.class);
    target.productRatingStar4 = Utils.findRequiredViewAsType(source, R.id.product_preview_rating_4, "field 'productRatingStar4'", ImageView.class);
    target.productRatingStar5 = Utils.findRequiredViewAsType(source, R.id.product_preview_rating_5, "field 'productRatingStar5'", ImageView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.product_preview_progress, "field 'progressBar'", ProgressBar.class);
    target.continueButton = Utils.findRequiredViewAsType(source, R.id.product_preview_continue, "field 'continueButton'", Button.class);
  }

  @Override
  public void unbind() {
    ProductPreviewDialog target = this.target;
    // A second unbind throws instead of doing nothing, because the first call already cleared
    // target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the dialog's references to its views, so the dialog must not read
    // these fields after unbind.
    target.productPriceFlipper = null;
    target.recyclerView = null;
    target.productBrand = null;
    target.productPrice = null;
    target.productPreviousPrice = null;
    target.productAmountSaved = null;
    target.productSaveText = null;
    target.productPercentSaved = null;
    target.productMapText = null;
    target.productName = null;
    target.productRatingCount = null;
    target.productPreviewRatingLayout = null;
    target.clearanceBanner = null;
    target.onlyAtFamousBanner = null;
    target.productColor = null;
    target.productRatingStar1 = null;
    target.productRatingStar2 = null;
    target.productRatingStar3 = null;
    target.productRatingStar4 = null;
    target.productRatingStar5 = null;
    target.progressBar = null;
    target.continueButton = null;
  }
}

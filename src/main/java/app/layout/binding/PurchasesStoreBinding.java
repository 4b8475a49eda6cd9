/*
 * Holds one purchase row's root, its date, type and type-icon texts, and an inner RecyclerView for
 * the row's items, all passed to the constructor ready-made.
 */
package app.layout.binding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * View binding of purchases_store, one purchase row of the purchases list (PurchasesAdapter).
 */
public final class PurchasesStoreBinding implements ViewBinding {
  public final RelativeLayout rootView;
  public final TextView purchaseDate;
  public final TextView purchaseType;
  public final TextView purchaseTypeIcon;
  public final RecyclerView rvItems;

  /**
   * The three TextView parameters can be swapped without a compile error, so argument order alone
   * places each text.
   */
  public PurchasesStoreBinding(RelativeLayout rootView, TextView purchaseDate, TextView purchaseType,
      TextView purchaseTypeIcon, RecyclerView rvItems) {
    this.rootView = rootView;
    this.purchaseDate = purchaseDate;
    this.purchaseType = purchaseType;
    this.purchaseTypeIcon = purchaseTypeIcon;
    this.rvItems = rvItems;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }
}

/*
 * Binds the savings offer details text view to the activity's savingsOfferDetailsTV field and
 * clears it in unbind, which throws on a second call.
 */
package com.seldevik.android.feature.mywallet;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seldevik.android.R;
import com.seldevik.android.views.FontTextView;

public final class SavingsOfferDetailsActivity_ViewBinding implements Unbinder {
  private SavingsOfferDetailsActivity target;

  public SavingsOfferDetailsActivity_ViewBinding(SavingsOfferDetailsActivity target, View source) {
    this.target = target;

    // The view under savings_offer_details must be a FontTextView, or the lookup throws when the
    // activity binds.
    target.savingsOfferDetailsTV = Utils.findRequiredViewAsType(source, R.id.savings_offer_details, "field 'savingsOfferDetailsTV'", FontTextView.class);
  }

  @Override
  public void unbind() {
    SavingsOfferDetailsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.savingsOfferDetailsTV = null;
  }
}

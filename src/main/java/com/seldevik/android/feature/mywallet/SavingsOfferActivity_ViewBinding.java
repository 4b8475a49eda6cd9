/*
 * Attaches debouncing click listeners to two buttons of the savings offer activity, sending one to
 * actionClick and the other to seeDetailsClick, and removes both on unbind.
 */
package com.seldevik.android.feature.mywallet;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seldevik.android.R;

public final class SavingsOfferActivity_ViewBinding implements Unbinder {
  private SavingsOfferActivity target;

  /**
   * Both button references exist only so unbind can clear their listeners.
   */
  private View actionButton;
  private View seeDetailsButton;

  public SavingsOfferActivity_ViewBinding(final SavingsOfferActivity target, View source) {
    this.target = target;

    // The single local view is reused for both lookups; each button's field is set before the
    // variable is reassigned.
    View view;
    view = Utils.findRequiredView(source, R.id.savings_offer_button, "method 'actionClick'");
    actionButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.actionClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.savings_offer_see_details, "method 'seeDetailsClick'");
    seeDetailsButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.seeDetailsClick();
      }
    });
  }

  @Override
  public void unbind() {
    // Unbinding twice throws here, before either listener is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    actionButton.setOnClickListener(null);
    actionButton = null;
    seeDetailsButton.setOnClickListener(null);
    seeDetailsButton = null;
  }
}

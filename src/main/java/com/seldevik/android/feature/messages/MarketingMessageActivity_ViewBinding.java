/*
 * Wires the marketing message button to the activity's actionClick method and removes the listener
 * again on unbind.
 */
package com.seldevik.android.feature.messages;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seldevik.android.R;

public final class MarketingMessageActivity_ViewBinding implements Unbinder {
  private MarketingMessageActivity target;

  /**
   * Kept so unbind can detach the listener, which otherwise keeps the activity reachable through
   * the captured target.
   */
  private View messageMarketingButton;

  public MarketingMessageActivity_ViewBinding(final MarketingMessageActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.message_marketing_button, "method 'actionClick'");
    messageMarketingButton = view;
    // DebouncingOnClickListener drops clicks that follow too closely on a previous one, so a
    // double tap normally calls actionClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.actionClick();
      }
    });
  }

  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    messageMarketingButton.setOnClickListener(null);
    messageMarketingButton = null;
  }
}

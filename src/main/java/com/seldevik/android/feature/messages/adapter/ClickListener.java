/*
 * Forwards a tap on a bound view to the message holder's onClick, through the debouncing base
 * class so that rapid repeat taps are dropped.
 */
package com.seldevik.android.feature.messages.adapter;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class ClickListener extends DebouncingOnClickListener {
  public final MessageViewHolder holder;

  public ClickListener(MessageViewHolder holder) {
    this.holder = holder;
  }

  @Override public final void doClick(View view) {
    holder.onClick();
  }
}

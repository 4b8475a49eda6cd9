/*
 * Forwards a tap on a bound view to the message holder's onDelete, through the debouncing base
 * class so that rapid repeat taps are dropped.
 */
package com.seldevik.android.feature.messages.adapter;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class DeleteListener extends DebouncingOnClickListener {
  public final MessageViewHolder holder;

  public DeleteListener(MessageViewHolder holder) {
    this.holder = holder;
  }

  @Override public final void doClick(View view) {
    holder.onDelete();
  }
}

package com.seldevik.android.feature.messages.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seldevik.android.R;

public class InboxHeaderViewHolder_ViewBinding implements Unbinder {

  @UiThread
  public InboxHeaderViewHolder_ViewBinding(InboxHeaderViewHolder target, View source) {
    // The lookup runs first, so a layout without inbox_message_count fails here with the lookup's
    // own missing-view error.
    TextView inboxCount = Utils.findRequiredViewAsType(source, R.id.inbox_message_count, "field 'inboxCount'", TextView.class);
    // The holder declares no field for this view, so binding always fails here.
    throw null;
  }

  @Override
  @CallSuper
  public final void unbind() {
    // No binding ever completes, so there is nothing to clear.
    throw new IllegalStateException("Bindings already cleared.");
  }
}

/*
 * Binds MessagesDashboardFragment's count and description text views, and makes the message tile
 * call launchMessageCenter through a DebouncingOnClickListener. The tile view is kept only in this
 * binder so that unbind can remove its listener. unbind also nulls the fragment's fields and
 * throws if the bindings were already cleared.
 */
package com.seldevik.android.feature.dashboard;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seldevik.android.R;

public class MessagesDashboardFragment_ViewBinding implements Unbinder {
  private MessagesDashboardFragment target;

  private View messageView;

  @UiThread
  public MessagesDashboardFragment_ViewBinding(final MessagesDashboardFragment target,
      View source) {
    this.target = target;

    View view;
    target.messagesCountView = Utils.findRequiredViewAsType(source, R.id.rewards_dashboard_message_count, "field 'messagesCountView'", TextView.class);
    target.messagesDescription = Utils.findRequiredViewAsType(source, R.id.rewards_dashboard_message_description, "field 'messagesDescription'", TextView.class);
    // Required: if the layout lacks this id, binding fails when the fragment inflates its view.
    view = Utils.findRequiredView(source, R.id.rewards_dashboard_message, "method 'launchMessageCenter'");
    messageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.launchMessageCenter();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MessagesDashboardFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.messagesCountView = null;
    target.messagesDescription = null;

    messageView.setOnClickListener(null);
    messageView = null;
  }
}

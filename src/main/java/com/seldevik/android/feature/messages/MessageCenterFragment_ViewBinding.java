/*
 * Connects the message center fragment to its terms text, new message count row and count text,
 * and routes taps on the guest sign-in button to authenticate. unbind nulls the three fields and
 * detaches the click listener, and throws if run twice.
 */
package com.seldevik.android.feature.messages;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seldevik.android.R;
import com.seldevik.android.views.FontTextView;

public final class MessageCenterFragment_ViewBinding implements Unbinder {
  private MessageCenterFragment target;

  /**
   * Held only so unbind can remove its listener; the button itself is not exposed to the fragment.
   */
  private View guestAuthenticateButton;

  public MessageCenterFragment_ViewBinding(final MessageCenterFragment target, View source) {
    this.target = target;

    View view;
    target.termsText = Utils.findRequiredViewAsType(source, R.id.sign_up_auth_terms, "field 'termsText'", FontTextView.class);
    target.newMessagesCountLayout = Utils.findRequiredViewAsType(source, R.id.new_messages_count_layout, "field 'newMessagesCountLayout'", LinearLayout.class);
    target.newMessageCount = Utils.findRequiredViewAsType(source, R.id.inbox_message_count, "field 'newMessageCount'", FontTextView.class);
    // findRequiredView returns a plain View because only a click handler is attached, so no type
    // check is made for this id.
    view = Utils.findRequiredView(source, R.id.guest_authenticate, "method 'authenticate'");
    guestAuthenticateButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.authenticate();
      }
    });
  }

  @Override
  public void unbind() {
    MessageCenterFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.termsText = null;
    target.newMessagesCountLayout = null;
    target.newMessageCount = null;

    guestAuthenticateButton.setOnClickListener(null);
    guestAuthenticateButton = null;
  }
}

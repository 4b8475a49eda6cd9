/*
 * Binds a message row's views into a MessageViewHolder, routes taps on the row and on its delete
 * control to the holder, and undoes all of this on request. The constructor must run first. unbind
 * may be called only once, because it clears the target and a second call then throws.
 */
package com.seldevik.android.feature.messages.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seldevik.android.R;

public final class MessageViewHolder_ViewBinding implements Unbinder {
  public MessageViewHolder target;

  public View containerView;

  public View deleteView;

  @UiThread
  public MessageViewHolder_ViewBinding(final MessageViewHolder target, View source) {
    this.target = target;

    target.titleView = Utils.findRequiredViewAsType(source, R.id.message_title, "field 'titleView'", TextView.class);
    target.subtitleView = Utils.findRequiredViewAsType(source, R.id.message_subtitle, "field 'subtitleView'", TextView.class);
    target.smallImageView = Utils.findRequiredViewAsType(source, R.id.message_image, "field 'smallImageView'", ImageView.class);
    // The row layout and delete view are kept on this object, not on the holder, so that unbind
    // can detach their listeners later.
    containerView = Utils.findRequiredView(source, R.id.message_layout, "method 'onClick'");
    containerView.setOnClickListener(new ClickListener(target));
    deleteView = Utils.findRequiredView(source, R.id.message_delete, "method 'onDelete'");
    deleteView.setOnClickListener(new DeleteListener(target));
  }

  @Override
  public final void unbind() {
    MessageViewHolder target = this.target;
    // Because target is nulled straight after this check, any later unbind fails here instead of
    // touching cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.subtitleView = null;
    target.smallImageView = null;

    containerView.setOnClickListener(null);
    containerView = null;
    deleteView.setOnClickListener(null);
    deleteView = null;
  }
}

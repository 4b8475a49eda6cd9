package app.layout.binding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldevik.android.R;

/**
 * Binding of fragment_profile_header (the profile header's account details), under the field names
 * ProfileHeaderFragment reads: statusView = name, titleView = birthday, container = member status,
 * valueView = member since.
 */
public final class ProfileHeaderBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final TextView statusView;

  public final TextView titleView;

  public final TextView container;

  public final TextView valueView;

  public ProfileHeaderBinding(ConstraintLayout rootView, TextView statusView, TextView titleView,
      TextView container, TextView valueView) {
    this.rootView = rootView;
    this.statusView = statusView;
    this.titleView = titleView;
    this.container = container;
    this.valueView = valueView;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /** All eight TextViews must exist; the first missing one is named in the exception. */
  public static ProfileHeaderBinding bind(View view) {
    int[] ids = {R.id.birthday_title_tv, R.id.birthday_value_tv, R.id.member_since_title_tv, R.id.member_since_value_tv,
        R.id.member_status_title_tv, R.id.member_status_value_tv, R.id.name_title_tv, R.id.name_value_tv};
    TextView[] views = new TextView[ids.length];
    for (int i = 0; i < ids.length; i++) {
      views[i] = ViewBindings.findChildViewById(view, ids[i]);
      if (views[i] == null) {
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(ids[i])));
      }
    }
    return new ProfileHeaderBinding((ConstraintLayout) view, views[7], views[1], views[5], views[3]);
  }
}

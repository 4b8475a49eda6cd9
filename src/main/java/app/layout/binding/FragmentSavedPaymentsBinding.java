/*
 * Binds the saved-payments layout: bind finds one link TextView under the given root and wraps
 * both in a binding. The constructor is private, so bind is the only way to build one.
 */
package app.layout.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldevik.android.R;

/**
 * View binding of fragment_saved_payments (SavedPaymentsFragment).
 */
public final class FragmentSavedPaymentsBinding implements ViewBinding {
  public final LinearLayout rootView;
  public final TextView tvLink;

  private FragmentSavedPaymentsBinding(LinearLayout rootView, TextView tvLink) {
    this.rootView = rootView;
    this.tvLink = tvLink;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static FragmentSavedPaymentsBinding bind(View root) {
    TextView tvLink = ViewBindings.findChildViewById(root, R.id.tv_saved_payments_link);
    // A missing link fails here, with the view's resource name in the message, instead of leaving
    // a null field.
    if (tvLink == null) {
      throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(R.id.tv_saved_payments_link));
    }
    return new FragmentSavedPaymentsBinding((LinearLayout) root, tvLink);
  }
}

package app.layout.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

/**
 * Binding of the credit-card page's "apply today" header (credit_card_apply_today_image in
 * credit_card_activity): the tappable container and its button text.
 */
public final class CreditCardApplyHeaderBinding implements ViewBinding {
  public final LinearLayout rootView;
  public final TextView button;
  public final LinearLayout container;

  public CreditCardApplyHeaderBinding(LinearLayout rootView, TextView button, LinearLayout container) {
    this.rootView = rootView;
    this.button = button;
    this.container = container;
  }

  @Override
  public View getRoot() {
    return rootView;
  }
}

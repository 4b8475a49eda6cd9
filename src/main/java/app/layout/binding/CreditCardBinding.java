/*
 * Holds the credit-card page's views: the scrolling root, the apply-today button, the benefits
 * text and the application footer. The header is itself a binding, so its container and button
 * text are reached as creditCardApplyTodayImage.container and creditCardApplyTodayImage.button.
 * The constructor only stores what it is given.
 */
package app.layout.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

/** Binding of credit_card_activity (CreditCardActivity). */
public final class CreditCardBinding implements ViewBinding {
  public final ScrollView rootView;

  public final Button creditCardApplyToday;

  public final CreditCardApplyHeaderBinding creditCardApplyTodayImage;

  public final TextView creditCardFooterApplication;

  public final TextView creditCardSeeAllBenefits;

  public CreditCardBinding(ScrollView rootView, Button creditCardApplyToday,
      CreditCardApplyHeaderBinding creditCardApplyTodayImage, TextView creditCardFooterApplication,
      TextView creditCardSeeAllBenefits) {
    this.rootView = rootView;
    this.creditCardApplyToday = creditCardApplyToday;
    this.creditCardApplyTodayImage = creditCardApplyTodayImage;
    this.creditCardFooterApplication = creditCardFooterApplication;
    this.creditCardSeeAllBenefits = creditCardSeeAllBenefits;
  }

  @Override
  public View getRoot() {
    return rootView;
  }
}

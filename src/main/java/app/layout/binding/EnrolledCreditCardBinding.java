/*
 * Holds the enrolled credit-card screen's views: the scrolling root, the footer text, the
 * register-now text and the update-payment button. The constructor stores each argument in a
 * public final field without checks, and getRoot returns the scroll view typed only as View.
 */
package app.layout.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

/** Binding of enrolled_credit_card_layout (EnrolledCreditCardActivity). */
public final class EnrolledCreditCardBinding implements ViewBinding {
  public final ScrollView rootView;

  public final TextView enrolledCreditCardFooter;

  public final TextView enrolledCreditCardRegisterNow;

  public final Button enrolledCreditCardUpdatePayment;

  public EnrolledCreditCardBinding(ScrollView rootView, TextView enrolledCreditCardFooter,
      TextView enrolledCreditCardRegisterNow, Button enrolledCreditCardUpdatePayment) {
    this.rootView = rootView;
    this.enrolledCreditCardFooter = enrolledCreditCardFooter;
    this.enrolledCreditCardRegisterNow = enrolledCreditCardRegisterNow;
    this.enrolledCreditCardUpdatePayment = enrolledCreditCardUpdatePayment;
  }

  @Override
  public View getRoot() {
    return rootView;
  }
}

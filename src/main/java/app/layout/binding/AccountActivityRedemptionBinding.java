/*
 * Keeps the views of one reward-cash card: its date, icon, points and cash labels and values, and
 * a container. A caller that has found these views builds the binding once. A view holder then
 * reads the public fields directly instead of searching the card on each bind.
 */
package app.layout.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

/** Binding of account_activity_redemption, a reward-cash card of the rewards activity (CashRewardViewHolder). */
public final class AccountActivityRedemptionBinding implements ViewBinding {
  public final CardView rootView;
  public final TextView cashLabel;
  public final ImageView rewardIcon;
  public final TextView dateText;
  /**
   * Typed only as View, so callers can show or hide it but need a cast for anything specific to
   * its layout.
   */
  public final View rewardContainer;
  public final TextView pointsLabel;
  public final TextView pointsValueText;
  public final TextView cashValueText;

  public AccountActivityRedemptionBinding(CardView rootView, TextView cashLabel, ImageView rewardIcon, TextView dateText,
      View rewardContainer, TextView pointsLabel, TextView pointsValueText, TextView cashValueText) {
    this.rootView = rootView;
    this.cashLabel = cashLabel;
    this.rewardIcon = rewardIcon;
    this.dateText = dateText;
    this.rewardContainer = rewardContainer;
    this.pointsLabel = pointsLabel;
    this.pointsValueText = pointsValueText;
    this.cashValueText = cashValueText;
  }

  @Override
  public View getRoot() {
    return rootView;
  }
}

/*
 * Keeps the five views of one bonus-points card in public final fields, so a view holder can fill
 * them without looking each one up again. getRoot hands back the card itself.
 */
package app.layout.binding;

import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

/** Binding of account_activity_miscellaneous, a bonus-points card of the rewards activity (RewardViewHolder). */
public final class AccountActivityMiscellaneousBinding implements ViewBinding {
  public final CardView rootView;
  public final TextView dateText;
  public final TextView descriptionText;
  public final TextView pointsValueText;
  public final TextView pointsBadgeText;

  /**
   * Stores each view as given with no null check, so the caller must pass views it has already
   * found.
   */
  public AccountActivityMiscellaneousBinding(CardView rootView, TextView dateText, TextView descriptionText,
      TextView pointsValueText, TextView pointsBadgeText) {
    this.rootView = rootView;
    this.dateText = dateText;
    this.descriptionText = descriptionText;
    this.pointsValueText = pointsValueText;
    this.pointsBadgeText = pointsBadgeText;
  }

  @Override
  public View getRoot() {
    return rootView;
  }
}

/*
 * Holds the views of the rewards card layout: a LinearLayout root, a barcode view, and the rewards
 * number with its label. The constructor only stores the views it is given, and getRoot returns
 * the root.
 */
package app.layout.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.seldevik.android.views.BarcodeView;

/** Binding of activity_rewards_card (RewardsCardActivity). */
public final class RewardsCardBinding implements ViewBinding {
  public final LinearLayout rootView;

  public final BarcodeView rewardsBarcode;

  public final TextView rewardsCardRewardsNumber;

  public final TextView rewardsCardRewardsNumberLabel;

  /**
   * Nothing is looked up or inflated here, so the caller must pass views already found in the
   * layout.
   */
  public RewardsCardBinding(LinearLayout rootView, BarcodeView rewardsBarcode,
      TextView rewardsCardRewardsNumber, TextView rewardsCardRewardsNumberLabel) {
    this.rootView = rootView;
    this.rewardsBarcode = rewardsBarcode;
    this.rewardsCardRewardsNumber = rewardsCardRewardsNumber;
    this.rewardsCardRewardsNumberLabel = rewardsCardRewardsNumberLabel;
  }

  @Override
  public View getRoot() {
    return rootView;
  }
}

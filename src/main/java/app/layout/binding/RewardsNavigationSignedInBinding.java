/*
 * Inflates the signed-in header layout and finds each of its views once by id. These are the
 * user's initials, name and star description; the member card number and barcode image; three tab
 * labels, each with its own divider view; and a ViewFlipper. The constructor is private, so
 * inflate is the only entry point, and it returns a binding whose root is the inflated
 * LinearLayout.
 */
package app.layout.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.viewbinding.ViewBinding;

import com.seldevik.android.R;

/** Binding of rewards_navigation_signed_in (the Rewards tab header of RewardsNavigationFragment). */
public final class RewardsNavigationSignedInBinding implements ViewBinding {
  public final LinearLayout rootView;
  public final TextView tvUserInitials;
  public final TextView tvUserName;
  public final TextView tvStarDescription;
  public final TextView tvCardMember;
  public final TextView rewardsNavigationMemberIdTv;
  public final ImageView rewardsNavigationBarcodeImage;
  public final TextView tvRewards;
  public final TextView tvDashboard;
  public final TextView tvBenefits;
  public final View dividerRewards;
  public final View dividerDashboard;
  public final View dividerBenefits;
  public final ViewFlipper navigationViewFlipper;

  /**
   * Every lookup runs against this one root, so all fields come from the same inflated tree. A
   * field whose id is absent from the layout stays null, because findViewById returns null.
   */
  private RewardsNavigationSignedInBinding(LinearLayout rootView) {
    this.rootView = rootView;
    tvUserInitials = rootView.findViewById(R.id.tv_user_initials);
    tvUserName = rootView.findViewById(R.id.tv_user_name);
    tvStarDescription = rootView.findViewById(R.id.tv_star_description);
    tvCardMember = rootView.findViewById(R.id.tv_card_member);
    rewardsNavigationMemberIdTv = rootView.findViewById(R.id.rewards_navigation_member_id_tv);
    rewardsNavigationBarcodeImage = rootView.findViewById(R.id.rewards_navigation_barcode_image);
    tvRewards = rootView.findViewById(R.id.tv_rewards);
    tvDashboard = rootView.findViewById(R.id.tv_dashboard);
    tvBenefits = rootView.findViewById(R.id.tv_benefits);
    dividerRewards = rootView.findViewById(R.id.divider_rewards);
    dividerDashboard = rootView.findViewById(R.id.divider_dashboard);
    dividerBenefits = rootView.findViewById(R.id.divider_benefits);
    navigationViewFlipper = rootView.findViewById(R.id.navigation_view_flipper);
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  public static RewardsNavigationSignedInBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflated with attachToParent false so the inflated root, not parent, is returned. It is
    // added to parent afterwards only when asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.rewards_navigation_signed_in, parent, false);
    if (attachToParent) parent.addView(root);
    // Fails with ClassCastException if the layout's root is not a LinearLayout.
    return new RewardsNavigationSignedInBinding((LinearLayout) root);
  }
}

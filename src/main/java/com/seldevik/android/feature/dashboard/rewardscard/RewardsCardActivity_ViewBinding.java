/*
 * Binds three views of a rewards card screen into fields of the activity, and unbind clears them;
 * unbind works only once, as a second call finds target null and throws.
 */
package com.seldevik.android.feature.dashboard.rewardscard;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seldevik.android.R;
import com.seldevik.android.views.BarcodeView;

public class RewardsCardActivity_ViewBinding implements Unbinder {
  private RewardsCardActivity target;

  public RewardsCardActivity_ViewBinding(RewardsCardActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from source or the view has another type, so a
    // layout error fails at bind time rather than on first use.
    target.memberType = Utils.findRequiredViewAsType(source, R.id.rewards_card_member_type, "field 'memberType'", ImageView.class);
    target.memberNumber = Utils.findRequiredViewAsType(source, R.id.rewards_card_rewards_number, "field 'memberNumber'", TextView.class);
    target.barcode = Utils.findRequiredViewAsType(source, R.id.rewards_barcode, "field 'barcode'", BarcodeView.class);
  }

  @Override
  public void unbind() {
    RewardsCardActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.memberType = null;
    target.memberNumber = null;
    target.barcode = null;
  }
}

/*
 * Binds the additional offers fragment's title, offer list and empty-state layout from the source
 * view, and unbind sets all three back to null so the fragment holds no views after release.
 */
package com.seldevik.android.feature.mywallet;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seldevik.android.R;
import com.seldevik.android.views.FontTextView;

public final class AdditionalOffersFragment_ViewBinding implements Unbinder {
  private AdditionalOffersFragment target;

  public AdditionalOffersFragment_ViewBinding(AdditionalOffersFragment target, View source) {
    this.target = target;

    target.titleTV = Utils.findRequiredViewAsType(source, R.id.rewards_my_wallet_additional_offers_title, "field 'titleTV'", FontTextView.class);
    target.additionalOffersRecyclerView = Utils.findRequiredViewAsType(source, R.id.rewards_my_wallet_additional_offers_recyclerview, "field 'additionalOffersRecyclerView'", RecyclerView.class);
    // no_offers_default_layout is also looked up by MemberExclusivesFragment_ViewBinding, so both
    // fragments rely on the same id in their own layouts.
    target.noOffersDefaultLayout = Utils.findRequiredViewAsType(source, R.id.no_offers_default_layout, "field 'noOffersDefaultLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    AdditionalOffersFragment target = this.target;
    // A second unbind throws here rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTV = null;
    target.additionalOffersRecyclerView = null;
    target.noOffersDefaultLayout = null;
  }
}

/*
 * Binds five views of the member exclusives fragment: a title, a recycler view for offers, and a
 * default layout with its image and text. The constructor fills the fragment's fields by id and
 * unbind nulls every one of them, throwing if the binding was already cleared.
 */
package com.seldevik.android.feature.mywallet;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seldevik.android.R;
import com.seldevik.android.views.FontTextView;

public final class MemberExclusivesFragment_ViewBinding implements Unbinder {
  private MemberExclusivesFragment target;

  public MemberExclusivesFragment_ViewBinding(MemberExclusivesFragment target, View source) {
    this.target = target;

    target.titleTV = Utils.findRequiredViewAsType(source, R.id.rewards_my_wallet_member_exclusives_title, "field 'titleTV'", FontTextView.class);
    target.memberExclusivesRecyclerView = Utils.findRequiredViewAsType(source, R.id.rewards_my_wallet_member_exclusives_recyclerview, "field 'memberExclusivesRecyclerView'", RecyclerView.class);
    // This field reads the no_offers_default_layout id, the same id
    // AdditionalOffersFragment_ViewBinding binds, and the next two lookups use ids with the same
    // no_offers_default prefix.
    target.freeShippingDefaultLayout = Utils.findRequiredViewAsType(source, R.id.no_offers_default_layout, "field 'freeShippingDefaultLayout'", LinearLayout.class);
    target.defaultOfferImage = Utils.findRequiredViewAsType(source, R.id.no_offers_default_image, "field 'defaultOfferImage'", ImageView.class);
    target.freeShippingCTATV = Utils.findRequiredViewAsType(source, R.id.no_offers_default_textview, "field 'freeShippingCTATV'", FontTextView.class);
  }

  @Override
  public void unbind() {
    // Copying to a local lets the fields be cleared after this.target is nulled.
    MemberExclusivesFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTV = null;
    target.memberExclusivesRecyclerView = null;
    target.freeShippingDefaultLayout = null;
    target.defaultOfferImage = null;
    target.freeShippingCTATV = null;
  }
}

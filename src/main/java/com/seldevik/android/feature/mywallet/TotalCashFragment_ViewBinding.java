/*
 * Binds five views of the total cash fragment (title, subtitle, a reward cash text, a default
 * image and a recycler view), all found by id in the source hierarchy. unbind clears each field
 * after marking the binding spent, so a second call throws instead of running again.
 */
package com.seldevik.android.feature.mywallet;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seldevik.android.R;
import com.seldevik.android.views.FontTextView;

public final class TotalCashFragment_ViewBinding implements Unbinder {
  private TotalCashFragment target;

  public TotalCashFragment_ViewBinding(TotalCashFragment target, View source) {
    this.target = target;

    // All five ids share the rewards_my_wallet_cash prefix; any one missing or of a different view
    // type makes the constructor throw before the remaining fields are set.
    target.titleTV = Utils.findRequiredViewAsType(source, R.id.rewards_my_wallet_cash_layout_title, "field 'titleTV'", FontTextView.class);
    target.subtitleTV = Utils.findRequiredViewAsType(source, R.id.rewards_my_wallet_cash_layout_subtitle, "field 'subtitleTV'", FontTextView.class);
    target.rewardCashStacksTV = Utils.findRequiredViewAsType(source, R.id.rewards_my_wallet_cash_layout_reward_cash_stacks_tv, "field 'rewardCashStacksTV'", FontTextView.class);
    target.defaultImage = Utils.findRequiredViewAsType(source, R.id.rewards_my_wallet_cash_layout_image, "field 'defaultImage'", ImageView.class);
    target.cashRecyclerView = Utils.findRequiredViewAsType(source, R.id.rewards_my_wallet_cash_recyclerview, "field 'cashRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    TotalCashFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTV = null;
    target.subtitleTV = null;
    target.rewardCashStacksTV = null;
    target.defaultImage = null;
    target.cashRecyclerView = null;
  }
}

/*
 * Binds the wallet fragment's progress spinner to its progressBar field and nulls it on unbind.
 */
package com.seldevik.android.feature.mywallet;

import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seldevik.android.R;

public final class RewardsMyWalletFragment_ViewBinding implements Unbinder {
  private RewardsMyWalletFragment target;

  public RewardsMyWalletFragment_ViewBinding(RewardsMyWalletFragment target, View source) {
    this.target = target;

    // Throws at bind time if my_wallet_progress_spinner is missing from source or is not a
    // ProgressBar.
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.my_wallet_progress_spinner, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    RewardsMyWalletFragment target = this.target;
    // A binding can be cleared only once; the second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progressBar = null;
  }
}

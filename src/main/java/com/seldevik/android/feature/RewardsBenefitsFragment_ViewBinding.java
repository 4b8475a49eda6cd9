/*
 * Binds RewardsBenefitsFragment's two recycler views and its disclaimer text from the layout under
 * source, and wires the learn-more button to the fragment. unbind reverses this once, clearing
 * those fields and the listener.
 */
package com.seldevik.android.feature;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seldevik.android.R;

public final class RewardsBenefitsFragment_ViewBinding implements Unbinder {
  public RewardsBenefitsFragment fragment;

  /**
   * Kept only so unbind can remove the listener; the fragment has no field for this button.
   */
  public View learnMoreButtonView;

  @UiThread
  public RewardsBenefitsFragment_ViewBinding(final RewardsBenefitsFragment fragment, View source) {
    this.fragment = fragment;

    View view;
    // Lookups throw if an id is missing or if the view is not the requested RecyclerView or
    // TextView.
    fragment.starBenefitsRecyclerView = Utils.findRequiredViewAsType(source, R.id.rewards_benefits_star_recyclerview, "field 'starBenefitsRecyclerView'", RecyclerView.class);
    fragment.superstarBenefitsRecyclerView = Utils.findRequiredViewAsType(source, R.id.rewards_benefits_superstar_recyclerview, "field 'superstarBenefitsRecyclerView'", RecyclerView.class);
    fragment.offersDisclaimer = Utils.findRequiredViewAsType(source, R.id.rewards_benefits_disclaimer, "field 'offersDisclaimer'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rewards_benefits_learn_more_button, "method 'learnMoreButtonTapped'");
    learnMoreButtonView = view;
    view.setOnClickListener(new RewardsBenefitsFragment_ViewBinding$LearnMoreClickListener(fragment));
  }

  @Override
  public final void unbind() {
    RewardsBenefitsFragment fragment = this.fragment;
    // A second unbind finds fragment already null and throws, so the cleanup below runs only once.
    if (fragment == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.fragment = null;

    fragment.starBenefitsRecyclerView = null;
    fragment.superstarBenefitsRecyclerView = null;
    fragment.offersDisclaimer = null;

    learnMoreButtonView.setOnClickListener(null);
    learnMoreButtonView = null;
  }
}

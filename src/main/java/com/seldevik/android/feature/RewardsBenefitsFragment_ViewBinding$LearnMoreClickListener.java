/*
 * Sends a click on the benefits learn-more button to the fragment's learnMoreButtonTapped, through
 * the debouncing base class, which calls doClick and filters quick repeat clicks.
 */
package com.seldevik.android.feature;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class RewardsBenefitsFragment_ViewBinding$LearnMoreClickListener extends DebouncingOnClickListener {
    public final RewardsBenefitsFragment fragment;

    public RewardsBenefitsFragment_ViewBinding$LearnMoreClickListener(
  RewardsBenefitsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void doClick(View view) {
        fragment.learnMoreButtonTapped();
    }
}

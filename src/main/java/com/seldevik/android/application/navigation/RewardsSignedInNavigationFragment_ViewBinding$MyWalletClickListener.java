/*
 * Sends a click on the wallet entry to the fragment's launchMyWallet. The debouncing base class
 * calls doClick and filters rapid repeat taps, and the binding class attaches and removes this
 * listener.
 */
package com.seldevik.android.application.navigation;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class RewardsSignedInNavigationFragment_ViewBinding$MyWalletClickListener extends DebouncingOnClickListener {
    public final RewardsSignedInNavigationFragment fragment;

    public RewardsSignedInNavigationFragment_ViewBinding$MyWalletClickListener(
  RewardsSignedInNavigationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void doClick(View view) {
        fragment.launchMyWallet();
    }
}

/*
 * Sends a click on the barcode image to the fragment's barcodeImageTapped. The
 * DebouncingOnClickListener base receives each click and calls doClick while filtering rapid
 * repeats, and the binding class attaches and later detaches this listener.
 */
package com.seldevik.android.application.navigation;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class RewardsSignedInNavigationFragment_ViewBinding$BarcodeImageClickListener extends DebouncingOnClickListener {
    public final RewardsSignedInNavigationFragment fragment;

    public RewardsSignedInNavigationFragment_ViewBinding$BarcodeImageClickListener(
  RewardsSignedInNavigationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void doClick(View view) {
        fragment.barcodeImageTapped();
    }
}

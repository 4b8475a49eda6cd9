/*
 * Forwards a click on the certificate apply button to the activity's handleShopButton, with the
 * debouncing base class dropping clicks that come in quick succession.
 */
package com.seldevik.android.feature.certificates;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class CertificateApplyClickListener extends DebouncingOnClickListener {
  public final CertificateActivity activity;

  public CertificateApplyClickListener(CertificateActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void doClick(View view) {
    activity.handleShopButton();
  }
}

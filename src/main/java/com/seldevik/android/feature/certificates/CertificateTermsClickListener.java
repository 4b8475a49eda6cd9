/*
 * Forwards a click on the certificate terms button to the activity's showTerms, with the
 * debouncing base class dropping clicks that come in quick succession.
 */
package com.seldevik.android.feature.certificates;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class CertificateTermsClickListener extends DebouncingOnClickListener {
  public final CertificateActivity activity;

  public CertificateTermsClickListener(CertificateActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void doClick(View view) {
    activity.showTerms();
  }
}

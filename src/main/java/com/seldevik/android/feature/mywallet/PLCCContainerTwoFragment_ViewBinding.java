/*
 * Routes taps on the learn more button to the fragment's launchLearnMore through a debouncing
 * listener, and detaches that listener on unbind.
 */
package com.seldevik.android.feature.mywallet;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seldevik.android.R;

public final class PLCCContainerTwoFragment_ViewBinding implements Unbinder {
  private PLCCContainerTwoFragment target;

  private View learnMoreButton;

  public PLCCContainerTwoFragment_ViewBinding(final PLCCContainerTwoFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.plcc_container_two_learn_more_button, "method 'launchLearnMore'");
    learnMoreButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.launchLearnMore();
      }
    });
  }

  @Override
  public void unbind() {
    // Nulling target first makes any later unbind throw; the button reference is released only
    // after its listener is cleared, so the view no longer holds the fragment.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    learnMoreButton.setOnClickListener(null);
    learnMoreButton = null;
  }
}

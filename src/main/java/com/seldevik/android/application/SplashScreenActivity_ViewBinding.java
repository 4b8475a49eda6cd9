/*
 * Finds the splash progress bar in the given root view and stores it on SplashScreenActivity,
 * throwing if the view is absent or is not a ProgressBar. unbind clears the field and throws if
 * called again.
 */
package com.seldevik.android.application;

import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seldevik.android.R;

public class SplashScreenActivity_ViewBinding implements Unbinder {
  private SplashScreenActivity target;

  public SplashScreenActivity_ViewBinding(SplashScreenActivity target, View source) {
    this.target = target;

    target.progressBar = Utils.findRequiredViewAsType(source, R.id.splash_progress, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    SplashScreenActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progressBar = null;
  }
}

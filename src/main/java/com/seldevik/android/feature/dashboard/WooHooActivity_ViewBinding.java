/*
 * Wires WooHooActivity's close, create-cash and save-points buttons to exitWooHoo,
 * callButtonAction and saveCash, each through a DebouncingOnClickListener. No fields are set on
 * the activity; the three views are held here only so that unbind can remove their listeners. Each
 * view is required, so a layout missing any of the three ids fails when the binding is built.
 */
package com.seldevik.android.feature.dashboard;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seldevik.android.R;

public final class WooHooActivity_ViewBinding implements Unbinder {
  private WooHooActivity target;

  private View closeView;

  private View createCashButtonView;

  private View savePointsView;

  @UiThread
  public WooHooActivity_ViewBinding(final WooHooActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.woohoo_close, "method 'exitWooHoo$FF_3_3_2_release'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.exitWooHoo();
      }
    });
    view = Utils.findRequiredView(source, R.id.woohoo_create_cash_button, "method 'callButtonAction$FF_3_3_2_release'");
    createCashButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.callButtonAction();
      }
    });
    view = Utils.findRequiredView(source, R.id.woohoo_save_points, "method 'saveCash$FF_3_3_2_release'");
    savePointsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.saveCash();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WooHooActivity target = this.target;
    // target is cleared first, so a second unbind throws before touching the already-nulled views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    closeView.setOnClickListener(null);
    closeView = null;
    createCashButtonView.setOnClickListener(null);
    createCashButtonView = null;
    savePointsView.setOnClickListener(null);
    savePointsView = null;
  }
}

/*
 * Wraps the inflated dialog_how_points root and keeps its ComposeView, looked up once by id, for
 * the caller to fill.
 */
package com.seldevik.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;

import com.seldevik.android.R;

/** Binding of dialog_how_points (the how-points dialog: one ComposeView). */
public final class DialogHowPointsBinding implements ViewBinding {
  public final FrameLayout root;
  public final ComposeView composeView;

  private DialogHowPointsBinding(FrameLayout root) {
    this.root = root;
    composeView = root.findViewById(R.id.compose_view);
  }

  @Override
  public FrameLayout getRoot() {
    return root;
  }

  public static DialogHowPointsBinding inflate(LayoutInflater inflater) {
    // With no parent, the root's own layout params are not applied; the cast fails unless the
    // layout's root is a FrameLayout.
    return new DialogHowPointsBinding((FrameLayout) inflater.inflate(R.layout.dialog_how_points, null, false));
  }
}

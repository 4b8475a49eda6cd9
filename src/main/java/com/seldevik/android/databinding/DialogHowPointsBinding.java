package com.seldevik.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;

import com.seldevik.android.R;

/** Binding of dialog_how_points: a frame holding the ComposeView that shows the how-points card. */
public final class DialogHowPointsBinding implements ViewBinding {
  private final FrameLayout rootView;

  public final ComposeView composeView;

  private DialogHowPointsBinding(FrameLayout rootView, ComposeView composeView) {
    this.rootView = rootView;
    this.composeView = composeView;
  }

  public static DialogHowPointsBinding inflate(LayoutInflater inflater) {
    FrameLayout root = (FrameLayout) inflater.inflate(R.layout.dialog_how_points, null, false);
    return new DialogHowPointsBinding(root, root.findViewById(R.id.compose_view));
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }
}

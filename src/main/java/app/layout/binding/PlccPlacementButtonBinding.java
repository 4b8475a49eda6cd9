/*
 * Holds the PLCC placement button's root, its container and an int layoutVariant, all set once in
 * the constructor. getContainer returns the same object as the public container field, while the
 * root stays private behind getRoot.
 */
package app.layout.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

/** Binding of the PLCC placement button (layout plcc_placement_button): its root is its container. */
public final class PlccPlacementButtonBinding implements ViewBinding {
  public final int layoutVariant;

  private final LinearLayout rootView;

  public final LinearLayout container;

  public PlccPlacementButtonBinding(LinearLayout rootView, LinearLayout container, int layoutVariant) {
    this.rootView = rootView;
    this.container = container;
    this.layoutVariant = layoutVariant;
  }

  public LinearLayout getContainer() {
    return container;
  }

  @Override
  public View getRoot() {
    return rootView;
  }
}

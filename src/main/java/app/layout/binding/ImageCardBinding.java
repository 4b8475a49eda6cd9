/*
 * Holds a ConstraintLayout root with one image and one title. layoutVariant comes from the caller,
 * but getRoot returns rootLayout on every branch, so any variant value gives the same root.
 */
package app.layout.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ImageCardBinding implements ViewBinding {
  public final int layoutVariant;

  public final ConstraintLayout rootLayout;

  public final ImageView imageView;

  public final TextView titleView;

  public ImageCardBinding(ConstraintLayout rootLayout, TextView titleView, ImageView imageView,
      int layoutVariant) {
    this.layoutVariant = layoutVariant;
    this.rootLayout = rootLayout;
    this.titleView = titleView;
    this.imageView = imageView;
  }

  @Override
  public View getRoot() {
    switch (this.layoutVariant) {
      case 0:
        return rootLayout;
      default:
        return rootLayout;
    }
  }
}

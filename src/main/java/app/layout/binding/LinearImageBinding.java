/*
 * Holds a LinearLayout root with one image and one text view. layoutVariant is stored as passed
 * in, and getRoot returns rootLayout whatever its value.
 */
package app.layout.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

public final class LinearImageBinding implements ViewBinding {
  public final int layoutVariant;

  public final ImageView imageView;

  public LinearImageBinding(LinearLayout rootLayout, ImageView imageView, TextView textView,
      int layoutVariant) {
    this.layoutVariant = layoutVariant;
    this.rootLayout = rootLayout;
    this.imageView = imageView;
    this.textView = textView;
  }

  public final LinearLayout rootLayout;

  public final TextView textView;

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

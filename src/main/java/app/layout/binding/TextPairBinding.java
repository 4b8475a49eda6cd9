/*
 * Binds a layout whose root is itself a TextView. There is one layout shape, so getRoot returns
 * rootView with no cast, and textView is kept as its own field.
 */
package app.layout.binding;

import android.view.View;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

public final class TextPairBinding implements ViewBinding {
  public final TextView rootView;

  public final TextView textView;

  public TextPairBinding(TextView rootView, TextView textView) {
    this.rootView = rootView;
    this.textView = textView;
  }

  @Override
  public View getRoot() {
    return rootView;
  }
}

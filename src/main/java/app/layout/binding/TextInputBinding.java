/*
 * Holds a FrameLayout root with a text field and the StandardTextInputLayout around it. Both
 * constructors keep the same three fields and differ only in parameter order and in the variant
 * they record, which getRoot ignores because every branch returns container.
 */
package app.layout.binding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.seldevik.android.views.StandardTextInputLayout;

public final class TextInputBinding implements ViewBinding {
  public final int layoutVariant;

  /**
   * Variant 1 takes inputField before inputLayout and puts labelView last.
   */
  public TextInputBinding(FrameLayout container, Button actionButton, EditText inputField,
      StandardTextInputLayout inputLayout, TextView labelView) {
    this.layoutVariant = 1;
    this.container = container;

    this.inputField = inputField;
    this.inputLayout = inputLayout;
  }

  /**
   * Variant 0 takes labelView before inputField and inputLayout, so callers must match this
   * argument order.
   */
  public TextInputBinding(FrameLayout container, Button actionButton, TextView labelView,
      EditText inputField, StandardTextInputLayout inputLayout) {
    this.layoutVariant = 0;
    this.container = container;

    this.inputField = inputField;
    this.inputLayout = inputLayout;
  }

  public final FrameLayout container;

  public final EditText inputField;

  public final StandardTextInputLayout inputLayout;

  @Override
  public View getRoot() {
    switch (this.layoutVariant) {
      case 0:
        return container;
      default:
        return container;
    }
  }
}

/*
 * Holds the views of the text-field layout: a LinearLayout root, label and helper texts, a
 * TextInputLayout with its EditText, and a button. Nothing is looked up or inflated here. The
 * constructor stores the views passed in, and getRoot returns the root as a LinearLayout.
 */
package app.layout.binding;

import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputLayout;

/** Binding of res/layout/view_text_field.xml, the labelled field of TextField. */
public final class ViewTextFieldBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final EditText editText;

  public final Button fontButton;

  public final TextInputLayout textInputLayout;

  public final TextView textViewHelper;

  public final TextView textViewLabel;

  /**
   * The helper and label are both TextViews, so swapping those two arguments still compiles;
   * callers must keep this order.
   */
  public ViewTextFieldBinding(LinearLayout rootView, EditText editText, Button fontButton,
      TextInputLayout textInputLayout, TextView textViewHelper, TextView textViewLabel) {
    this.rootView = rootView;
    this.editText = editText;
    this.fontButton = fontButton;
    this.textInputLayout = textInputLayout;
    this.textViewHelper = textViewHelper;
    this.textViewLabel = textViewLabel;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }
}

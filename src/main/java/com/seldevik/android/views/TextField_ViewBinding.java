/*
 * ButterKnife binding for TextField that finds the edit text, the font button and three label
 * views, and wires the button's click to togglePasswordVisibility through
 * PasswordToggleClickListener. unbind nulls those fields and removes the click listener, using a
 * separately kept reference to the button.
 */
package com.seldevik.android.views;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seldevik.android.R;

public class TextField_ViewBinding implements Unbinder {
    public TextField target;

    /**
     * Held apart from target.fontButton because unbind nulls target before it removes the
     * listener.
     */
    public View fontButtonView;

    @UiThread
    public TextField_ViewBinding(final TextField target, View source) {
        this.target = target;

        target.editText = Utils.findRequiredViewAsType(source, R.id.edit_text, "field 'editText'", EditText.class);
        // Looked up as a plain View first so the listener can be attached to it, then cast to
        // Button for the field; a view that is not a Button throws at the cast.
        View fontButton = Utils.findRequiredView(source, R.id.font_button, "field 'fontButton' and method 'togglePasswordVisibility'");
        target.fontButton = Utils.castView(fontButton, R.id.font_button, "field 'fontButton'", Button.class);
        fontButtonView = fontButton;
        fontButton.setOnClickListener(new PasswordToggleClickListener(target));
        target.textViewLabel = Utils.findRequiredViewAsType(source, R.id.text_view_label, "field 'textViewLabel'", TextView.class);
        target.textViewHelper = Utils.findRequiredViewAsType(source, R.id.text_view_helper, "field 'textViewHelper'", TextView.class);
        target.textViewError = Utils.findRequiredViewAsType(source, R.id.text_view_error, "field 'textViewError'", TextView.class);
    }

    @Override
    @CallSuper
    public final void unbind() {
        TextField target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.editText = null;
        target.fontButton = null;
        target.textViewLabel = null;
        target.textViewHelper = null;
        target.textViewError = null;

        // Dropping the listener releases its reference to target, which would otherwise stay
        // reachable from the view.
        fontButtonView.setOnClickListener(null);
        fontButtonView = null;
    }
}

/*
 * ButterKnife binding that looks up the label and icon of a PasswordRequirementView in the given
 * view and nulls them on unbind.
 */
package com.seldevik.android.views;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seldevik.android.R;

public class PasswordRequirementView_ViewBinding implements Unbinder {
    public PasswordRequirementView target;

    @UiThread
    public PasswordRequirementView_ViewBinding(PasswordRequirementView target, View source) {
        // target is kept so unbind can reach the fields; clearing it marks the binding as used up.
        this.target = target;

        // Each lookup throws when the id is absent or the view is not of the stated class, so a
        // layout without these ids fails at bind time.
        target.textViewLabel = Utils.findRequiredViewAsType(source, R.id.text_view_label, "field 'textViewLabel'", TextView.class);
        target.imageViewIcon = Utils.findRequiredViewAsType(source, R.id.image_view_icon, "field 'imageViewIcon'", ImageView.class);
    }

    @Override
    @CallSuper
    public final void unbind() {
        PasswordRequirementView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.textViewLabel = null;
        target.imageViewIcon = null;
    }
}

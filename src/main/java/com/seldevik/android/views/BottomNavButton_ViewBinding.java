/*
 * ButterKnife binding that fills the image and text fields of a BottomNavButton from a view
 * hierarchy and clears them again on unbind.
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

public class BottomNavButton_ViewBinding implements Unbinder {
    public BottomNavButton target;

    @UiThread
    public BottomNavButton_ViewBinding(BottomNavButton target, View source) {
        this.target = target;

        // Throws if either id is missing or the view has the wrong type; the quoted string names
        // the field in that error message.
        target.imageView = Utils.findRequiredViewAsType(source, R.id.bottom_nav_image, "field 'imageView'", ImageView.class);
        target.textView = Utils.findRequiredViewAsType(source, R.id.bottom_nav_text, "field 'textView'", TextView.class);
    }

    @Override
    @CallSuper
    public final void unbind() {
        BottomNavButton target = this.target;
        // A second unbind fails here instead of passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imageView = null;
        target.textView = null;
    }
}

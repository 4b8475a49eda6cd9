/*
 * CoordinatorLayout behavior that lifts the child's bottom_nav_view above a Snackbar. It declares
 * Snackbar layouts as dependencies and, whenever one moves, sets the nav view's translation from
 * the Snackbar's position and height.
 */
package com.seldevik.android.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.seldevik.android.R;
import com.google.android.material.snackbar.Snackbar;

public class BottomNavBehavior extends CoordinatorLayout.Behavior<View> {
    /**
     * This two-argument constructor lets the behavior be inflated from a layout attribute.
     */
    public BottomNavBehavior(Context context, AttributeSet attrs) {
        super();
    }

    @Override
    public final boolean layoutDependsOn(CoordinatorLayout parent, View child,
            View dependency) {
        return dependency instanceof Snackbar.SnackbarLayout;
    }

    @Override
    public final boolean onDependentViewChanged(CoordinatorLayout parent,
            View child, View dependency) {
        // The offset is the visible part of the Snackbar, negated and capped at 0: with height
        // 120, a translationY of 120 (hidden) gives 0, and a translationY of 0 (shown) gives -120,
        // raising the nav view 120 px.
        float translationY = Math.min(0, dependency.getTranslationY()
                - dependency.getHeight());
        child.findViewById(R.id.bottom_nav_view).setTranslationY(translationY);
        // Returning true tells the CoordinatorLayout that the child's position changed.
        return true;
    }
}

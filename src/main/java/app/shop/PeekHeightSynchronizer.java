package app.shop;

import android.view.View;
import android.view.ViewTreeObserver;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

/** Sets the bottom sheet's peek height to the view's height on each layout pass. */
public final class PeekHeightSynchronizer implements ViewTreeObserver.OnGlobalLayoutListener {
    public final BottomSheetBehavior behavior;
    public final View sheet;

    public PeekHeightSynchronizer(final BottomSheetBehavior behavior, final View sheet) {
        this.behavior = behavior;
        this.sheet = sheet;
    }

    @Override
    public final void onGlobalLayout() {
        // This runs on every layout pass, so the peek height tracks later size changes. A 0 height
        // before measuring is passed on as is.
        behavior.setPeekHeight(sheet.getHeight());
    }
}

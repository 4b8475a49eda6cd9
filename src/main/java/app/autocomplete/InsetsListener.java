/*
 * Applies window insets to a fixed target view, whatever view the callback is called for. Modes 0
 * and 2 set the target's margins from the insets. Mode 1 and every other value set only its top
 * padding. The insets are always returned unchanged, so they are not consumed here.
 */
package app.autocomplete;

import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;

import androidx.annotation.NonNull;

public final class InsetsListener implements View.OnApplyWindowInsetsListener {

    /**
     * Chooses margins (0 and 2) or top padding (any other value) in onApplyWindowInsets.
     */
    public final int mode;

    public final View target;

    public InsetsListener(@NonNull View targetView, int kind) {
        this.mode = kind;
        this.target = targetView;
    }


    @NonNull
    @Override
    public final WindowInsets onApplyWindowInsets(View view, WindowInsets insets) {
        switch(this.mode) {
            case 0: {
                // The view argument is replaced by target, so the listener can sit on one view and
                // adjust another.
                view = this.target;
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
                // A target without layout params is left alone; margins apply only once params
                // exist.
                if (params != null) {
                    int left = insets.getSystemWindowInsetLeft();
                    int top = insets.getSystemWindowInsetTop();
                    // Right and bottom come from stable insets, which keep the bars' full size
                    // even while they are hidden and leave out the on-screen keyboard.
                    int right = insets.getStableInsetRight();
                    int bottom = insets.getStableInsetBottom();
                    params.setMargins(left, top, right, bottom);
                    // Setting the params back requests a new layout; changing the object alone
                    // would not.
                    view.setLayoutParams(params);
                }

                return insets;
            }

            case 1:
                view = this.target;
                // Example: with a 63 px top inset, top padding becomes 63 while start, end and
                // bottom keep their values; a later call replaces the 63 rather than adding to it.
                view.setPaddingRelative(
                    view.getPaddingStart(),
                    insets.getSystemWindowInsetTop(),
                    view.getPaddingEnd(),
                    view.getPaddingBottom());
                return insets;

            case 2: {
                view = this.target;
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
                if (params != null) {
                    int left = insets.getSystemWindowInsetLeft();
                    int top = insets.getSystemWindowInsetTop();
                    int right = insets.getStableInsetRight();
                    int bottom = insets.getStableInsetBottom();
                    params.setMargins(left, top, right, bottom);
                    view.setLayoutParams(params);
                }

                return insets;
            }

            default:
                // Same as mode 1.
                view = this.target;
                view.setPaddingRelative(
                        (int)view.getPaddingStart(),
                        insets.getSystemWindowInsetTop(),
                        (int)view.getPaddingEnd(),
                        (int)view.getPaddingBottom());
                return insets;

        }
    }
}

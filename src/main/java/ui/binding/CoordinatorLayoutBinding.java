/*
 * A view binding that pairs a CoordinatorLayout root with a VendorsListViews holder; getRoot
 * returns the layout given to the constructor.
 */
package ui.binding;

import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

public final class CoordinatorLayoutBinding implements ViewBinding {
    public final CoordinatorLayout root;
    /**
     * The nested binding for the list views, supplied at construction.
     */
    public final VendorsListViews viewList;

    public CoordinatorLayoutBinding(CoordinatorLayout coordinatorLayout, VendorsListViews vendorsListViews) {
        this.root = coordinatorLayout;
        this.viewList = vendorsListViews;
    }

    @Override
    public final View getRoot() {
        return this.root;
    }
}

package app.store

import android.view.View
import com.seldevik.android.feature.store.StoreFragment
import com.google.android.material.bottomsheet.BottomSheetBehavior

class StoreSheetCallback2(private val storeFragment: StoreFragment) :
    BottomSheetBehavior.BottomSheetCallback() {
    override fun onSlide(bottomSheet: View, slideOffset: Float) {
        // no-op
    }

    /**
     * When the details sheet collapses or hides, it is hidden and its fragments are removed
     * first, and then previousSheetState is applied. A collapsed, half-expanded or expanded value reopens the list sheet.
     */
    override fun onStateChanged(bottomSheet: View, newState: Int) {
        if (newState == BottomSheetBehavior.STATE_COLLAPSED || newState == BottomSheetBehavior.STATE_HIDDEN) {
            storeFragment.storeDetailsBehavior.state = BottomSheetBehavior.STATE_HIDDEN
            storeFragment.removeDetailFragments()
            val state = storeFragment.previousSheetState
            if ((
                    state == BottomSheetBehavior.STATE_COLLAPSED || state == BottomSheetBehavior.STATE_EXPANDED || state == BottomSheetBehavior.STATE_HALF_EXPANDED
                )
            ) {
                storeFragment.sheetBehavior.state = state
            }
        }
    }
}

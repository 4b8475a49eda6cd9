package app.store

import android.view.View
import android.widget.RelativeLayout
import com.seldevik.android.feature.store.StoreFragment
import com.google.android.material.bottomsheet.BottomSheetBehavior

/**
 * Callback listener for [BottomSheetBehavior]
 *
 * @property fragment [StoreFragment] whose status view is moved with the sheet.
 */
class StoreSheetCallback(private val fragment: StoreFragment) : BottomSheetBehavior.BottomSheetCallback() {
    
    /**
     * Does nothing on state changes.
     *
     * @param bottomSheet Current [View].
     * @param newState New state of the [BottomSheetBehavior].
     */
    override fun onStateChanged(bottomSheet: View, newState: Int) {
    }

    /**
     * Adjusts the status view's bottom margin by listening to the slide offset
     *
     * @param bottomSheet Current [View].
     * @param slideOffset Current slide offset.
     */
    override fun onSlide(bottomSheet: View, slideOffset: Float) {
        val statusView = fragment.binding!!.useCurrentLocationIcon
        val layoutParams = statusView.layoutParams as RelativeLayout.LayoutParams
        // slideOffset runs from -1 (hidden) through 0 (collapsed) to 1 (expanded), so the margin
        // goes 16, 446, 876 pixels. These are raw pixels, not dp.
        val bottomMargin = ((slideOffset + 1) * 430).toInt() + 16
        layoutParams.setMargins(0, 0, 16, bottomMargin)
        // Reassigning layoutParams requests a new layout so the margin takes effect.
        statusView.layoutParams = layoutParams
    }
}

/*
 * Hides the store details bottom sheet's secondListView while the scrolled view is at its top and
 * shows it once scrolled vertically; with a null delegate scrolling changes nothing.
 */
package app.store

import android.view.View
import androidx.core.view.isInvisible
import com.seldevik.android.feature.store.StoreFragment

class ScrollChangeListener(private val delegate: StoreFragment?) : View.OnScrollChangeListener {
    override fun onScrollChange(
        v: View?,
        scrollX: Int,
        scrollY: Int,
        oldScrollX: Int,
        oldScrollY: Int
    ) {
        if (delegate != null) {
            val dividerVisible = scrollY != 0
            (delegate as StoreFragment).binding!!.storeDetailsBottomSheet.secondListView.isInvisible = !dividerVisible
        }
    }
}

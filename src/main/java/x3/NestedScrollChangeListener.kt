package x3

import androidx.core.widget.NestedScrollView
import com.seldevik.android.feature.store.StoreDetailsFragment

/** Shows the parent's divider above the store details once they are scrolled from the top. */
class NestedScrollChangeListener(private val listener: StoreDetailsFragment.StoreDetailsListener?) : NestedScrollView.OnScrollChangeListener {
    override fun onScrollChange(v: NestedScrollView, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
        listener?.setStoreDetailsDividerVisible(scrollY != 0)
    }
}

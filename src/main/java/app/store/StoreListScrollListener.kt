package app.store

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.layout.binding.GuestLoginBinding
import com.seldevik.android.feature.store.StoreFragment

/**
 * Scroll listener for the store recycler view that shows the header's second list view
 * once the first item is no longer completely visible.
 *
 * @property headerBinding Store fragment header binding.
 * @property fragment [StoreFragment] whose layout manager gives the scroll position.
 */
class StoreListScrollListener(
    private val headerBinding: GuestLoginBinding,
    private val fragment: StoreFragment) : RecyclerView.OnScrollListener() {

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        fragment.run {
            // The second list view is hidden only while item 0 is fully visible. A result of -1,
            // meaning no item is fully visible, counts as scrolled and shows it.
            headerBinding.secondListView.visibility = if (layoutManager.findFirstCompletelyVisibleItemPosition() == 0) View.INVISIBLE else View.VISIBLE
        }
    }

}

/*
 * Builds the Store tab's binding from fragment_store. bind fetches the nearby-stores list and its
 * top divider first, then casts the root and fetches the other views. It packs the two sheets into
 * nested holders: the stores sheet reuses GuestLoginBinding, and the details sheet gets the small
 * StoreDetailsSheet class.
 */
package app.layout.binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.seldevik.android.R
import com.seldevik.android.views.CustomSearchView

/** View binding of fragment_store (the Store tab: map, search field, stores list and details sheets). */
internal class FragmentStoreBinding(
    private val rootView: CoordinatorLayout,
    val searchView: CustomSearchView,
    val useCurrentLocationIcon: ImageView,
    val searchForAStoreLayout: FrameLayout,
    /** The stores sheet, as the store list header binding: subtitleView is the list, secondListView its top divider. */
    val storesBottomSheet: GuestLoginBinding,
    val storeDetailsBottomSheet: StoreDetailsSheet,
) : ViewBinding {
    override fun getRoot(): CoordinatorLayout = rootView

    /**
     * Holds the details sheet's root, its store-name text and store_details_top_divider, which is
     * passed in as secondListView.
     */
    class StoreDetailsSheet(val root: LinearLayout, val storeDetailsStoreName: TextView, val secondListView: View)

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentStoreBinding =
            bind(inflater.inflate(R.layout.fragment_store, parent, attachToParent))

        @JvmStatic
        fun bind(view: View): FragmentStoreBinding {
            // Looked up once, before the constructor call, so the same instances can go into the
            // stores-sheet holder below.
            val list = view.requireViewById<RecyclerView>(R.id.nearby_stores_recyclerview)
            val divider = view.requireViewById<View>(R.id.nearby_stores_top_divider)
            return FragmentStoreBinding(
                view as CoordinatorLayout,
                view.requireViewById(R.id.search_view), view.requireViewById(R.id.use_current_location_icon),
                view.requireViewById(R.id.search_for_a_store_layout),
                GuestLoginBinding(view.requireViewById<LinearLayout>(R.id.stores_bottom_sheet), list, divider, divider, 3),
                StoreDetailsSheet(
                    view.requireViewById(R.id.store_details_bottom_sheet), view.requireViewById(R.id.store_details_store_name),
                    view.requireViewById(R.id.store_details_top_divider),
                ),
            )
        }
    }
}

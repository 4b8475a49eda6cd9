/*
 * Gathers the Shop tab's views from fragment_shop. inflate inflates the layout and hands the
 * result to bind, which casts it to RelativeLayout and fetches seven children by id. The
 * properties then only return what bind found, and nothing is looked up later.
 */
package app.layout.binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.google.android.material.appbar.MaterialToolbar
import com.seldevik.android.R
import com.seldevik.android.views.CustomSearchView
import com.seldevik.android.views.StandardWebView

/** View binding of fragment_shop (the Shop tab: toolbar, search, mega-menu tabs and the storefront web view). */
internal class FragmentShopBinding(
    private val rootView: RelativeLayout,
    val barcodeScannerIcon: ImageView,
    val progressBar: ProgressBar,
    val searchView: CustomSearchView,
    val container: ConstraintLayout,
    val shopTabsRecyclerview: RecyclerView,
    val toolbar: MaterialToolbar,
    val webView: StandardWebView,
) : ViewBinding {
    override fun getRoot(): RelativeLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentShopBinding =
            bind(inflater.inflate(R.layout.fragment_shop, parent, attachToParent))

        /**
         * requireViewById throws IllegalArgumentException when no view has the id, and each view's
         * type comes from its constructor parameter, so the argument order must track the
         * constructor. searchView comes from shop_search_bar_layout, container from
         * shop_toolbar_layout and progressBar from barcode_scanner_progress.
         */
        @JvmStatic
        fun bind(view: View): FragmentShopBinding = FragmentShopBinding(
            view as RelativeLayout,
            view.requireViewById(R.id.barcode_scanner_icon), view.requireViewById(R.id.barcode_scanner_progress),
            view.requireViewById(R.id.shop_search_bar_layout), view.requireViewById(R.id.shop_toolbar_layout),
            view.requireViewById(R.id.shop_tabs), view.requireViewById(R.id.shop_toolbar), view.requireViewById(R.id.shop_webview),
        )
    }
}

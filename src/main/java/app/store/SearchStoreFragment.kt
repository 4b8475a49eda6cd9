/*
 * Shows a panel where a store number is typed and searched, and forwards the search to a
 * StoreFragment delegate. onCreateView inflates the layout, requires seven child views, builds the
 * binding and attaches click listeners that call back into submitSearch or hide the delegate's
 * panel. The delegate must be assigned before any search or close action, since reading an unset
 * lateinit property throws.
 */
package app.store

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import app.layout.binding.SwipeListBinding
import com.seldevik.android.R
import com.seldevik.android.feature.store.StoreFragment
import app.rewards3.BaseRewardsFragment

class SearchStoreFragment : BaseRewardsFragment() {

    lateinit var delegate: StoreFragment
    private var binding: SwipeListBinding? = null

    fun submitSearch() {
        // Trims surrounding whitespace and forwards only non-empty text, so "  42 " searches for
        // "42" and "   " sends nothing.
        val storeNumber = (binding!!.contentView as EditText).text.toString().trim()

        if (storeNumber.isNotEmpty()) {
            (delegate as StoreFragment).searchStores(storeNumber)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.search_for_a_store_layout, container, false)

        // Required child views are looked up in turn; the last id tried names the missing one
        var missingId = R.id.close_button
        val closeButton = ViewBindings.findChildViewById<ImageView>(view, R.id.close_button)
        if (closeButton != null) {
            missingId = R.id.search_bar
            val searchBar = ViewBindings.findChildViewById<EditText>(view, R.id.search_bar)
            if (searchBar != null) {
                missingId = R.id.search_for_a_store_layout_inner
                if (ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.search_for_a_store_layout_inner) != null) {
                    missingId = R.id.search_for_a_store_search_bar_tv
                    if (ViewBindings.findChildViewById<TextView>(view, R.id.search_for_a_store_search_bar_tv) != null) {
                        missingId = R.id.search_for_a_store_subtitle
                        if (ViewBindings.findChildViewById<TextView>(view, R.id.search_for_a_store_subtitle) != null) {
                            missingId = R.id.search_for_a_store_title
                            if (ViewBindings.findChildViewById<TextView>(view, R.id.search_for_a_store_title) != null) {
                                missingId = R.id.search_icon
                                val searchButton = ViewBindings.findChildViewById<ImageView>(view, R.id.search_icon)
                                if (searchButton != null) {
                                    // The root, close button, search bar and search icon are
                                    // handed to the binding only after all seven lookups succeed.
                                    binding = SwipeListBinding(view as ConstraintLayout, closeButton, searchBar, searchButton, 7)

                                    searchBar.setOnEditorActionListener(SearchActionListener(this, 0))
                                    // The search icon (id 0) submits the search, and the close
                                    // button (id 1) hides the delegate's search layout.
                                    searchButton.setOnClickListener(SearchClickListener(this , 0))
                                    closeButton.setOnClickListener(SearchClickListener(this , 1))

                                    val root: ConstraintLayout = binding!!.root as ConstraintLayout
                                    return root
                                }
                            }
                        }
                    }
                }
            }
        }
        // If search_bar is absent, for example, the message names search_bar and no later view is
        // checked.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clearing the binding drops the view references, so a submitSearch call after this throws
        // on binding!!.
        binding = null
    }
}

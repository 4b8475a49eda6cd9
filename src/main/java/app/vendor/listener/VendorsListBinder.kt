/*
 * Turns an inflated vendors list layout into a CoordinatorLayoutBinding that wraps a
 * VendorsListViews holder. It first finds main_layout anywhere under the root, then looks up every
 * other required view only inside main_layout, so an id placed outside that subtree counts as
 * missing. A missing view raises a NullPointerException naming its id. The root must be a
 * CoordinatorLayout and main_layout a RelativeLayout. The companion object keeps one shared,
 * field-free instance in BINDER.
 */
package app.vendor.listener

import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.SwitchCompat
import androidx.cardview.widget.CardView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.RecyclerView
import com.seldevik.android.R
import ui.binding.CoordinatorLayoutBinding
import ui.binding.VendorsListViews

/**
 * Being private at top level, this helper is visible only in this file, so it does not clash with
 * the same-named helper in the banner binder of the same package. For nested lookups it receives
 * main_layout, so the id is resolved through that view's resources.
 */
private fun missing(view: View, id: Int): Nothing = throw NullPointerException(
    "Missing required view with ID: " + view.resources.getResourceName(id))

/**
 * Binds the vendors list layout. Every required view is looked up inside main_layout;
 * a missing one raises a NullPointerException naming its id.
 */
class VendorsListBinder : Function1<View, CoordinatorLayoutBinding> {
    override fun invoke(view: View): CoordinatorLayoutBinding {
            // main_layout is typed only as View here. Its cast to RelativeLayout comes after all
            // the child lookups, so a missing child is reported before a wrong container type
            // would be.
            val id_main_layout: View = view.findViewById(R.id.main_layout) ?: missing(view, R.id.main_layout)
            val id_vL_page_title: TextView = id_main_layout.findViewById(R.id.VL_page_title) ?: missing(id_main_layout, R.id.VL_page_title)
            val id_all_consent_toggle: SwitchCompat = id_main_layout.findViewById(R.id.all_consent_toggle) ?: missing(id_main_layout, R.id.all_consent_toggle)
            val id_all_leg_int_toggle: SwitchCompat = id_main_layout.findViewById(R.id.all_leg_int_toggle) ?: missing(id_main_layout, R.id.all_leg_int_toggle)
            val id_allow_all_toggle: SwitchCompat = id_main_layout.findViewById(R.id.allow_all_toggle) ?: missing(id_main_layout, R.id.allow_all_toggle)
            val id_back_from_vendorlist: ImageView = id_main_layout.findViewById(R.id.back_from_vendorlist) ?: missing(id_main_layout, R.id.back_from_vendorlist)
            val id_button_general_vendors: AppCompatButton = id_main_layout.findViewById(R.id.button_general_vendors) ?: missing(id_main_layout, R.id.button_general_vendors)
            val id_button_google_vendors: AppCompatButton = id_main_layout.findViewById(R.id.button_google_vendors) ?: missing(id_main_layout, R.id.button_google_vendors)
            val id_button_iab_vendors: AppCompatButton = id_main_layout.findViewById(R.id.button_iab_vendors) ?: missing(id_main_layout, R.id.button_iab_vendors)
            val id_consent_text: TextView = id_main_layout.findViewById(R.id.consent_text) ?: missing(id_main_layout, R.id.consent_text)
            val id_filter_vendors: ImageView = id_main_layout.findViewById(R.id.filter_vendors) ?: missing(id_main_layout, R.id.filter_vendors)
            val id_footer_layout: RelativeLayout = id_main_layout.findViewById(R.id.footer_layout) ?: missing(id_main_layout, R.id.footer_layout)
            val id_leg_int_text: TextView = id_main_layout.findViewById(R.id.leg_int_text) ?: missing(id_main_layout, R.id.leg_int_text)
            val id_rv_vendors_list: RecyclerView = id_main_layout.findViewById(R.id.rv_vendors_list) ?: missing(id_main_layout, R.id.rv_vendors_list)
            val id_search_bar_layout: LinearLayout = id_main_layout.findViewById(R.id.search_bar_layout) ?: missing(id_main_layout, R.id.search_bar_layout)
            val id_search_vendor: SearchView = id_main_layout.findViewById(R.id.search_vendor) ?: missing(id_main_layout, R.id.search_vendor)
            val id_tab_layout: CardView = id_main_layout.findViewById(R.id.tab_layout) ?: missing(id_main_layout, R.id.tab_layout)
            val id_vendor_allow_all_title: TextView = id_main_layout.findViewById(R.id.vendor_allow_all_title) ?: missing(id_main_layout, R.id.vendor_allow_all_title)
            val id_vendors_confirm_choices_btn: Button = id_main_layout.findViewById(R.id.vendors_confirm_choices_btn) ?: missing(id_main_layout, R.id.vendors_confirm_choices_btn)
            // This throws ClassCastException if main_layout is not a RelativeLayout. It is the
            // only place the container's type is checked.
            val id_main_relative_layout: RelativeLayout = id_main_layout as RelativeLayout
            val id_view2: View = id_main_layout.findViewById(R.id.view2) ?: missing(id_main_layout, R.id.view2)
            val id_view3: View = id_main_layout.findViewById(R.id.view3) ?: missing(id_main_layout, R.id.view3)
        // The root cast throws ClassCastException unless the root is a CoordinatorLayout, and it
        // runs only after every lookup has succeeded. Arguments to VendorsListViews go by
        // position. id_main_relative_layout fills both the first and the fifteenth slot, so both
        // refer to one view. Every lookup above must succeed even for views not passed in here, so
        // taking any of them out of the layout breaks binding.
        return CoordinatorLayoutBinding(view as CoordinatorLayout,
            VendorsListViews(
                id_main_relative_layout,
                id_vL_page_title,
                id_all_consent_toggle,
                id_back_from_vendorlist,
                id_button_general_vendors,
                id_button_google_vendors,
                id_button_iab_vendors,
                id_filter_vendors,
                id_footer_layout,
                id_rv_vendors_list,
                id_search_vendor,
                id_tab_layout,
                id_vendor_allow_all_title,
                id_vendors_confirm_choices_btn,
                id_main_relative_layout,
                id_view3))
    }

    companion object {
        @JvmField val BINDER: VendorsListBinder = VendorsListBinder()
    }
}

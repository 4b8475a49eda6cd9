/*
 * Binds the store-details sheet from fragment_store_details. inflate inflates the layout and
 * passes it to bind, which casts the root to NestedScrollView and fetches thirteen children by id,
 * each with its type stated. The root is exposed twice, through getRoot and through scrollView, so
 * both give the same object.
 */
package app.layout.binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.ListView
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.seldevik.android.R

/** View binding of fragment_store_details (the store details sheet of the Store tab). */
class FragmentStoreDetailsBinding(
    private val rootView: NestedScrollView,
    val setStoreCheckBox: CheckBox,
    val setStoreText: TextView,
    val locationPinImage: ImageView,
    val address: TextView,
    val cityStateZip: TextView,
    val milesAway: TextView,
    val phoneImage: ImageView,
    val phoneNumber: TextView,
    val closingTime: TextView,
    val storeHours: ListView,
    val curbsideHoursText: TextView,
    val curbsideHours: ListView,
    val storeLinks: RecyclerView,
) : ViewBinding {
    /**
     * Not a separate view: this getter returns rootView itself, so code holding either name works
     * on the one NestedScrollView.
     */
    val scrollView: NestedScrollView get() = rootView

    override fun getRoot(): NestedScrollView = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentStoreDetailsBinding =
            bind(inflater.inflate(R.layout.fragment_store_details, parent, attachToParent))

        /**
         * Arguments run in constructor order, two per line. The explicit type arguments make each
         * lookup cast to that class, so a view of another class fails with ClassCastException. A
         * missing id throws IllegalArgumentException before the binding is built.
         */
        @JvmStatic
        fun bind(view: View): FragmentStoreDetailsBinding = FragmentStoreDetailsBinding(
            view as NestedScrollView,
            view.requireViewById<CheckBox>(R.id.store_details_set_store), view.requireViewById<TextView>(R.id.store_details_set_store_text),
            view.requireViewById<ImageView>(R.id.store_details_location_pin_image), view.requireViewById<TextView>(R.id.store_details_address),
            view.requireViewById<TextView>(R.id.store_details_city_state_zip), view.requireViewById<TextView>(R.id.store_details_miles_away),
            view.requireViewById<ImageView>(R.id.store_details_phone_image), view.requireViewById<TextView>(R.id.store_details_phone_number),
            view.requireViewById<TextView>(R.id.store_details_closing_time), view.requireViewById<ListView>(R.id.store_details_store_hours),
            view.requireViewById<TextView>(R.id.store_details_curbside_hours_text), view.requireViewById<ListView>(R.id.store_details_curbside_hours),
            view.requireViewById<RecyclerView>(R.id.store_details_store_links),
        )
    }
}

/*
 * Supplies address suggestion rows for an autocomplete field through an ArrayAdapter of
 * CharSequence. Its filter is a shared EmptyResultFilter in place of ArrayAdapter's own, and each
 * row shows either the address text or the img_powered image.
 */
package app.account.address

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Filter
import android.widget.ImageView
import android.widget.TextView
import com.seldevik.android.R

class AddressSuggestionAdapter(context: Context, resource: Int, textViewResourceId: Int)
    : ArrayAdapter<CharSequence>(context, resource, textViewResourceId) {

    companion object {
        /**
         * Because it lives in the companion object, every instance returns the same filter object.
         */
        private val addressFilter = EmptyResultFilter()
    }

    override fun getFilter(): Filter {
        return addressFilter
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val result = super.getView(position, convertView, parent)
        val addressText = result.findViewById<TextView>(R.id.text_address)
        val irelandLogo = result.findViewById<ImageView>(R.id.img_powered)
        val item = getItem(position)
        // A null or empty item shows only the image, and a non-empty item shows only the text, so
        // exactly one of the two views is visible per row.
        addressText.visibility = if (null != item && 0 != item.length) View.VISIBLE else View.GONE
        irelandLogo.visibility = if (item.isNullOrEmpty()) View.VISIBLE else View.GONE
        return result
    }
}

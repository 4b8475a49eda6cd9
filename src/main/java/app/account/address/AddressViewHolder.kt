/*
 * Looks up the five text views of one address list item once per inflated view, so AddressAdapter
 * can fill them on each bind without searching again.
 */
package app.account.address

import android.text.SpannableString
import android.text.style.UnderlineSpan
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.seldevik.android.R

class AddressViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val addEditLink: TextView = view.findViewById(R.id.textViewAddEdit)
    val addressName: TextView = view.findViewById(R.id.textViewAddressName)
    val addressText: TextView = view.findViewById(R.id.textViewAddress)
    val primaryBillingBadge: TextView = view.findViewById(R.id.textViewPrimaryBilling)
    val primaryShippingBadge: TextView = view.findViewById(R.id.textViewPrimaryShipping)

    init {
        // The add/edit label is underlined once, at creation, with the span covering every
        // character from 0 to the text's length.
        val s = SpannableString(addEditLink.text.toString())
        s.setSpan(UnderlineSpan(), 0, s.length, 0)
        addEditLink.text = s
    }
}

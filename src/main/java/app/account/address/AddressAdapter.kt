/*
 * Shows addresses in a RecyclerView, one card per Address, and passes taps on a card's add/edit
 * link to an optional callback. onCreateViewHolder inflates the item layout into an
 * AddressViewHolder, and onBindViewHolder fills it by position from the addresses list. An address
 * with no first line gets an empty card; any other gets a multi-line text block and its default
 * billing and shipping badges.
 */
package app.account.address

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.seldevik.android.R
import com.seldevik.android.data.model.Address

class AddressAdapter(private val onItemClick: ((Address) -> Unit)? = null) : RecyclerView.Adapter<AddressViewHolder>() {

    private val itemLayoutId: Int = R.layout.list_item_address

    /**
     * The adapter never calls notify methods itself, so whoever replaces or edits this list must
     * tell the RecyclerView afterwards.
     */
    var addresses = mutableListOf<Address>()

    override fun getItemCount(): Int {
        return addresses.count()
    }

    override fun onBindViewHolder(holder: AddressViewHolder, position: Int) {

        val address = addresses[position]

        // The listener is set on every bind because holders are reused, and the lambda captures
        // this position's address; with no callback, taps do nothing.
        holder.addEditLink.setOnClickListener {
            onItemClick?.invoke(address)
        }

        if (address.line1 == null) {
            holder.addressName.visibility = View.GONE
            holder.addressText.visibility = View.GONE
            holder.primaryBillingBadge.visibility = View.GONE
            holder.primaryShippingBadge.visibility = View.GONE
        } else {
            holder.addressName.visibility = View.VISIBLE
            holder.addressText.visibility = View.VISIBLE
            holder.primaryBillingBadge.visibility = View.VISIBLE
            holder.primaryShippingBadge.visibility = View.VISIBLE

            holder.addressName.text = address.addressName

            // Example: an empty line2 gives four lines (full name, line1, city/state/zip, primary
            // phone), and a non-empty line2 adds a fifth line after line1.
            val addrStrArr = mutableListOf<String>()
            addrStrArr.add("${address.firstName} ${address.lastName}")
            addrStrArr.add(address.line1)
            if (!address.line2.isNullOrEmpty()) addrStrArr.add(address.line2)
            addrStrArr.add("${address.city}, ${address.state} ${address.zip}")
            addrStrArr.add(address.phone.primary)
            holder.addressText.text = TextUtils.join("\n", addrStrArr)

            // toBoolean is true only for the text "true", in any letter case, so any other value
            // hides the badge.
            holder.primaryBillingBadge.visibility = if (address.isDefaultBilling.toBoolean()) View.VISIBLE else View.GONE
            holder.primaryShippingBadge.visibility = if (address.isDefaultShipping.toBoolean()) View.VISIBLE else View.GONE
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AddressViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(itemLayoutId, parent, false)
        return AddressViewHolder(view)
    }
}

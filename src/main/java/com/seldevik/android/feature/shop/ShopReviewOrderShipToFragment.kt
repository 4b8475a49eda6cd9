/*
 * Shows the recipient name and first address line of the shipping address that the host activity
 * received as its ShippingAddress extra. onCreateView parses that JSON, rejects an address whose
 * first or second line is longer than 30 characters, and otherwise shortens the name and first
 * line for display. A rejected address and any parse failure both go to showAddressErrorDialog,
 * and every exit from that dialog finishes the host activity.
 */
package com.seldevik.android.feature.shop

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import butterknife.BindView
import butterknife.ButterKnife
import com.seldevik.android.R
import app.rewards3.BaseRewardsFragment
import org.json.JSONObject

class ShopReviewOrderShipToFragment : BaseRewardsFragment() {

    @BindView(R.id.ship_to_name)
    lateinit var nameTV: TextView

    @BindView(R.id.ship_to_address)
    lateinit var addressTV: TextView

    /**
     * requireContext and requireActivity throw unless the fragment is attached; on either button
     * or on dismissal, the activity is finished, not just the fragment.
     */
    fun showAddressErrorDialog() {
        val context = requireContext()
        val activity = requireActivity()
        val dialogView = activity.layoutInflater.inflate(R.layout.address_error_dialog, null)
        val changeButton = dialogView.findViewById<Button>(R.id.address_error_change_button)
        val cancelErrorButton = dialogView.findViewById<TextView>(R.id.address_error_cancel_button)
        changeButton.setOnClickListener {
            activity.finish()
        }
        cancelErrorButton.setOnClickListener {
            activity.finish()
        }
        val title = context?.getString(R.string.google_pay_address_error_title)
        val message = context?.getString(R.string.google_pay_address_error_message)

        val errorDialog = AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setView(dialogView)
                .setCancelable(true)
                .setOnDismissListener {
                    activity.finish()
                }
                .create()

        errorDialog.show()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val fragmentView = inflater.inflate(R.layout.shop_review_order_ship_to, container, false)
        ButterKnife.bind(this, fragmentView)

        try {
            val activity = requireActivity()
            // Reads the activity's intent rather than the arguments supplied by the activity's
            // setupFragments.
            val fragmentIntent = activity.intent
            // A missing key makes getString throw. The catch then shows the address error
            // dialog.
            val shippingAddressJson = JSONObject(
                    fragmentIntent.getStringExtra("ShippingAddress")
            )
            val receipentName = shippingAddressJson.getString("name")
            val shippingAddressLine1 = shippingAddressJson.getString("address1")
            // optString turns a missing address2 into an empty line, which always passes the
            // length check.
            val shippingAddressLine2 = shippingAddressJson.optString("address2", "")
            // Show an error if either address line is longer than 30 characters
            if (shippingAddressLine1.length > 30 || shippingAddressLine2.length > 30) {
                showAddressErrorDialog()
            } else {
                // Truncate the name and address for display
                val shortName = if (receipentName.length > 20) {
                    receipentName.substring(0, 19)
                } else {
                    receipentName
                }

                // A first address line over 13 characters keeps its first 12: a 25-character line
                // shows 12 characters, while one of exactly 13 is shown whole.
                val shortAddress = if (shippingAddressLine1.length > 13) {
                    shippingAddressLine1.substring(0, 12)
                } else {
                    shippingAddressLine1
                }

                // Only the first line of the address is shown
                nameTV.text = shortName
                addressTV.text = shortAddress

            }
        } catch (e: Exception) {
            showAddressErrorDialog()
        }

        return fragmentView
    }
}

/*
 * Routes a click on a vendor row to the fragment by the mode fixed at construction: 0 adds the
 * vendor, 1 removes it, and any other value shows its info.
 */
package app.vendor.listener

import android.view.View
import app.model.Vendor

class VendorItemClickListener(
    val fragment: PermissionManager,
    val vendorListData: Vendor,
    val mode: Int
) : View.OnClickListener {

    override fun onClick(p0: View) {
        when (mode) {
            0 -> {
                fragment.addVendor(vendorListData)
            }

            1 -> {
                fragment.removeVendor(vendorListData)
            }

            else -> {
                fragment.showVendorInfo(vendorListData)
            }
        }
    }
}

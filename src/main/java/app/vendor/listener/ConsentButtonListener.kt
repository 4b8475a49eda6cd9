/*
 * Routes a click by the mode fixed at construction: mode 0 logs event 13 and calls
 * onFilterAction(3), mode 1 saves consent and logs events 14 and 17 before onFilterAction(1), and
 * any other mode opens the purpose filter dialog.
 */
package app.vendor.listener

import android.view.View
import app.event.UiEvent
import app.util.requireValue

class ConsentButtonListener(
    val fragment: PermissionManager,
    val mode: Int
) : View.OnClickListener {

    override fun onClick(p0: View) {
        when (mode) {
            0 -> {
                fragment.eventLogger.logEvent(
                    UiEvent(13, 1),
                    fragment.applyFilterButton
                )
                fragment.onFilterAction(3)
            }

            1 -> {
                // When sdk is null the save is skipped, but both events below are still logged.
                fragment.settingsViewModel().sdk?.saveConsent("VendorList - Confirm")
                fragment.eventLogger.logEvent(
                    UiEvent(14, 1),
                    fragment.applyFilterButton
                )
                val confirmEvent = UiEvent(17, 1)
                confirmEvent.eventValue = "VendorList - Confirm"
                fragment.eventLogger.logEvent(
                    confirmEvent,
                    fragment.applyFilterButton
                )
                fragment.onFilterAction(1)
            }

            else -> {
                // The isAdded check stops a repeated tap from showing the dialog while it is
                // already attached.
                if (!fragment.purposeListFragment.isAdded) {
                    // vendorType is set before show so the dialog opens with the current vendor
                    // type.
                    fragment.purposeListFragment.vendorType =
                        fragment.settingsViewModel().vendorTypeKey.requireValue()
                    fragment.purposeListFragment.show(
                        fragment.parentFragmentManager,
                        "OT_VENDOR_FILTER"
                    )
                }
            }
        }
    }
}

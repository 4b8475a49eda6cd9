package app.vendor.listener

/**
 * Forwards a selected vendor id to the [PermissionManager], tagged with the
 * vendor type selected by [kind]: 0 iab, 1 google, else general.
 */
class VendorToggleHandler(val fragment: PermissionManager, val kind: Int) : Function1<String, Unit> {
    /**
     * Any kind other than 0 or 1 falls through to "general". Unknown kinds are never rejected.
     */
    override fun invoke(vendorId: String) {
        when (kind) {
            0 -> fragment.onVendorSelected(vendorId, "iab")
            1 -> fragment.onVendorSelected(vendorId, "google")
            else -> fragment.onVendorSelected(vendorId, "general")
        }
    }
}

package app.vendor.listener

/**
 * Forwards a vendor consent toggle to the [PermissionManager], tagged with the
 * vendor type selected by [kind]: 0 iab, 1 google, else general.
 */
class ConsentToggleHandler(val fragment: PermissionManager, val kind: Int) : Function2<String, Boolean, Unit> {
    /**
     * Any kind other than 0 or 1 is tagged "general". An unexpected kind is never rejected, only
     * treated as general.
     */
    override fun invoke(id: String, isChecked: Boolean) {
        when (kind) {
            0 -> PermissionManager.onConsentToggled(fragment, id, isChecked, "iab")
            1 -> PermissionManager.onConsentToggled(fragment, id, isChecked, "google")
            else -> PermissionManager.onConsentToggled(fragment, id, isChecked, "general")
        }
    }
}

/*
 * Dispatches clicks on the banner's buttons to one BannerFragment according to kind. The kinds
 * cover closing, dismissing, opening the vendors list, and saving allow-all or reject-all consent.
 * The consent paths first save through the view model's sdk, then send a UiEvent to the fragment's
 * listener, and only then call onConsentSaved.
 */
package app.vendor.listener

import android.view.View
import androidx.core.os.bundleOf
import app.functions.UiEvent

/**
 * Click listener for the banner's buttons; [kind] selects the action run on [owner].
 */
class BannerClickListener(val owner: BannerFragment, val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                // Kinds 0 and 1 close with the same label and the same true flag.
                owner.closeBanner("Banner - Continue Without Accepting", true)
            }
            1 -> {
                owner.closeBanner("Banner - Continue Without Accepting", true)
            }
            2 -> {
                owner.viewModel().sdk.saveConsent("Banner - Allow All")
                owner.consentHandler.sendEvent(UiEvent(3, 1), owner.uiEventListener)
                owner.onConsentSaved("Banner - Allow All")
            }
            3, 4 -> {
                owner.dismissBanner()
            }
            5 -> {
                val vlFragment = owner.vendorsListFragment
                // Skipping the show while the dialog is already added avoids adding it a second
                // time. Requiring a non-null activity keeps requireActivity from throwing when the
                // fragment is detached.
                if (!vlFragment.isAdded() && owner.getActivity() != null) {
                    owner.vendorsListFragment.setArguments(bundleOf(Pair("IS_FILTERED_VENDOR_LIST", false)))
                    owner.vendorsListFragment.show(owner.requireActivity().getSupportFragmentManager(), "OT_VENDOR_LIST")
                    owner.consentHandler.sendEvent(UiEvent(12, 1), owner.uiEventListener)
                }
            }
            6 -> {
                owner.viewModel().sdk.saveConsent("Banner - Reject All")
                owner.consentHandler.sendEvent(UiEvent(4, 1), owner.uiEventListener)
                owner.onConsentSaved("Banner - Reject All")
            }
            else -> {
                owner.closeBanner("Banner - Close", true)
            }
        }
    }
}

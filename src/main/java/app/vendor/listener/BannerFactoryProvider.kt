package app.vendor.listener

import android.app.Application
import app.viewmodel.ViewModelFactory

/**
 * Supplier for a [BannerFragment]'s view model: kind 0 yields the fragment itself,
 * any other kind a [ViewModelFactory] built on the activity's application.
 */
class BannerFactoryProvider(val fragment: BannerFragment, val kind: Int) : Function0<Any?> {
    override fun invoke(): Any? = when (kind) {
        0 -> fragment
        else -> {
            // requireActivity throws IllegalStateException when the fragment is detached, so call
            // only while the fragment is attached.
            val application: Application = fragment.requireActivity().application
            // This differs from ActivityFactoryProvider only in the integer passed to
            // ViewModelFactory.
            ViewModelFactory(application, 0)
        }
    }
}

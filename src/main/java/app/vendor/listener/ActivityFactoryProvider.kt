package app.vendor.listener

import android.app.Application
import app.viewmodel.ViewModelFactory

/**
 * Supplier for a [PermissionManager]'s view model: kind 0 yields the fragment itself,
 * any other kind a [ViewModelFactory] built on the activity's application.
 */
class ActivityFactoryProvider(val fragment: PermissionManager, val kind: Int) : Function0<Any?> {
    override fun invoke(): Any? = when (kind) {
        0 -> fragment
        else -> {
            // requireActivity throws IllegalStateException when the fragment is not attached, so
            // invoke only while it is attached.
            val application: Application = fragment.requireActivity().application
            ViewModelFactory(application, 2)
        }
    }
}

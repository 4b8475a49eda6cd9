/*
 * Handles the result of a multiple-permission request: it asks the fragment's permission manager
 * which entries were denied, and only when none were does it notify the fragment.
 */
package app.store

import androidx.activity.result.ActivityResultCallback
import com.seldevik.android.feature.store.StoreFragment

class PermissionResultCallback(private val fragment: StoreFragment) : ActivityResultCallback<Map<String, Boolean>> {

    override fun onActivityResult(result: Map<String, Boolean>) {
        val deniedPermissions = fragment.permissionManager.getDeniedPermissions(result)

        // If no permission was denied, notify the fragment
        if (deniedPermissions.isEmpty()) {
            fragment.onLocationPermissionGranted()
        }
    }
}

package app.base

import android.Manifest
import android.app.Activity
import androidx.core.app.ActivityCompat
import com.seldevik.android.R

/**
 * Runtime permissions the app asks for; the ordinal is the request code BaseActivity maps back.
 */
enum class Permission(val permissions: Array<String>, val messageRes: Int) {
    CAMERA(arrayOf(Manifest.permission.CAMERA), R.string.permission_denied_camera),
    LOCATION(arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION), R.string.permission_denied_location),
    PHONE(arrayOf(Manifest.permission.CALL_PHONE), R.string.permission_denied_phone);

    val manifestPermissions: Array<String> get() = permissions

    fun request(activity: Activity) = ActivityCompat.requestPermissions(activity, permissions, ordinal)
}

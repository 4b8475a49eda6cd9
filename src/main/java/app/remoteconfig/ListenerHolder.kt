package app.remoteconfig

import android.app.Activity
import android.location.Location
import com.google.android.gms.location.LocationServices

/** The Store tab's location helper (StoreFragment's locationUtil): hands on the device's last known location. */
class ListenerHolder {
    /** Calls [onLocation] with the last location once it is known; with no fix nothing is called. */
    fun fetchLastLocation(activity: Activity, onLocation: (Location) -> Unit) {
        LocationServices.getFusedLocationProviderClient(activity).lastLocation
            .addOnSuccessListener(activity) { location -> location?.let(onLocation) }
    }
}

// Stand-in for Play services location (play-services-location, not served): the last location is
// the one the run or test gives in the preferences "stub_location" (keys latitude, longitude);
// with none given there is no last location (null), as on a device without a fix.
package com.google.android.gms.location;

import android.content.Context;
import android.content.SharedPreferences;
import android.location.Location;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class FusedLocationProviderClient {
    public static final String PREFS = "stub_location";
    private final Context context;

    FusedLocationProviderClient(Context context) {
        this.context = context.getApplicationContext();
    }

    public Task<Location> getLastLocation() {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        if (!prefs.contains("latitude") || !prefs.contains("longitude")) return Tasks.forResult(null);
        Location location = new Location("fused");
        location.setLatitude(Double.parseDouble(prefs.getString("latitude", "0")));
        location.setLongitude(Double.parseDouble(prefs.getString("longitude", "0")));
        return Tasks.forResult(location);
    }

    /** No updates are ever requested from this stand-in, so there are none to remove. */
    public Task<Void> removeLocationUpdates(LocationCallback callback) {
        return Tasks.forResult(null);
    }
}

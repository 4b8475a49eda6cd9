// Stand-in for Play services location (play-services-location, not served): receives location updates.
package com.google.android.gms.location;

public abstract class LocationCallback {
}

// Stand-in for Google Maps SDK (play-services-maps, not served): a marker icon, kept as its resource id or bitmap.
package com.google.android.gms.maps.model;

public final class BitmapDescriptor {
    public final int resourceId;
    public final android.graphics.Bitmap bitmap;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
        this.bitmap = null;
    }

    BitmapDescriptor(android.graphics.Bitmap bitmap) {
        this.resourceId = 0;
        this.bitmap = bitmap;
    }
}

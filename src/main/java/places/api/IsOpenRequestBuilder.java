/*
 * Mutable builder state for an open-hours check, with an initBits byte.
 */
package places.api;

import app.parcel.Place;

public final class IsOpenRequestBuilder extends IsOpenRequestBuilderBase {
    public Place place;
    public String placeId;
    public long utcTimeMillis;
    public byte initBits;
}

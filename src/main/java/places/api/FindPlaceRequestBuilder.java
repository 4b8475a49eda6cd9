/*
 * Mutable builder state for a find-place request: four place lists, a location restriction,
 * requested fields, a cancellation token and an initBits byte, with no methods of its own.
 */
package places.api;

import app.parcel.LocationRestriction;

import java.util.List;

import payments.TaskDispatcher;

public final class FindPlaceRequestBuilder extends FindPlaceRequestBuilderBase {
    public collect.PlaceList searchPlaces;
    public collect.PlaceList nearbyPlaces;
    public collect.PlaceList sponsoredPlaces;
    public collect.PlaceList featuredPlaces;
    public LocationRestriction restriction;
    public List placeFields;
    public TaskDispatcher cancellationToken;
    public byte initBits;
}

// Stand-in for the Google Places SDK client: answers autocomplete and place details from the street
// addresses of stubs/server/PlaceTable (the places the Geocoder stand-in knows too), through real
// play-services Tasks.
package com.google.android.libraries.places.api.net;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.libraries.places.api.model.AddressComponent;
import com.google.android.libraries.places.api.model.AutocompletePrediction;
import com.google.android.libraries.places.api.model.Place;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import stubs.server.PlaceTable;

public class PlacesClient {
    /** placeId, street number, route, city, state, zip of each street address of the place table. */
    static final List<String[]> ADDRESSES = new ArrayList<>();

    static {
        for (String[] place : PlaceTable.PLACES) if (!place[1].isEmpty()) ADDRESSES.add(place);
    }

    /**
     * Ignores the request's countries, types filter and session token, which the real client
     * applies.
     */
    public Task<FindAutocompletePredictionsResponse> findAutocompletePredictions(FindAutocompletePredictionsRequest request) {
        String query = request.getQuery() == null ? "" : request.getQuery().toLowerCase(Locale.US);
        List<AutocompletePrediction> found = new ArrayList<>();
        for (String[] a : ADDRESSES) {
            String primary = a[1] + " " + a[2];
            String secondary = a[3] + ", " + a[4] + ", USA";
            if (!query.isEmpty() && (primary + ", " + secondary).toLowerCase(Locale.US).contains(query)) {
                found.add(new AutocompletePrediction(a[0], primary, secondary));
            }
        }
        return Tasks.forResult(new FindAutocompletePredictionsResponse(found));
    }

    /**
     * Ignores the requested fields and always gives the id and address components; the real client
     * fills only the fields asked for.
     */
    public Task<FetchPlaceResponse> fetchPlace(FetchPlaceRequest request) {
        for (String[] a : ADDRESSES) {
            if (a[0].equals(request.getPlaceId())) {
                List<AddressComponent> parts = Arrays.asList(
                        new AddressComponent(a[1], a[1], "street_number"),
                        new AddressComponent(a[2], a[2], "route"),
                        new AddressComponent(a[3], a[3], "locality", "political"),
                        new AddressComponent(a[4], a[4], "administrative_area_level_1", "political"),
                        new AddressComponent(a[5], a[5], "postal_code"));
                return Tasks.forResult(new FetchPlaceResponse(new Place(a[0], parts)));
            }
        }
        return Tasks.forException(new IllegalArgumentException("Unknown place id: " + request.getPlaceId()));
    }
}

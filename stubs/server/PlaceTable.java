// Data of the device-service stand-ins (not a server route): the places that the Geocoder stand-in
// (com.google.android.gms.location.PlaceGeocoder) and the Places stand-in (PlacesClient) know. The
// store areas of StoreRoutes by ZIP code and city, and a few street addresses (the address validation
// of AccountRoutes knows each of them).
package stubs.server;

public final class PlaceTable {
    /** Place id, street number, route, city, state, ZIP, latitude, longitude; no street for a ZIP area. */
    public static final String[][] PLACES = {
            {"zip-62701", "", "", "Springfield", "IL", "62701", "39.7990", "-89.6440"},
            {"zip-62702", "", "", "Springfield", "IL", "62702", "39.8300", "-89.6500"},
            {"zip-62521", "", "", "Decatur", "IL", "62521", "39.8403", "-88.9548"},
            {"zip-94105", "", "", "San Francisco", "CA", "94105", "37.7936", "-122.3950"},
            {"place-100-main", "100", "Main Street", "Springfield", "IL", "62701", "39.8005", "-89.6436"},
            {"place-42-maple", "42", "Maple Drive", "Columbus", "OH", "43215", "39.9650", "-83.0030"},
            {"place-42-maplewood", "42", "Maplewood Lane", "Springfield", "IL", "62704", "39.7770", "-89.6780"},
            {"place-250-market", "250", "Market Street", "San Francisco", "CA", "94105", "37.7925", "-122.3975"},
            {"place-1200-elm", "1200", "Elm Avenue", "Austin", "TX", "78701", "30.2700", "-97.7430"},
            {"place-900-mainland", "900", "Mainland Road", "Tampa", "FL", "33602", "27.9500", "-82.4580"},
    };

    private PlaceTable() {}
}

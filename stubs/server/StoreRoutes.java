// Stand-in backend routes of the Store tab (store locator), for StubBackend: a list of stores with
// coordinates; GET store/v1/storesByCoordinates answers those within the radius, nearest first,
// with their distances (miles) computed; GET store/v1/stores/{number} answers one store. Phone numbers are the raw 10 digits that the details screen formats.
package stubs.server;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Answers the store locator from a Stores list kept in backend state. The coordinates route
 * filters copies of each store by haversine distance and sorts them nearest first. The number
 * route returns the stored map itself.
 */
public final class StoreRoutes {
    /** The stores the server holds; tests add or change them. */
    public static final class Stores {
        public final List<Map<String, Object>> stores = new CopyOnWriteArrayList<>();

        public Stores() {
            add("1001", "Lakeside Plaza", "100 Lake St", "Springfield", "IL", "62701", 39.7990, -89.6440, "2175550101");
            add("1002", "Northgate Mall", "2500 N Grand Ave", "Springfield", "IL", "62702", 39.8300, -89.6500, "2175550102");
            add("1003", "Decatur Crossing", "300 Main St", "Decatur", "IL", "62521", 39.8403, -88.9548, "2175550103");
            add("2001", "Union Square", "1 Market St", "San Francisco", "CA", "94105", 37.7936, -122.3950, "4155550201");
        }

        public Map<String, Object> add(String number, String name, String address, String city, String state,
                                       String zip, double latitude, double longitude, String phone) {
            Map<String, Object> store = new LinkedHashMap<>();
            store.put("Number", number);
            store.put("Name", name);
            store.put("Address1", address);
            store.put("Address2", "");
            store.put("City", city);
            store.put("State", state);
            store.put("Zip", zip);
            store.put("Country", "US");
            store.put("IntersectionStreet", "");
            store.put("StoreItems", new ArrayList<>());
            store.put("Latitude", String.valueOf(latitude));
            store.put("Longitude", String.valueOf(longitude));
            store.put("NValue", number);
            store.put("IsPermanentlyClosed", false);
            store.put("PhoneNumbers", List.of(Map.of("Name", "Main", "Value", phone)));
            // Every store gets the same fixed hours and curbside hours, whatever is passed to add.
            store.put("StoreHours", List.of(Map.of("StartDay", "Mon", "EndDay", "Sun", "Hours", "10:00 AM - 9:00 PM")));
            List<Map<String, Object>> byDay = new ArrayList<>();
            String[] days = {"Sun", "Mon", "Tue", "Wed", "Thu", "Fri", "Sat"};
            for (int i = 0; i < days.length; i++) {
                byDay.add(Map.of("DayInt", i, "Day", days[i], "OpenTime", "10:00 AM", "CloseTime", "09:00 PM"));
            }
            store.put("StoreHoursByDay", byDay);
            store.put("CurbSidePickupStoreHours", List.of(Map.of("StartDay", "Mon", "EndDay", "Sun", "Hours", "11:00 AM - 7:00 PM")));
            stores.add(store);
            return store;
        }
    }

    private StoreRoutes() {}

    public static void install(StubBackend backend) {
        Stores held = backend.state(Stores.class);
        backend.route("GET", "/store/v1/storesByCoordinates", request -> {
            double latitude, longitude, radius;
            try {
                latitude = Double.parseDouble(request.query("latitude"));
                longitude = Double.parseDouble(request.query("longitude"));
                radius = request.query("radius") == null ? 100 : Double.parseDouble(request.query("radius"));
            } catch (RuntimeException e) {
                return StubBackend.Response.json(400, Map.of("Message", "latitude and longitude are required"));
            }
            List<Map<String, Object>> found = new ArrayList<>();
            for (Map<String, Object> store : held.stores) {
                double miles = miles(latitude, longitude, Double.parseDouble((String) store.get("Latitude")),
                        Double.parseDouble((String) store.get("Longitude")));
                if (miles > radius) continue;
                Map<String, Object> row = new LinkedHashMap<>(store);
                row.put("MilesAway", Math.round(miles * 10) / 10.0);
                found.add(row);
            }
            found.sort(Comparator.comparingDouble(row -> (Double) row.get("MilesAway")));
            Map<String, Object> body = new LinkedHashMap<>();
            body.put("Count", found.size());
            body.put("Stores", found);
            return StubBackend.Response.json(body);
        });
        backend.route("GET", "/store/v1/stores/{number}", request -> {
            for (Map<String, Object> store : held.stores) {
                if (store.get("Number").equals(request.param("number"))) return StubBackend.Response.json(store);
            }
            return StubBackend.Response.json(404, Map.of("Message", "no store " + request.param("number")));
        });
    }

    /** Great-circle distance in miles (haversine). */
    static double miles(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1), dLon = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 3958.8 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }
}

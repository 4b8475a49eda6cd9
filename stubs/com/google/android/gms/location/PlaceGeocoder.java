// Stand-in for the device's geocoding service behind android.location.Geocoder (no such service runs
// in this host, so a lookup waited about 60 s for nothing): the host takes this class as Geocoder's
// shadow (src/test/resources/robolectric.properties). getFromLocationName places a ZIP code, a city
// ("Decatur" or "Decatur, IL") or a street address of stubs/server/PlaceTable, the stub's store
// areas; a name it does not know gets an empty list.
package com.google.android.gms.location;

import android.location.Address;
import android.location.Geocoder;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import stubs.server.PlaceTable;

@Implements(Geocoder.class)
public class PlaceGeocoder {
    @Implementation
    protected List<Address> getFromLocationName(String locationName, int maxResults) {
        String name = locationName.trim().toLowerCase(Locale.US);
        List<Address> found = new ArrayList<>();
        for (String[] place : PlaceTable.PLACES) {
            String street = (place[1] + " " + place[2]).trim().toLowerCase(Locale.US);
            String city = place[3].toLowerCase(Locale.US);
            boolean match = name.equals(place[5]) || name.equals(city) || name.equals(city + ", " + place[4].toLowerCase(Locale.US))
                    || (!street.isEmpty() && name.startsWith(street));
            if (!match || found.size() >= maxResults) continue;
            Address address = new Address(Locale.US);
            address.setLatitude(Double.parseDouble(place[6]));
            address.setLongitude(Double.parseDouble(place[7]));
            found.add(address);
        }
        return found;
    }
}

// Stand-in for the Google Places SDK place (id and address components).
package com.google.android.libraries.places.api.model;

import java.util.List;

public final class Place {
    /**
     * Only three fields here; the real Place.Field has many more.
     */
    public enum Field { ID, LOCATION, ADDRESS_COMPONENTS }

    private final String id;
    private final AddressComponents addressComponents;

    public Place(String id, List<AddressComponent> components) {
        this.id = id;
        this.addressComponents = new AddressComponents(components);
    }

    public String getId() {
        return id;
    }

    public AddressComponents getAddressComponents() {
        return addressComponents;
    }
}

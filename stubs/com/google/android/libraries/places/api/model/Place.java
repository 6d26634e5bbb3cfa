// Stand-in for the Places SDK's Place: a place read from an Android Geocoder Address (which has no
// place id and no attributions).
package com.google.android.libraries.places.api.model;

import android.location.Address;

import com.google.android.gms.maps.model.LatLng;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public final class Place implements Serializable {
    public enum Field { ID, NAME, ADDRESS, LAT_LNG }

    private final String name;
    private final String address;
    private final LatLng latLng;

    public Place(Address source) {
        List<String> lines = new ArrayList<>();
        for (int i = 0; i <= source.getMaxAddressLineIndex(); i++) {
            lines.add(source.getAddressLine(i));
        }
        address = String.join(", ", lines);
        name = source.getFeatureName() != null ? source.getFeatureName() : address;
        latLng = source.hasLatitude() && source.hasLongitude() ? new LatLng(source.getLatitude(), source.getLongitude()) : null;
    }

    /**
     * Always null, even when ID is asked for; the SDK gives the place id once that field is
     * requested.
     */
    public String getId() {
        return null;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public LatLng getLatLng() {
        return latLng;
    }

    public List<String> getAttributions() {
        return null;
    }
}

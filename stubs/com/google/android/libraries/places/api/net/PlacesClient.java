// Stand-in for the Places SDK's PlacesClient (no places service): the current places are the
// Geocoder's addresses around the device's last location, likelier the nearer they are.
package com.google.android.libraries.places.api.net;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.api.model.PlaceLikelihood;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class PlacesClient {
    private final Context context;

    public PlacesClient(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * Checks no location permission, unlike the SDK, which throws SecurityException without it.
     */
    public Task<FindCurrentPlaceResponse> findCurrentPlace(FindCurrentPlaceRequest request) {
        TaskCompletionSource<FindCurrentPlaceResponse> source = new TaskCompletionSource<>();
        // The last known fix, however old, stands for the current position.
        Location here = LocationServices.getFusedLocationProviderClient(context).getLastLocation().getResult();
        if (here == null) {
            source.setException(new ApiException(new Status(CommonStatusCodes.ERROR, "No device location")));
            return source.getTask();
        }
        new Thread(() -> {
            try {
                List<Address> addresses = new Geocoder(context).getFromLocation(here.getLatitude(), here.getLongitude(), 10);
                List<Place> places = new ArrayList<>();
                List<Double> weights = new ArrayList<>();
                double total = 0;
                for (Address address : addresses == null ? new ArrayList<Address>() : addresses) {
                    float[] metres = new float[1];
                    if (address.hasLatitude() && address.hasLongitude()) {
                        Location.distanceBetween(here.getLatitude(), here.getLongitude(), address.getLatitude(), address.getLongitude(), metres);
                    }
                    places.add(new Place(address));
                    // Weight 1 at 0 m and 0.5 at 100 m; an address without coordinates keeps 0 m
                    // and so weighs most.
                    weights.add(1 / (1 + metres[0] / 100.0));
                    total += weights.get(weights.size() - 1);
                }
                List<PlaceLikelihood> likelihoods = new ArrayList<>();
                for (int i = 0; i < places.size(); i++) {
                    likelihoods.add(new PlaceLikelihood(places.get(i), weights.get(i) / total));
                }
                likelihoods.sort((a, b) -> Double.compare(b.getLikelihood(), a.getLikelihood()));
                source.setResult(new FindCurrentPlaceResponse(likelihoods));
            } catch (IOException e) {
                source.setException(new ApiException(new Status(CommonStatusCodes.NETWORK_ERROR, e.getMessage())));
            }
        }).start();
        return source.getTask();
    }
}

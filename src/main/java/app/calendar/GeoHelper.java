/*
 * Provides location helpers for an event screen: reverse geocoding on a background thread, a map
 * bitmap loaded through MapBitmapLoader, a static map image URL, and forward geocoding of an
 * address string. LocationCallback is shared by the two asynchronous helpers, which report an
 * address and a bitmap through it. loadAddressAsync is static and takes its own Context, while
 * geocodeAddress uses the Context held by the instance.
 */
package app.calendar;

import android.content.Context;
import android.graphics.Bitmap;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import app.image.MapBitmapLoader;
import app.util.AppUtils;

import com.google.android.gms.maps.model.LatLng;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

public class GeoHelper {


    Context context;


    public GeoHelper(Context context) {
        this.context = context;
    }

    /**
     * Runs the lookup on a new thread. callback.onAddressLoaded is therefore called on that worker
     * thread, and only when an address is found. The Handler always gets one message, which is
     * delivered on the Handler's thread.
     */
    public static void loadAddressAsync(double latitude, double longitude, Context context, Handler handler, LocationCallback callback) {
        Thread thread = new Thread() {
            @Override
            public void run() {

                Geocoder geocoder = new Geocoder(context, Locale.getDefault());
                String locationAddress = null;
                try {
                    // Only the first match is requested.
                    List<Address> addressList = geocoder.getFromLocation(latitude, longitude, 1);
                    if (addressList != null && addressList.size() > 0) {
                        Address address = addressList.get(0);
                        StringBuilder locationAddressBuilder = new StringBuilder();
                        if (address.getAddressLine(0) != null) {
                            locationAddress = address.getAddressLine(0);
                        } else {
                            for (int i = 0; i < address.getMaxAddressLineIndex(); i++) {
                                locationAddressBuilder.append(address.getAddressLine(i));
                            }
                            locationAddressBuilder.append(address.getLocality()).append("\n");

                            locationAddressBuilder.append(address.getCountryName());
                            locationAddress = locationAddressBuilder.toString();
                        }

                        callback.onAddressLoaded(locationAddress);

                    }


                } catch (IOException e) {
                    Log.e("Location Address Loader", "Unable connect to Geocoder", e);
                } finally {
                    // This block runs after success and after any exception, so the handler is
                    // always notified. what is 1 in both cases, so the handler can tell failure
                    // only from the fallback text under "address".
                    Message message = Message.obtain();
                    message.setTarget(handler);
                    message.what = 1;
                    if (locationAddress != null) {
                        Bundle bundle = new Bundle();
                        bundle.putString("address", locationAddress);
                        message.setData(bundle);
                        message.sendToTarget();
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putString("address", " Unable to get address for this location.");
                        message.setData(bundle);
                        message.sendToTarget();
                    }
                }
            }
        };
        thread.start();
    }

    /**
     * A null loader means the callback is never called. A null bitmap is not forwarded either.
     */
    public void loadBitmap(MapBitmapLoader imageLoader, LocationCallback callback) {
        if (imageLoader != null) {
            imageLoader.load(new MapBitmapLoader.BitmapListener() {
                @Override
                public void onBitmapReady(Bitmap bitmap) {
                    synchronized (this) {
                        notify();
                    }


                    if (bitmap != null) {
                        callback.onBitmapLoaded(bitmap);
                    }
                }


            });
        }
    }

    public String buildStaticMapUrl(double latitude, double longitude) {
        // Latitude and longitude are concatenated with Double.toString, so 12.5 and 77.0 give
        // center=12.5,77.0. The request asks for a 200 by 200 pixel image at zoom 15.
        return "https://maps.google.com/maps/api/staticmap?center=" + latitude + "," + longitude + "&zoom=15&size=200x200&sensor=false&key=" + AppUtils.mapsApiKey;

    }

    /**
     * Asks for up to five matches but uses only the first. Returns null when there are no matches
     * or when the lookup throws IOException.
     */
    public LatLng geocodeAddress(String addressDescription) {
        Geocoder geocoder = new Geocoder(this.context);
        LatLng coordinates = null;

        try {
            List<Address> results = geocoder.getFromLocationName(addressDescription, 5);

            // return null when no results were found
            if (results == null || results.isEmpty()) return null;

            Address location = results.get(0);
            coordinates = new LatLng(location.getLatitude(), location.getLongitude());
        } catch (IOException ex) {
            ex.printStackTrace();
        }

        return coordinates;
    }

    public interface LocationCallback {
        public void onBitmapLoaded(Bitmap bitmap);

        public void onAddressLoaded(String address);

    }
}

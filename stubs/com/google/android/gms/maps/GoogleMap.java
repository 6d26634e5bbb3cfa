// Stand-in for the Maps SDK's GoogleMap (no renderer): keeps its markers, camera, settings and
// listeners, turns a tap on its view into a map click, and snapshots a blank bitmap.
package com.google.android.gms.maps;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

import app.image.MapBitmapLoader;

public final class GoogleMap implements MapBitmapLoader {
    private final List<Marker> markers = new ArrayList<>();
    private final UiSettings uiSettings = new UiSettings();
    private LatLng cameraTarget = new LatLng(0, 0);
    private float zoom = 2;
    private boolean myLocationEnabled;
    private OnMyLocationButtonClickListener myLocationButtonListener;
    private OnMapClickListener mapClickListener;
    View view;

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(markers, options);
        markers.add(marker);
        return marker;
    }

    public void moveCamera(CameraUpdate update) {
        cameraTarget = update.target;
        if (update.zoom != null) {
            zoom = update.zoom;
        }
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        mapClickListener = listener;
    }

    public void setOnMyLocationButtonClickListener(OnMyLocationButtonClickListener listener) {
        myLocationButtonListener = listener;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public boolean isMyLocationEnabled() {
        return myLocationEnabled;
    }

    /**
     * Only stores the flag, unlike the SDK, which throws SecurityException without a location
     * permission.
     */
    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
    }

    /** snapshot: the map draws nothing, so the picture is blank. */
    @Override
    public void load(BitmapListener listener) {
        boolean laidOut = view != null && view.getWidth() > 0 && view.getHeight() > 0;
        Bitmap bitmap = Bitmap.createBitmap(laidOut ? view.getWidth() : 200, laidOut ? view.getHeight() : 200, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.LTGRAY);
        listener.onBitmapReady(bitmap);
    }

    /** A tap at (x, y) on the map's view, projected (Web Mercator) around the camera target. */
    void click(float x, float y) {
        if (mapClickListener == null) {
            return;
        }
        double world = 256 * Math.pow(2, zoom);
        double sinLat = Math.sin(Math.toRadians(cameraTarget.latitude));
        double px = (cameraTarget.longitude + 180) / 360 * world + x - view.getWidth() / 2.0;
        double py = (0.5 - Math.log((1 + sinLat) / (1 - sinLat)) / (4 * Math.PI)) * world + y - view.getHeight() / 2.0;
        double lat = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * py / world))));
        mapClickListener.onMapClick(new LatLng(lat, px / world * 360 - 180));
    }

    public interface OnMyLocationButtonClickListener {
        boolean onMyLocationButtonClick();
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);
    }
}

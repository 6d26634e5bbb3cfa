// The Maps SDK's map snapshot under the name GeoHelper uses: GoogleMap is one, and load() is its
// snapshot(SnapshotReadyCallback).
package app.image;

import android.graphics.Bitmap;

public interface MapBitmapLoader {
    void load(BitmapListener listener);

    interface BitmapListener {
        void onBitmapReady(Bitmap bitmap);
    }
}

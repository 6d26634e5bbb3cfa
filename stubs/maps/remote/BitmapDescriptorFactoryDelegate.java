package maps.remote;

import android.os.IInterface;

// Stand-in for the maps SDK's IBitmapDescriptorFactoryDelegate binder interface; the project calls
// none of its methods.
public interface BitmapDescriptorFactoryDelegate extends IInterface {
}

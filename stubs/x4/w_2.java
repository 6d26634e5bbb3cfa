package x4;

import android.os.IInterface;

// Stand-in for Play services' location callback binder interface; only asBinder is called.
public interface w_2 extends IInterface {
}

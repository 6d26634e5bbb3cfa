package x4;

import android.os.IInterface;

// Stand-in for Play services' location listener binder interface; only asBinder is called.
public interface t_2 extends IInterface {
}

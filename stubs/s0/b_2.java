// Room's DBUtil under the name the code uses; hands on to androidx.room.
package s0;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.util.DBUtil;

import q0.k0_2;
import q0.n0_2;

public final class b_2 {
    public static Cursor b(k0_2 database, n0_2 query, boolean maybeCopy, CancellationSignal signal) {
        return DBUtil.query(database, query.query, maybeCopy, signal);
    }
}

// Room's CursorUtil under the name the code uses; hands on to androidx.room.
package s0;

import android.database.Cursor;

import androidx.room.util.CursorUtil;

public final class a_2 {
    public static int e(Cursor cursor, String column) {
        return CursorUtil.getColumnIndexOrThrow(cursor, column);
    }
}

// Room's RoomSQLiteQuery under the name the code uses; hands on to androidx.room.
package q0;

import androidx.room.RoomSQLiteQuery;

public final class n0_2 {
    public final RoomSQLiteQuery query;

    private n0_2(RoomSQLiteQuery query) {
        this.query = query;
    }

    public static n0_2 m(String sql, int argCount) {
        return new n0_2(RoomSQLiteQuery.acquire(sql, argCount));
    }

    public void o0(int index) {
        query.bindNull(index);
    }

    public void v(int index, String value) {
        query.bindString(index, value);
    }

    public void V() {
        query.release();
    }
}

/*
 * Implements HomeDashboardDao with no members: the constructor ignores its RoomDatabase and the
 * required-converter list is always empty.
 */
package dao;

import java.util.Collections;
import java.util.List;

import androidx.room.RoomDatabase;

public final class HomeDashboardDao_Impl implements HomeDashboardDao {
    public HomeDashboardDao_Impl(RoomDatabase __db) {
    }

    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}

/*
 * Implements OrganizedDao with no members: the constructor ignores its RoomDatabase and the
 * required-converter list is always empty.
 */
package dao;

import java.util.Collections;
import java.util.List;

import androidx.room.RoomDatabase;

public final class OrganizedDao_Impl implements OrganizedDao {
    public OrganizedDao_Impl(RoomDatabase __db) {
    }

    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}

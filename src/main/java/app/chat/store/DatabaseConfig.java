/*
 * Holds no state; getRequiredConverters returns an empty list, so no type converters are declared.
 */
package app.chat.store;

import java.util.Collections;
import java.util.List;

public final class DatabaseConfig implements RecentlyUploadedDao {
    public DatabaseConfig() {
    }

    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}

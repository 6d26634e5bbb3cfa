// Room's Room and its database builder under the names the code uses; hands on to androidx.room.
package q0;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.migration.Migration;

public final class j0_2 {
    public static <T extends RoomDatabase> Builder<T> a(Context context, Class<T> type, String name) {
        return new Builder<>(Room.databaseBuilder(context, type, name));
    }

    public static final class Builder<T extends RoomDatabase> {
        private final RoomDatabase.Builder<T> builder;

        Builder(RoomDatabase.Builder<T> builder) {
            this.builder = builder;
        }

        public Builder<T> b(Migration... migrations) {
            builder.addMigrations(migrations);
            return this;
        }

        public T d() {
            return builder.build();
        }
    }
}

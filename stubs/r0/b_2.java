// Room's Migration under the name the code uses; hands on to androidx.room.
package r0;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import u0.j_2;

public abstract class b_2 extends Migration {
    public b_2(int startVersion, int endVersion) {
        super(startVersion, endVersion);
    }

    public abstract void a(j_2 database);

    @Override
    public void migrate(SupportSQLiteDatabase database) {
        a(new j_2(database));
    }
}

// androidx.sqlite's SupportSQLiteDatabase under the name the code uses; hands on to it.
package u0;

import androidx.sqlite.db.SupportSQLiteDatabase;

public final class j_2 {
    private final SupportSQLiteDatabase database;

    public j_2(SupportSQLiteDatabase database) {
        this.database = database;
    }

    public void u(String sql) {
        database.execSQL(sql);
    }
}

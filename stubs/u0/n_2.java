// androidx.sqlite's SupportSQLiteStatement under the name the code uses; hands on to it.
package u0;

import androidx.sqlite.db.SupportSQLiteStatement;

public final class n_2 {
    public final SupportSQLiteStatement statement;

    public n_2(SupportSQLiteStatement statement) {
        this.statement = statement;
    }

    public void P(int index, long value) {
        statement.bindLong(index, value);
    }

    public void o0(int index) {
        statement.bindNull(index);
    }

    public void v(int index, String value) {
        statement.bindString(index, value);
    }

    public int x() {
        return statement.executeUpdateDelete();
    }
}

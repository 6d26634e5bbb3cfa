// Room's EntityDeletionOrUpdateAdapter under the name the code uses; hands on to androidx.room.
// The DAOs give these adapters their SQL only and never run them, so nothing is bound.
package q0;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

public abstract class h_2<T> extends EntityDeletionOrUpdateAdapter<T> {
    public h_2(k0_2 database) {
        super(database);
    }

    public abstract String e();

    @Override
    protected String createQuery() {
        return e();
    }

    @Override
    protected void bind(SupportSQLiteStatement statement, T entity) {
    }
}

// Room's EntityInsertionAdapter under the name the code uses; hands on to androidx.room.
package q0;

import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import u0.n_2;

public abstract class i_2<T> extends EntityInsertionAdapter<T> {
    public i_2(k0_2 database) {
        super(database);
    }

    public abstract String e();

    public abstract void i(n_2 statement, T entity);

    @Override
    protected String createQuery() {
        return e();
    }

    @Override
    protected void bind(SupportSQLiteStatement statement, T entity) {
        i(new n_2(statement), entity);
    }

    public void j(T entity) {
        insert(entity);
    }
}

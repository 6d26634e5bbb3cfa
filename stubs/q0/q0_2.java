// Room's SharedSQLiteStatement under the name the code uses; hands on to androidx.room.
package q0;

import androidx.room.SharedSQLiteStatement;

import u0.n_2;

public abstract class q0_2 extends SharedSQLiteStatement {
    public q0_2(k0_2 database) {
        super(database);
    }

    public abstract String e();

    @Override
    protected String createQuery() {
        return e();
    }

    public n_2 b() {
        return new n_2(acquire());
    }

    public void h(n_2 statement) {
        release(statement.statement);
    }
}

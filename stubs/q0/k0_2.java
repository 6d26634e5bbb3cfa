// Room's RoomDatabase under the name the code uses, with its transaction calls; hands on to androidx.room.
package q0;

import androidx.room.RoomDatabase;

public abstract class k0_2 extends RoomDatabase {
    public void d() {
        assertNotSuspendingTransaction();
    }

    public void e() {
        beginTransaction();
    }

    public void A() {
        setTransactionSuccessful();
    }

    public void i() {
        endTransaction();
    }
}

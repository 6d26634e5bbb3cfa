/*
 * Binder interface for the Dynamic Links service, declaring no calls beyond asBinder from
 * IInterface. Stub.asInterface turns a binder from DynamicLinksClient into this type.
 */
package firebase.dynamiclinks;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public interface IDynamicLinksService extends IInterface {

    abstract class Stub extends Binder implements IDynamicLinksService {
        public Stub() {
            attachInterface(this, "com.google.firebase.dynamiclinks.internal.IDynamicLinksService");
        }

        public static IDynamicLinksService asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            } else {
                IInterface localInterface = binder.queryLocalInterface("com.google.firebase.dynamiclinks.internal.IDynamicLinksService");
                // A binder in the same process returns its registered local object; otherwise a
                // Proxy holds the remote binder.
                return localInterface instanceof IDynamicLinksService ? (IDynamicLinksService) localInterface : new Proxy(binder);
            }
        }

        private static class Proxy implements IDynamicLinksService {
            private IBinder binder;

            Proxy(IBinder binder) {
                this.binder = binder;
            }

            public IBinder asBinder() {
                return this.binder;
            }
        }
    }
}

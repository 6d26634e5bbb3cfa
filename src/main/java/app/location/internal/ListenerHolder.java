/*
 * Interface for holding an IInterface listener, with getHolder and release.
 */
package app.location.internal;

import android.os.IInterface;

public interface ListenerHolder<L extends IInterface> {
    void release();

    L getHolder();
}

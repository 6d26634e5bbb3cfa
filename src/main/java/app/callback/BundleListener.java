/*
 * Callback that receives a named event together with its Bundle.
 */
package app.callback;

import android.os.Bundle;

public interface BundleListener {
    void onEvent(String name, Bundle bundle);
}

// Stand-in for the Maps SDK's UiSettings: keeps the two toggles the caller sets, as a() and b()
// (which of the real setters they stand for can't be told from the call).
package com.google.android.gms.maps;

public final class UiSettings {
    private boolean first;
    private boolean second;

    public void a(boolean enabled) {
        first = enabled;
    }

    public void b(boolean enabled) {
        second = enabled;
    }
}

/*
 * Tests the marker AIDL pair. Calls on MarkerProxy go over the binder to a local MarkerStub
 * subclass and come back, and asInterface returns a local stub unwrapped. A marker binder
 * requested as a bitmap-descriptor factory comes back wrapped in a BitmapDescriptorFactoryProxy.
 */
package maps.remote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MarkerBinderTest {
    // the maps service's side of a marker: only the three marker calls
    private static final class Marker extends MarkerStub {
        final int zIndex;
        boolean removed;

        Marker(int zIndex) {
            this.zIndex = zIndex;
        }

        @Override
        public boolean isSameMarker(MarkerDelegate other) {
            // This is the same marker only when the other side's binder is this very stub.
            return other != null && other.asBinder() == this;
        }

        @Override
        public void remove() {
            removed = true;
        }

        @Override
        public int getZIndex() {
            return zIndex;
        }
    }

    @Test
    public void proxyAndStubExchangeCallsOverABinder() throws Exception {
        Marker marker = new Marker(7);
        assertSame(marker, MarkerStub.asInterface(marker));
        // A proxy over the stub's binder, so each call below goes through a binder transaction.
        MarkerDelegate proxy = new MarkerProxy(marker);

        assertEquals(7, proxy.getZIndex());
        // The marker is passed as its own binder, while a different marker's binder fails the
        // identity check.
        assertTrue(proxy.isSameMarker(marker));
        assertFalse(proxy.isSameMarker(new Marker(1)));
        proxy.remove();
        assertTrue(marker.removed);
        assertTrue(BitmapDescriptorFactoryStub.asInterface(marker) instanceof BitmapDescriptorFactoryProxy);
    }
}

/*
 * Checks that a place chosen in the picker travels back into the majlis form and into the
 * published entry. The test first seeds a GPS last-known location and opens the picker from the
 * form. It then waits for the nearby list that the Places geocoder shadow fills, and taps the map
 * north of the device to move the chosen address. Finally it confirms the address through the send
 * dialog, creates the majlis, and reads the stored entry and its map image back.
 */
package app.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.firebase.storage.FirebaseStorage;
import com.pellania.eKithab.MainActivity;
import com.pellania.eKithab.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/** J17: the form's place button, the map, the nearby list and the send menu back to the form. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PlacePickerTest.Places.class)
public class PlacePickerTest extends MajlisTestBase {

    /** The geocoder knows, at any point, its street and a mosque 100 m north. */
    @Implements(Geocoder.class)
    public static class Places {
        /**
         * Reverse geocoding returns at most two results: first the street formatted from the
         * queried point to four decimals, then a named mosque 0.001 degrees of latitude further
         * north. max trims the list, so max 1 gives only the street row.
         */
        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int max) {
            return Arrays.asList(address(null, String.format(Locale.US, "%.4f,%.4f Temple Road", latitude, longitude), latitude, longitude),
                    address("Grand Mosque (100% Waqf)", "1 Mosque Lane, Kandy", latitude + 0.001, longitude)).subList(0, Math.min(max, 2));
        }

        /**
         * Builds a US-locale Address with a single address line, so the feature name may be null,
         * as it is for the street row.
         */
        private static Address address(String name, String line, double latitude, double longitude) {
            Address address = new Address(Locale.US);
            address.setFeatureName(name);
            address.setAddressLine(0, line);
            address.setLatitude(latitude);
            address.setLongitude(longitude);
            return address;
        }
    }

    /**
     * Sends a down and then an up at the same point with the same timestamps, which makes a tap
     * with no movement.
     */
    static void tapMap(View map, float x, float y) {
        long now = SystemClock.uptimeMillis();
        map.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        map.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void placeTappedOnTheMapReachesTheFormAndThePublishedMajlis() {
        // The shadow location manager needs the GPS provider enabled and a last-known fix before
        // the picker opens, because the picker's first address is derived from that fix.
        LocationManager locations = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(7.2906);
        here.setLongitude(80.6337);
        here.setTime(System.currentTimeMillis());
        shadowOf(locations).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);

        MainActivity alice = signedIn("alice@example.com");
        drawer(alice, R.id.nav_create_majlis);
        View form = fillForm(alice, "Burda Majlis", "Gents");
        tap(form.findViewById(R.id.get_maj_loc_but));
        PlacePickerFragment picker = (PlacePickerFragment) alice.getSupportFragmentManager().findFragmentById(R.id.frameLayout);
        ListView nearby = alice.findViewById(R.id.listPlaces);
        // The nearby list fills asynchronously. Its two rows match the geocoder's two results for
        // the device's point, street first.
        waitFor(() -> nearby.getCount() == 2);
        // 7.2906 and 80.6337 formatted with %.4f give 7.2906,80.6337, so both the street row and
        // the picker's initial address come straight from the seeded fix.
        assertEquals(Arrays.asList("7.2906,80.6337 Temple Road", "Grand Mosque (100% Waqf)"),
                Arrays.asList(nearby.getItemAtPosition(0), nearby.getItemAtPosition(1)));
        assertEquals("7.2906,80.6337 Temple Road", picker.getAddress());

        View map = alice.findViewById(R.id.map);
        // y = 0 is the top edge of the map view, above its centre, so the new point lies north
        // with the same longitude. The regex below accepts any 7.29xx latitude.
        tapMap(map, map.getWidth() / 2f, 0); // north of the device's place
        // Waits until the tap's reverse geocode has replaced the first address.
        waitFor(() -> !picker.getAddress().startsWith("7.2906,80.6337"));
        String address = picker.getAddress();
        assertTrue(address, address.matches("7\\.29\\d\\d,80\\.6337 Temple Road"));

        // The send menu shows the chosen address in a confirm dialog. Accepting it returns to the
        // form, which then shows the location view.
        menu(alice, R.id.action_send_button);
        AlertDialog shown = (AlertDialog) dialog();
        assertEquals(address, ((TextView) shown.findViewById(android.R.id.message)).getText().toString());
        tap(shown.getButton(AlertDialog.BUTTON_POSITIVE));
        assertTrue(form.isShown());
        assertTrue(form.findViewById(R.id.get_maj_loc_view).isShown());

        // Creating the majlis stores the address as locationUri and a PNG under Location/ named by
        // the event id. entries() is read as holding this single event.
        tap(form.findViewById(R.id.create_button));
        Map<String, Object> event = entries().values().iterator().next();
        assertEquals(address, event.get("locationUri"));
        assertTrue(FirebaseStorage.getInstance().getReference().child("Location/" + event.get("eventId") + ".png").getMetadata().isSuccessful());
    }
}

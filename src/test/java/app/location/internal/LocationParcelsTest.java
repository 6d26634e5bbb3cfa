/*
 * Checks that a FusedLocationRequest written to a Parcel and read back through its CREATOR writes
 * the same fields again. Two helpers read SafeParcel output field by field into maps keyed by
 * field id. The outer helper hands field 2 to the inner one for the nested
 * LocationSettingsRequest. This lets the test compare whole maps first and then check each value.
 */
package app.location.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;

import com.google.android.gms.common.internal.ClientIdentity;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.location.LocationRequest;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LocationParcelsTest {
    /**
     * Writes the object and rewinds the parcel to position 0 so it can be read from the start.
     */
    private static Parcel write(android.os.Parcelable value) {
        Parcel parcel = Parcel.obtain();
        value.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        return parcel;
    }

    // the fields that a FusedLocationRequest wrote, by id (a settings request as its own fields)
    private static Map<Integer, Object> fields(Parcel parcel) {
        Map<Integer, Object> fields = new HashMap<>();
        // validateObjectHeader returns the end position of the object, and the loop reads fields
        // until it reaches it.
        int end = SafeParcelReader.validateObjectHeader(parcel);
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            int id = SafeParcelReader.getFieldId(header);
            if (id == 1) {
                fields.put(id, SafeParcelReader.readInt(parcel, header));
            } else if (id == 2) {
                // Field 2 is read as a LocationSettingsRequest, written again to a fresh parcel
                // and decoded into its own map, so nested settings compare by value.
                fields.put(id, settingsFields(write(SafeParcelReader.createParcelable(parcel, header, LocationSettingsRequest.CREATOR))));
            } else {
                // Every other id is read as a binder, so the map holds the same objects, which the
                // assertSame checks below rely on.
                fields.put(id, SafeParcelReader.readIBinder(parcel, header));
            }
        }
        return fields;
    }

    // the fields that a LocationSettingsRequest wrote, by id (each client as "uid package")
    private static Map<Integer, Object> settingsFields(Parcel parcel) {
        Map<Integer, Object> fields = new HashMap<>();
        int end = SafeParcelReader.validateObjectHeader(parcel);
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            int id = SafeParcelReader.getFieldId(header);
            if (id == 1) {
                // Only whether a LocationRequest is present is kept, so this entry compares as
                // true or false.
                fields.put(id, SafeParcelReader.createParcelable(parcel, header, LocationRequest.CREATOR) != null);
            } else if (id == 5) {
                List<String> clients = new ArrayList<>();
                for (ClientIdentity client : SafeParcelReader.createTypedList(parcel, header, ClientIdentity.CREATOR)) {
                    // Each client becomes its uid and package joined by a space, for example 1000
                    // followed by the package name.
                    clients.add(client.uid + " " + client.packageName);
                }
                fields.put(id, clients);
            } else if (id == 6 || id == 10) {
                fields.put(id, SafeParcelReader.createString(parcel, header));
            } else {
                // In this test the remaining ids, 7, 8 and 9, hold the three booleans given to the
                // constructor.
                fields.put(id, SafeParcelReader.readBoolean(parcel, header));
            }
        }
        return fields;
    }

    @Test
    public void requestsComeBackEqualThroughTheirCreators() {
        x4.u_2 listener = new x4.u_2() {
        };
        IBinder locationCallback = new Binder();
        IBinder providerCallback = new Binder();
        LocationSettingsRequest settings = new LocationSettingsRequest(new LocationRequest(),
                Arrays.asList(new ClientIdentity(1000, "com.pellania.eKithab")), "tag", true, false, true, "module");
        FusedLocationRequest request = new FusedLocationRequest(1, settings, locationCallback, null, listener, providerCallback);

        // The copy is decoded from one write. Both objects are then written again and decoded, so
        // the comparison covers a full round trip.
        FusedLocationRequest copy = FusedLocationRequest.CREATOR.createFromParcel(write(request));

        Map<Integer, Object> written = fields(write(request));
        assertEquals(written, fields(write(copy)));
        Map<Integer, Object> settingsWritten = new HashMap<>();
        settingsWritten.put(1, true);
        settingsWritten.put(5, Arrays.asList("1000 com.pellania.eKithab"));
        settingsWritten.put(6, "tag");
        settingsWritten.put(7, true);
        settingsWritten.put(8, false);
        settingsWritten.put(9, true);
        settingsWritten.put(10, "module");
        // The settings constructor arguments map to id 1 and ids 5 to 10 in order: request
        // present, client list, tag, three booleans, and module.
        assertEquals(settingsWritten, written.get(2));
        assertEquals(1, written.get(1));
        assertSame(locationCallback, written.get(3));
        assertSame(listener, written.get(5));
        assertSame(providerCallback, written.get(6));
    }
}

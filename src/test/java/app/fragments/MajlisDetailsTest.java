/*
 * Checks the majlis details screen reached from an invitation row. It covers the fields shown, the
 * call, chat and location intents its buttons start, and the kithab list its menu shares. It also
 * covers the download offered on a recital row, and the edit and cancel offered only to the
 * creator. The first test drives two activities signed in as different users over the same
 * Realtime Database, so the creator's cancel is read back from the shared entries. The second test
 * recreates the activity to check that the details survive a configuration change.
 */
package app.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.storage.FirebaseStorage;
import com.pellania.eKithab.MainActivity;
import com.pellania.eKithab.R;
import com.pellania.eKithab.database.EventModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import app.callbacks.SelectionState;
import app.util.AppUtils;

/** J19: a row of the invitations opens the details; its buttons, shared kithabs and cancel. */
@RunWith(RobolectricTestRunner.class)
public class MajlisDetailsTest extends MajlisTestBase {

    /**
     * Returns the first recital row of the details: the first child of the kithab layout is a row,
     * and that row's first child is the input whose end icon offers the download.
     */
    static TextInputLayout kithabRow(MainActivity activity) {
        LinearLayout kithabs = activity.findViewById(R.id.select_kithab_layout);
        return (TextInputLayout) ((LinearLayout) kithabs.getChildAt(0)).getChildAt(0);
    }

    @Test
    public void detailsShowTheMajlisItsKithabsAndCancelForTheCreator() throws Exception {
        // A file holding only a PDF header is enough for the download to complete.
        File pdf = File.createTempFile("kithab", ".pdf");
        try (FileOutputStream out = new FileOutputStream(pdf)) { out.write("%PDF-1.4".getBytes()); }
        FirebaseStorage.getInstance().getReference().child("Kithab/Mawlid/Burda.pdf").putFile(Uri.fromFile(pdf));
        Uri url = FirebaseStorage.getInstance().getReference().child("Kithab/Mawlid/Burda.pdf").getDownloadUrl().getResult();
        // Only DownloadUri is written, at the category/name-without-extension path that library
        // records use, so the recital can resolve its URL.
        FirebaseDatabase.getInstance().getReference("Kithab/Burda/DownloadUri").setValue(url.toString());
        // Published a day ahead by another user with status new, so it appears in the viewer's
        // invitations.
        EventModel burda = publish("alice@example.com", "Burda Majlis", "Gents", AppUtils.STATUS_NEW, DAY);
        SelectionState kithab = new SelectionState();
        kithab.setSelectedName("Burda.pdf");
        kithab.setSelectedCategoryName("Kithab");
        kithab.setSelectedSectionName("Mawlid");
        // Adds one recital pointing at the uploaded file. The event is then written again so the
        // stored entry carries the recital and the location.
        burda.setRecitals(Collections.singletonList(kithab));
        burda.setLocationUri("1 Mosque Lane, Kandy");
        FirebaseDatabase.getInstance().getReference("Majlis Entries/" + burda.eventId).setValue(burda);

        MainActivity bob = signedIn("bob@example.com");
        drawer(bob, R.id.nav_maj_invitation);
        tap(MajlisInvitationTest.row(bob, 0));
        View details = bob.findViewById(R.id.rootContainer);
        assertEquals("Majlis Details", bob.getSupportActionBar().getTitle());
        // The icon shows the first three letters of the name, "Bur"; the address and type come
        // from publish.
        assertEquals(Arrays.asList("Bur", "Burda Majlis", burda.startDateAndTime, "Main Street", "Created By alice@example.com", "Gents"),
                Arrays.asList(text(details, R.id.majIconView), text(details, R.id.majlisName), text(details, R.id.majlisData),
                        text(details, R.id.majAddress), text(details, R.id.majlis_createdBy), text(details, R.id.maj_type)));
        // The viewer did not create the majlis, so the edit button is hidden.
        assertFalse(details.findViewById(R.id.editMajlis).isShown());
        tap(details.findViewById(R.id.callButton));
        assertEquals("tel:0771234567", shadowOf(bob).getNextStartedActivity().getDataString());
        tap(details.findViewById(R.id.whatsAppButton));
        assertEquals("https://wa.me/0771234567", shadowOf(bob).getNextStartedActivity().getDataString());
        tap(details.findViewById(R.id.locatinButton));
        // The geo URI encodes spaces and commas, so they are decoded back before comparing.
        assertEquals("geo:0,0?q=1 Mosque Lane, Kandy", shadowOf(bob).getNextStartedActivity().getData().toString().replace("%20", " ").replace("%2C", ","));
        menu(bob, R.id.open_majlis);
        // The menu's open action starts an activity carrying the recitals as a serializable list.
        List<SelectionState> shared = (List<SelectionState>) shadowOf(bob).getNextStartedActivity().getSerializableExtra("KithabMajlisList");
        assertEquals("Burda.pdf", shared.get(0).getSelectedName());

        assertTrue(kithabRow(bob).isEndIconVisible());
        kithabRow(bob).findViewById(com.google.android.material.R.id.text_input_end_icon).performClick();
        // Waits through up to 100 idle rounds for the toast that the finished download shows.
        waitFor(() -> "Downlad Finished".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(AppUtils.isFileDownloaded(bob, "Burda.pdf"));
        // Once the file is on the device, the download icon is hidden.
        assertFalse(kithabRow(bob).isEndIconVisible());

        // The creator opens the majlis from the requests tab, where edit is shown.
        MainActivity alice = signedIn("alice@example.com");
        drawer(alice, R.id.nav_maj_invitation);
        MajlisInvitationTest.tab(alice, R.id.bott_nav_request);
        tap(MajlisInvitationTest.row(alice, 0));
        assertTrue(alice.findViewById(R.id.editMajlis).isShown());
        menu(alice, R.id.action_delete_button);
        tap(dialog().findViewById(R.id.btn_cancel)); // declined: after edit and Back, cancel is still offered
        tap(alice.findViewById(R.id.editMajlis));
        // Going back from the edit form must leave the delete item on the toolbar.
        alice.onBackPressed();
        idle();
        assertTrue(((Toolbar) alice.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_delete_button).isVisible());
        menu(alice, R.id.action_delete_button);
        tap(dialog().findViewById(R.id.btn_ok));
        assertEquals("Majlis Event Cancelled Successfully", ShadowToast.getTextOfLatestToast());
        // Cancelling rewrites the same entry with the cancelled status instead of adding a new
        // one, so there is still one entry.
        assertEquals(AppUtils.statusCancelled, entries().get(burda.eventId).get("status"));
        assertEquals(0, ((Number) entries().get(burda.eventId).get("recordId")).intValue()); // no local row id
        assertEquals(1, entries().size());
        MajlisInvitationTest.tab(alice, R.id.bott_nav_request); // the local row is updated
        assertEquals("Cancelled", text(MajlisInvitationTest.row(alice, 0), R.id.majDate));
    }

    /** A short name shows whole in the icon; the details outlive a rotation. */
    @Test
    public void aShortNamedMajlisShowsAndItsDetailsOutliveARotation() {
        publish("alice@example.com", "Id", "Gents", AppUtils.STATUS_NEW, DAY);
        MainActivity bob = signedIn("bob@example.com");
        drawer(bob, R.id.nav_maj_invitation);
        tap(MajlisInvitationTest.row(bob, 0));
        assertEquals("Id", text(bob.findViewById(R.id.rootContainer), R.id.majIconView));
        // The shadow keeps the ActivityController that built the activity in a private field.
        // Calling recreate() on it destroys and rebuilds the activity as a configuration change
        // does.
        ActivityController<MainActivity> controller = ReflectionHelpers.getField(shadowOf(bob), "controller");
        controller.recreate();
        idle();
        // The rebuilt activity is taken from controller.get(), because the old reference is stale
        // after recreate.
        assertEquals("Id", text(controller.get().findViewById(R.id.rootContainer), R.id.majlisName));
    }
}

/*
 * Drives the create-majlis form end to end. Books are uploaded to Storage and the drawer refresh
 * pulls them in. The form's kithab picker is then opened, searched, filtered by section or
 * confirmed. Published events are read back through `entries()` and checked field by field. The
 * checks cover two users, validation errors, and a search or OK while the kithab list is still
 * loading.
 */
package app.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.AsyncTask;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.storage.FirebaseStorage;
import com.pellania.eKithab.MainActivity;
import com.pellania.eKithab.R;
import com.pellania.eKithab.main.CreateMajlisFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

/** J16: the drawer's create item, the form with its pickers and kithab list, and the publish. */
@RunWith(RobolectricTestRunner.class)
public class CreateMajlisTest extends MajlisTestBase {

    /** Alice opens the create form after a refresh over these books in Storage. */
    static MainActivity formOver(String... books) throws Exception {
        // One small file beginning with a PDF header is uploaded under each given
        // `category/section/file` path.
        File pdf = File.createTempFile("kithab", ".pdf");
        try (FileOutputStream out = new FileOutputStream(pdf)) { out.write("%PDF-1.4".getBytes()); }
        for (String book : books) FirebaseStorage.getInstance().getReference().child(book).putFile(Uri.fromFile(pdf));
        MainActivity alice = signedIn("alice@example.com");
        // The refresh reads the uploaded books into the app; waiting for its toast makes sure the
        // picker has them before the form opens.
        drawer(alice, R.id.nav_refresh);
        waitFor(() -> "Updated Successfully".equals(ShadowToast.getTextOfLatestToast()));
        drawer(alice, R.id.nav_create_majlis);
        return alice;
    }

    /** The kithab names the form's list shows. */
    static List<String> kithabs(MainActivity activity) {
        // Reads the rows laid out on screen, not the adapter's count, and takes each row's card
        // title, which shows the name without `.pdf`.
        RecyclerView list = activity.findViewById(R.id.add_kithab_recyclerView);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) names.add(text(list.getChildAt(i), R.id.cardTitle));
        return names;
    }

    @Test
    public void twoUsersPublishMajlisesFromTheForm() throws Exception {
        MainActivity alice = formOver("Kithab/Mawlid/Burda.pdf", "Kithab/Mawlid/Barzanji.pdf");
        assertEquals("Create Majlis", alice.getSupportActionBar().getTitle());
        View form = fillForm(alice, "Burda Majlis", "Gents");
        tap(form.findViewById(R.id.add_kithab_button));
        // Ticking one kithab puts the selection count in the action bar title.
        tapText(alice, "Burda");
        assertEquals("1 Selected", alice.getSupportActionBar().getTitle());
        menu(alice, R.id.action_select_ok_button);
        // The chosen kithab appears in the form as a `TextInputLayout` looked up by id 0.
        assertEquals("Burda.pdf", ((TextInputLayout) form.findViewById(0)).getEditText().getText().toString());
        tap(form.findViewById(R.id.add_kithab_button)); // again, and Home rather than OK: the choice stays shown
        // Leaving the picker by Home keeps the choice already confirmed with OK.
        menu(alice, android.R.id.home);
        assertEquals("Burda.pdf", ((TextInputLayout) form.findViewById(0)).getEditText().getText().toString());
        tap(form.findViewById(R.id.create_button));
        assertEquals("Majlis Event Created Successfully", ShadowToast.getTextOfLatestToast());
        // A successful publish replaces the form with the invitation screen.
        assertTrue(alice.getSupportFragmentManager().findFragmentById(R.id.frameLayout) instanceof MajlisInvitationFragment);
        alice.onBackPressed(); // to the form, whose view is rebuilt
        tap(alice.findViewById(R.id.add_kithab_button));
        // The rebuilt form's picker lists both uploaded books again.
        assertEquals(2, kithabs(alice).size());

        MainActivity bob = signedIn("bob@example.com");
        drawer(bob, R.id.nav_create_majlis);
        form = fillForm(bob, "Ladies Majlis", "Ladies");
        // For a `Ladies` majlis the contact number is hidden, and its stored value is an empty
        // string.
        assertFalse(form.findViewById(R.id.contact_no).isShown());
        tap(form.findViewById(R.id.create_button));

        Map<String, Map<String, Object>> byName = new HashMap<>();
        // Published events are keyed by name so each user's event can be checked; 2 means both
        // publishes were stored.
        for (Map<String, Object> event : entries().values()) byName.put((String) event.get("eventName"), event);
        assertEquals(2, byName.size());
        Map<String, Object> burda = byName.get("Burda Majlis");
        assertEquals("alice@example.com", burda.get("userId"));
        assertEquals("Gents", burda.get("eventType"));
        assertEquals("0771234567", burda.get("contactNo"));
        assertEquals("Created", burda.get("status"));
        // The stored start value ends with the time 19:30 after a space.
        assertTrue(((String) burda.get("startDateAndTime")).endsWith(" 19:30"));
        // Each recital is stored as a map with the kithab's file name and its section name.
        Map<String, Object> recital = ((List<Map<String, Object>>) burda.get("recitals")).get(0);
        assertEquals("Burda.pdf", recital.get("selectedKithabName"));
        assertEquals("Mawlid", recital.get("selectedKithabSectionName"));
        assertEquals("bob@example.com", byName.get("Ladies Majlis").get("userId"));
        assertEquals("", byName.get("Ladies Majlis").get("contactNo"));

        // a harmless mistake: the name left empty
        drawer(bob, R.id.nav_create_majlis);
        form = bob.findViewById(R.id.root_layout_create_majlis_linear);
        // Submitting with an empty name sets an error on the name field, and no third event is
        // stored.
        tap(form.findViewById(R.id.create_button));
        assertEquals("Enter Majlis Name", ((EditText) form.findViewById(R.id.majlis_name_input)).getError().toString());
        assertEquals(2, entries().size());
    }

    @Test
    public void kithabSearchMatchesAnyCase() throws Exception {
        MainActivity alice = formOver("Kithab/Mawlid/Burda.pdf", "Kithab/Dua/Kumail.pdf");
        tap(alice.findViewById(R.id.add_kithab_button));
        MenuItem search = ((Toolbar) alice.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_search);
        // The search view must be expanded before a query can be set on it.
        search.expandActionView();
        ((SearchView) search.getActionView()).setQuery("burda", false);
        idle();
        // The lower-case query still matches `Burda`.
        assertEquals(Collections.singletonList("Burda"), kithabs(alice));
    }

    /** Search and OK tapped while the kithabs still load: back on the form, nothing chosen. */
    @Test
    public void searchAndOkBeforeTheKithabsLoad() throws Exception {
        MainActivity alice = formOver("Kithab/Mawlid/Burda.pdf");
        CountDownLatch loading = new CountDownLatch(1);
        // Occupies AsyncTask's serial executor until the latch opens, so work queued there while
        // the picker opens cannot run yet; the taps below happen with the list still loading.
        AsyncTask.SERIAL_EXECUTOR.execute(() -> { try { loading.await(); } catch (InterruptedException e) { } });
        try {
            alice.findViewById(R.id.add_kithab_button).performClick();
            ((Toolbar) alice.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_search).expandActionView();
            shadowOf(alice).clickMenuItem(R.id.action_select_ok_button);
        } finally {
            // Opened in `finally` so the executor is released even if a tap throws.
            loading.countDown();
        }
        // Lets the delayed loading work and its UI updates run before the checks.
        idle();
        assertTrue(alice.findViewById(R.id.root_layout_create_majlis_linear).isShown());
        // No field with id 0 exists, so OK before loading chose nothing.
        assertNull(alice.findViewById(0));
    }

    @Test
    public void sectionFilterShowsTheTickedSectionsKithabs() throws Exception {
        MainActivity alice = formOver("Kithab/Mawlid/Burda.pdf", "Kithab/Dua/Kumail.pdf");
        tap(alice.findViewById(R.id.add_kithab_button));
        // The floating button opens the section filter; ticking `Dua` leaves only that section's
        // kithab.
        tap(alice.findViewById(R.id.fab));
        choose("Dua");
        assertEquals(Collections.singletonList("Kumail"), kithabs(alice));
    }

    @Test
    public void formChecksTypeDateAndTimes() {
        MainActivity alice = signedIn("alice@example.com");
        drawer(alice, R.id.nav_create_majlis);
        View form = fillForm(alice, "Burda Majlis", "Gents");
        // An empty type makes the form stop with `Select Type`; the address field carries no
        // error.
        type(form, R.id.maj_type, "");
        tap(form.findViewById(R.id.create_button));
        assertEquals("Select Type", ((EditText) form.findViewById(R.id.maj_type)).getError().toString());
        assertNull(((EditText) form.findViewById(R.id.majlis_address_input)).getError());

        type(form, R.id.maj_type, "Gents");
        // An end time of 18:00 before the start time fails with a toast instead of a field error.
        pickTime(form, R.id.pick_etime_button, 18, 0);
        tap(form.findViewById(R.id.create_button));
        assertEquals("Majlis End Time Should be greater than Start Time", ShadowToast.getTextOfLatestToast());

        // Yesterday is not offered, so the date stays one day ahead of now, formatted as day,
        // month and year without leading zeros.
        assertFalse(pickDate(form, -1)); // the picker offers today on
        assertEquals(new SimpleDateFormat("d-M-yyyy").format(new Date(System.currentTimeMillis() + DAY)), text(form, R.id.pick_date_button));
        // Today at 00:00 has already passed, so the date and time check fails.
        pickDate(form, 0);
        pickTime(form, R.id.pick_time_button, 0, 0);
        tap(form.findViewById(R.id.create_button));
        assertEquals("Date and time is not Valid", ShadowToast.getTextOfLatestToast());
        // None of the failed submits stored an event, and the form stays open.
        assertTrue(entries().isEmpty());
        assertTrue(alice.getSupportFragmentManager().findFragmentById(R.id.frameLayout) instanceof CreateMajlisFragment);
    }
}

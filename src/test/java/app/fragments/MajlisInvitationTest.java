/*
 * Drives the invitations screen from the drawer. Its bottom navigation switches between
 * invitations from others, the user's own requests and cancelled events, and each tab's list is
 * read by name. The first test seeds four events with different owners, dates and statuses and
 * checks which tab lists each. It then checks the snackbar reload, the reminder buttons, the
 * details round trip and the create button. The second test edits the user's own event and checks
 * that saving rewrites the same entry.
 */
package app.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.pellania.eKithab.MainActivity;
import com.pellania.eKithab.R;
import com.pellania.eKithab.database.EventModel;
import com.pellania.eKithab.main.CreateMajlisFragment;
import com.pellania.eKithab.service.NotifyService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Map;

import app.util.AppUtils;

/** J18: the drawer's invitations item, its three tabs and the rows' buttons. */
@RunWith(RobolectricTestRunner.class)
public class MajlisInvitationTest extends MajlisTestBase {

    /**
     * Selecting the item runs the bottom navigation's listener, and idle lets the tab's list load.
     */
    static void tab(MainActivity activity, int item) {
        ((BottomNavigationView) activity.findViewById(R.id.bottomNavigationView)).setSelectedItemId(item);
        idle();
    }

    static View row(MainActivity activity, int i) {
        // getChildAt counts laid-out children, so i is the i-th visible row, not an adapter
        // position.
        return ((RecyclerView) activity.findViewById(R.id.recyclerView)).getChildAt(i);
    }

    @Test
    public void tabsListInvitationsRequestsAndCancelledByUserDateAndStatus() {
        // Of these four, the viewer should see only the other user's event for tomorrow under
        // invitations. The past one is listed nowhere, the cancelled "L" appears under cancelled,
        // and the viewer's own event appears under requests.
        publish("alice@example.com", "Burda Majlis", "Gents", AppUtils.STATUS_NEW, DAY);
        publish("alice@example.com", "Past Majlis", "Gents", AppUtils.STATUS_NEW, -DAY);
        publish("alice@example.com", "L", "Ladies", AppUtils.statusCancelled, 2 * DAY);
        publish("bob@example.com", "Bob Majlis", "Gents", AppUtils.STATUS_UPDATED, 3 * DAY);
        MainActivity bob = signedIn("bob@example.com");
        drawer(bob, R.id.nav_maj_invitation);
        assertEquals("Invitations", bob.getSupportActionBar().getTitle());
        assertEquals(Collections.singletonList("Burda Majlis"), rows(bob));

        tab(bob, R.id.bott_nav_request);
        assertEquals(Collections.singletonList("Bob Majlis"), rows(bob));
        // The viewer's own events show an edit button in their row.
        assertTrue(row(bob, 0).findViewById(R.id.editMajl).isShown());

        tab(bob, R.id.bott_nav_Cancelled_majlis);
        assertEquals(Collections.singletonList("L"), rows(bob));
        assertEquals("Cancelled", text(row(bob, 0), R.id.majDate));
        assertEquals("L", text(row(bob, 0), R.id.icon_majj_letter)); // a one-letter name is its own badge
        MajlisInvitationFragment invitations = (MajlisInvitationFragment) bob.getSupportFragmentManager().findFragmentById(R.id.frameLayout);
        invitations.showRefreshSnackbar(bob, "New majlis events");
        idle();
        // Tapping the snackbar action reloads the current tab, which still lists only "L".
        tap(bob.findViewById(com.google.android.material.R.id.snackbar_action));
        assertEquals(Collections.singletonList("L"), rows(bob));

        // a reminder is set through NotifyService and cleared again
        tab(bob, R.id.bott_nav_invitations);
        tap(row(bob, 0).findViewById(R.id.notificationEnable));
        // Tapping enable starts NotifyService with the event under MajlisSetRemainder. Running the
        // service with that intent records the reminder, after which the row hides enable.
        Intent reminder = shadowOf(bob).getNextStartedService();
        assertEquals("Burda Majlis", ((EventModel) reminder.getSerializableExtra("MajlisSetRemainder")).eventName);
        Robolectric.buildService(NotifyService.class, reminder).create().startCommand(0, 1);
        idle();
        assertFalse(row(bob, 0).findViewById(R.id.notificationEnable).isShown());
        tap(row(bob, 0).findViewById(R.id.notificatiDisable));
        assertTrue(row(bob, 0).findViewById(R.id.notificationEnable).isShown());

        tap(row(bob, 0));
        assertEquals("Burda Majlis", text(bob.findViewById(R.id.rootContainer), R.id.majlisName));
        bob.onBackPressed();
        idle();
        assertEquals(Collections.singletonList("Burda Majlis"), rows(bob)); // the rebuilt view's list
        // The floating button opens the create form.
        tap(bob.findViewById(R.id.fab));
        assertEquals("Create Majlis", bob.getSupportActionBar().getTitle());
    }

    @Test
    public void editRefillsTheFormAndRepublishesUnderTheSameId() {
        Calendar noon = Calendar.getInstance(); // tomorrow at noon: the form refuses a majlis that crosses midnight
        noon.add(Calendar.DATE, 1);
        noon.set(Calendar.HOUR_OF_DAY, 12);
        // fromNow is the gap to tomorrow noon; with publish's one-hour length, the event runs from
        // 12:00 to 13:00 on one day.
        String id = publish("bob@example.com", "Bob Majlis", "Gents", AppUtils.STATUS_NEW, noon.getTimeInMillis() - System.currentTimeMillis()).eventId;
        MainActivity bob = signedIn("bob@example.com");
        drawer(bob, R.id.nav_maj_invitation);
        // Visiting requests and then cancelled shows that the new event is not listed as
        // cancelled.
        tab(bob, R.id.bott_nav_request);
        tab(bob, R.id.bott_nav_Cancelled_majlis);
        assertEquals(Collections.emptyList(), rows(bob));
        tab(bob, R.id.bott_nav_request);
        tap(row(bob, 0).findViewById(R.id.editMajl));
        assertTrue(bob.getSupportFragmentManager().findFragmentById(R.id.frameLayout) instanceof CreateMajlisFragment);
        assertEquals("Edit Majlis", bob.getSupportActionBar().getTitle());
        View form = bob.findViewById(R.id.root_layout_create_majlis_linear);
        // The form is refilled from the stored event: name, type and contact number.
        assertEquals(Arrays.asList("Bob Majlis", "Gents", "0771234567"), Arrays.asList(text(form, R.id.majlis_name_input),
                text(form, R.id.maj_type), text(form, R.id.contact_no_input)));
        assertTrue(form.findViewById(R.id.contact_no).isShown());

        type(form, R.id.majlis_leadby_input, "Imam Bilal");
        tap(form.findViewById(R.id.create_button));
        // Saving writes under the same eventId, so there is still one entry, now with status
        // Updated and the new leader.
        Map<String, Object> event = entries().get(id);
        assertEquals(1, entries().size());
        assertEquals(Arrays.asList("Updated", "Imam Bilal"), Arrays.asList(event.get("status"), event.get("leadBy")));
    }
}

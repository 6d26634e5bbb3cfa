/*
 * Shared setup and user-like helpers for the majlis tests. Each test runs in UTC with calendar and
 * location permissions granted and with the AppState and MajlisSyncManager singletons cleared. It
 * then signs users in, seeds events under "Majlis Entries" in the Realtime Database and opens
 * MainActivity. Each tap, drawer pick and menu click is followed by idle, which alternates between
 * the main looper and AsyncTask's serial executor until both stay quiet. Form helpers reach the
 * date picker, the time picker and popup menus as a user does. After each test the Room database
 * is closed, its holder cleared and the time zone restored.
 */
package app.fragments;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.GoogleAuthProvider;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.pellania.eKithab.MainActivity;
import com.pellania.eKithab.R;
import com.pellania.eKithab.database.EventModel;
import com.squareup.picasso.PicassoProvider;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import app.callbacks.AppState;
import app.chat.store.KithabDatabaseHolder;
import app.chat.store.MajlisSyncManager;

/** Users sign in through the sign-in stand-ins, open MainActivity and tap as a user does. */
abstract class MajlisTestBase {
    /**
     * One day in milliseconds; DAY / 24 is the one-hour length publish gives each event.
     */
    static final long DAY = 86400000L;
    /**
     * The default time zone from before the test, put back in tearDownDevice.
     */
    private TimeZone zone;

    @Before
    public void setUpDevice() {
        zone = TimeZone.getDefault();
        // UTC makes the dates that publish formats and the pickers read independent of the machine
        // running the tests.
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        // Granted up front so calendar and location use needs no permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CALENDAR,
                Manifest.permission.WRITE_CALENDAR, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        ReflectionHelpers.setStaticField(AppState.class, "instance", null); // a new process's state
        AppState.getInstance().connected = true; // as NetworkChangeReceiver sets it on a network
        // The sync manager singleton is cleared as well, so each test gets a new one, as with
        // AppState.
        ReflectionHelpers.setStaticField(MajlisSyncManager.class, "instance", null);
        Robolectric.setupContentProvider(PicassoProvider.class); // a manifest provider
    }

    @After
    public void tearDownDevice() {
        // Idles first so queued database tasks finish before the database is closed under them.
        idle();
        KithabDatabaseHolder holder = ReflectionHelpers.getStaticField(KithabDatabaseHolder.class, "instance");
        // The holder is null when the test never opened the database; clearing the field makes the
        // next test open a new one.
        if (holder != null) holder.getDatabase().close();
        ReflectionHelpers.setStaticField(KithabDatabaseHolder.class, "instance", null);
        AppState.getInstance().connected = false;
        TimeZone.setDefault(zone);
    }

    static MainActivity signedIn(String email) {
        // The sign-in intent carries the email as both id and email. The account read from it
        // supplies the ID token for the Firebase credential.
        Intent account = new Intent().putExtra("id", email).putExtra("email", email);
        FirebaseAuth.getInstance().signInWithCredential(GoogleAuthProvider.getCredential(GoogleSignIn.getSignedInAccountFromIntent(account).getResult().getIdToken(), null));
        // Each call builds a separate activity, so one test can hold several users' screens over
        // the same database.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return activity;
    }

    /** Publishes an event under "Majlis Entries" as MajlisSyncManager writes it. */
    static EventModel publish(String user, String name, String type, String status, long fromNow) {
        DatabaseReference entries = FirebaseDatabase.getInstance().getReference("Majlis Entries");
        EventModel event = new EventModel();
        // push() generates a new key, which becomes the event id and the child the entry is
        // written under.
        event.setEventId(entries.push().getKey());
        event.setEventName(name);
        event.setEventType(type);
        event.setUserId(user);
        event.setCreatedBy(user);
        event.setStatus(status);
        event.setContactNo("0771234567");
        event.setAddress("Main Street");
        // fromNow may be negative for a past event, and the end is one hour after the start; for
        // example, fromNow = DAY starts the event 24 hours from now.
        Date start = new Date(System.currentTimeMillis() + fromNow);
        Date end = new Date(start.getTime() + DAY / 24);
        // Formatted in the default zone, which is UTC during these tests, so the text and Date
        // forms describe the same instant.
        SimpleDateFormat text = new SimpleDateFormat("dd-MM-yyyy HH:mm");
        event.setStartDateAndTime(text.format(start));
        event.setFinishingDateAndTime(text.format(end));
        event.setStartDateAndTimeFormat(start);
        event.setFinishingDateAndTimeFormat(end);
        entries.child(event.eventId).setValue(event);
        return event;
    }

    /** The events under "Majlis Entries", as the admin reads them. */
    static Map<String, Map<String, Object>> entries() {
        Object tree = FirebaseDatabase.getInstance().getReference("Majlis Entries").get().getResult().getValue();
        // An empty node reads as null and is returned as an empty map, so size() is 0.
        return tree == null ? new HashMap<>() : (Map<String, Map<String, Object>>) tree;
    }

    /** Runs the main looper until it and the database tasks (AsyncTask) have been idle a while. */
    static void idle() {
        // Stops after four rounds in a row that end with the main looper idle, or after 500
        // rounds; a busy round resets the count to 0.
        for (int quiet = 0, i = 0; quiet < 4 && i < 500; i++) {
            // Advances the looper's clock by 20 ms, so delayed posts also come due, not only those
            // already due.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            // a marker behind the tasks queued so far: they have run and posted their results
            FutureTask<Void> marker = new FutureTask<>(() -> null);
            AsyncTask.SERIAL_EXECUTOR.execute(marker);
            try {
                // A failure, including the ten-second timeout, is rethrown unchecked so callers
                // need no throws clause.
                marker.get(10, TimeUnit.SECONDS);
                Thread.sleep(5); // the other threads (geocoding, places)
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            quiet = shadowOf(Looper.getMainLooper()).isIdle() ? quiet + 1 : 0;
        }
    }

    static void waitFor(BooleanSupplier done) {
        // Makes up to 100 idle calls and returns without failing when the condition never holds,
        // so the caller's assertion reports the failure.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) idle();
    }

    static void tap(View view) {
        view.performClick();
        idle();
    }

    static void drawer(MainActivity activity, int item) {
        ((NavigationView) activity.findViewById(R.id.navigation)).getMenu().performIdentifierAction(item, 0);
        idle();
    }

    static void menu(MainActivity activity, int item) {
        shadowOf(activity).clickMenuItem(item);
        idle();
    }

    /** Taps the shown view whose text holds this text. */
    static void tapText(MainActivity activity, String text) {
        ArrayList<View> found = new ArrayList<>();
        // FIND_VIEWS_WITH_TEXT matches text contained in a view, ignoring case, so part of a label
        // is enough; hidden matches are dropped and the first shown one is used.
        activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        found.removeIf(view -> !view.isShown());
        View view = found.get(0);
        while (!view.isClickable()) view = (View) view.getParent();
        tap(view);
    }

    /** Taps the row with this text in the popup menu shown. */
    static void choose(String text) {
        // Popup menus are separate windows outside the activity's view tree, so every window root
        // is taken from WindowManagerGlobal through reflection.
        Object windows = ReflectionHelpers.callStaticMethod(ReflectionHelpers.loadClass(
                MajlisTestBase.class.getClassLoader(), "android.view.WindowManagerGlobal"), "getInstance");
        for (View root : ReflectionHelpers.<List<View>>callInstanceMethod(windows, "getWindowViews")) {
            // Only the first shown ListView of each window is searched.
            ListView list = find(root, ListView.class);
            for (int i = 0; list != null && i < list.getCount(); i++)
                if (String.valueOf(list.getAdapter().getItem(i)).equals(text)) {
                    // A fresh row view from the adapter is passed as the clicked view, with i as
                    // both position and id.
                    list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
                    idle();
                    return;
                }
        }
        throw new AssertionError("no popup row " + text);
    }

    static <T extends View> T find(View view, Class<T> type) {
        // The search is depth-first. isShown also requires every ancestor to be visible, so views
        // in a hidden subtree are skipped.
        if (type.isInstance(view) && view.isShown()) return type.cast(view);
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) return found;
        }
        return null;
    }

    static Dialog dialog() {
        // Returns Robolectric's latest dialog, so it must be read right after the tap that opened
        // it.
        return ShadowDialog.getLatestDialog();
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    /** The event names the majlis list shows. */
    static List<String> rows(MainActivity activity) {
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        List<String> names = new ArrayList<>();
        // Only laid-out rows are read, so a list longer than the screen gives only its visible
        // names.
        for (int i = 0; i < list.getChildCount(); i++) names.add(text(list.getChildAt(i), R.id.majName));
        return names;
    }

    /** Types the day (days from today) in the date picker; false when the picker refuses it. */
    static boolean pickDate(View form, int days) {
        tap(form.findViewById(R.id.pick_date_button));
        Dialog picker = dialog();
        // The header toggle switches the picker to text input, so the date can be typed rather
        // than picked on the calendar.
        tap(picker.findViewById(com.google.android.material.R.id.mtrl_picker_header_toggle));
        // The date is typed as MM/dd/yyyy for today plus days; days = 1 is tomorrow in UTC.
        find(picker.getWindow().getDecorView(), EditText.class).setText(new SimpleDateFormat("MM/dd/yyyy").format(new Date(System.currentTimeMillis() + days * DAY)));
        View ok = picker.findViewById(com.google.android.material.R.id.confirm_button);
        if (ok.isEnabled()) tap(ok);
        else picker.cancel();
        // The confirm button is disabled for a date the picker rejects; in that case the dialog is
        // cancelled and false is returned.
        return ok.isEnabled();
    }

    static void pickTime(View form, int button, int hour, int minute) {
        tap(form.findViewById(button));
        TimePickerDialog time = (TimePickerDialog) dialog();
        // updateTime sets the dialog's fields, and the positive button hands them to the form's
        // listener.
        time.updateTime(hour, minute);
        tap(time.getButton(DialogInterface.BUTTON_POSITIVE));
    }

    /** Fills the form shown, tomorrow 19:30 to 21:00, but for its kithabs and place. */
    static View fillForm(MainActivity activity, String name, String majlisType) {
        View form = activity.findViewById(R.id.root_layout_create_majlis_linear);
        type(form, R.id.majlis_name_input, name);
        // The type is chosen from the popup that the field opens.
        tap(form.findViewById(R.id.maj_type));
        choose(majlisType);
        // The contact field is filled only when the form shows it.
        if (form.findViewById(R.id.contact_no_input).isShown()) type(form, R.id.contact_no_input, "0771234567");
        pickDate(form, 1);
        // The event starts at 19:30 and ends at 21:00 on the picked day, within a single day.
        pickTime(form, R.id.pick_time_button, 19, 30);
        pickTime(form, R.id.pick_etime_button, 21, 0);
        type(form, R.id.majlis_address_input, "Main Street, Kandy");
        type(form, R.id.majlis_leadby_input, "Imam Ali");
        type(form, R.id.majlis_createdby_input, name + " team");
        return form;
    }
}

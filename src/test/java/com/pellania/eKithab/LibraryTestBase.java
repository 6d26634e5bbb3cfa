/*
 * Shared setup and gestures for the library tests. Each test starts with its own storage folder, a
 * fresh AppState marked connected, and four books published under Kithab/Hadith, Kithab/Seerah and
 * Naath/Burdah. Subclasses call open to sign in and launch MainActivity, and sync to pull the
 * records. They then act and look through tap, search, tick and shown, all of which need main set
 * by open. All async work moves only through idle, and waitFor repeats idle until a condition
 * holds. Teardown closes the Room database and clears the static state a test leaves behind.
 */
package com.pellania.eKithab;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.GoogleAuthProvider;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.storage.FirebaseStorage;
import com.squareup.picasso.PicassoProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.function.BooleanSupplier;

import app.callbacks.AppState;
import app.chat.store.KithabDatabaseHolder;
import app.common.SearchState;

/**
 * Books as the admin upload leaves them (the file in the Storage stand-in, its record in the
 * Realtime Database stand-in), a signed-in reader on MainActivity, and taps as the reader makes them.
 */
abstract class LibraryTestBase {
    /**
     * Gives each test a new folder that is deleted afterwards. It holds both the storage directory
     * and the source PDFs.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    /**
     * Null until open runs; every helper that reads views depends on it.
     */
    MainActivity main;

    @Before
    public void setUpLibrary() throws Exception {
        // Set before any publish, so the storage directory named by this property is this test's
        // own folder and not one shared between tests.
        System.setProperty("firebase.storage.dir", folder.newFolder("storage").getPath());
        // Clearing the singleton makes getInstance build a new AppState, so flags from an earlier
        // test do not carry over.
        ReflectionHelpers.setStaticField(AppState.class, "instance", null);
        AppState.getInstance().connected = true; // as NetworkChangeReceiver sets it on a network
        // The provider is registered by hand so Picasso has a context when screens load images.
        Robolectric.setupContentProvider(PicassoProvider.class);
        // Four books are published: three under Kithab and one under Naath, which lets a test see
        // Naath fetched separately from Kithab.
        publish("Kithab", "Hadith", "Bukhari.pdf");
        publish("Kithab", "Hadith", "Muslim.pdf");
        publish("Kithab", "Seerah", "Ar Raheeq.pdf");
        publish("Naath", "Burdah", "Qaseeda Burdah.pdf");
    }

    @After
    public void tearDownLibrary() throws Exception {
        // Lets pending work finish before the database it writes to is closed.
        idle();
        KithabDatabaseHolder holder = ReflectionHelpers.getStaticField(KithabDatabaseHolder.class, "instance");
        // The holder may never have been created if the test did not open the app. Nulling it
        // afterwards makes the next test open a new database.
        if (holder != null) holder.getDatabase().close();
        ReflectionHelpers.setStaticField(KithabDatabaseHolder.class, "instance", null);
        System.clearProperty("firebase.storage.dir");
        SearchState.searchActive = false; // the list screens' shared flag
    }

    /** The file at category/section/name in Storage, its record at category/name, as UploadFileActivity writes them. */
    void publish(String category, String section, String name) throws Exception {
        // newFile picks a unique name, so several publishes in one test never collide.
        File pdf = folder.newFile();
        Files.write(pdf.toPath(), ("%PDF-1.4 " + name).getBytes());
        // For example, Kithab, Hadith and Bukhari.pdf give Kithab/Hadith/Bukhari.pdf.
        String path = category + "/" + section + "/" + name;
        FirebaseStorage.getInstance().getReference().child(path).putFile(Uri.fromFile(pdf));
        HashMap<String, Object> record = new HashMap<>();
        record.put("FileName", name);
        record.put("Category", category);
        record.put("Section", section);
        record.put("Status", "Created");
        // Only categories other than Kithab and Naath get a Language. None of the four books
        // published in setup has one.
        if (!category.equals("Kithab") && !category.equals("Naath")) record.put("Language", "English");
        // The download URL is read straight back from the same path, so the record points at the
        // file that was just put.
        record.put("DownloadUri", FirebaseStorage.getInstance().getReference().child(path).getDownloadUrl().getResult().toString());
        // Milliseconds since the epoch, stored as a string.
        record.put("UploadedDateTime", String.valueOf(System.currentTimeMillis()));
        // The key drops ".pdf", so Bukhari.pdf is stored at Kithab/Bukhari, which is the path
        // DownloadTest removes.
        FirebaseDatabase.getInstance().getReference(category).child(name.replace(".pdf", "")).setValue(record);
    }

    MainActivity open() {
        // Builds a Google account from intent extras. Its id token signs the user in before the
        // activity is built, so a user is current when MainActivity starts.
        Intent account = new Intent().putExtra("id", "reader").putExtra("email", "reader@example.com")
                .putExtra("displayName", "Reader").putExtra("photoUrl", "file:///reader.png");
        FirebaseAuth.getInstance().signInWithCredential(GoogleAuthProvider.getCredential(GoogleSignIn.getSignedInAccountFromIntent(account).getResult().getIdToken(), null));
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return main;
    }

    void drawer(int item) {
        NavigationView navigation = main.findViewById(R.id.navigation);
        // Fires the drawer item as a tap on it would.
        navigation.getMenu().performIdentifierAction(item, 0);
        idle();
    }

    /** Refresh in the drawer, until the sync is written. */
    void sync() {
        drawer(R.id.nav_refresh);
        // The sync counts as written only once its success toast shows.
        waitForToast("Updated Successfully");
    }

    /** Expands the toolbar's search and types the query. */
    void search(String query) {
        MenuItem item = ((Toolbar) main.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_search);
        // Expands the search only the first time, so repeated calls just replace the query.
        if (!item.isActionViewExpanded()) item.expandActionView();
        idle();
        ((SearchView) item.getActionView()).setQuery(query, false);
        idle();
    }

    File downloaded(String name) {
        // The app's own external Downloads directory, where downloaded books are expected.
        return new File(main.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), name);
    }

    /** Runs the main looper while Room, OkHttp and the stand-ins work on their threads. */
    static void idle() {
        // Ten rounds of 20 ms looper time and 15 ms real sleep, about 200 ms simulated and 150 ms
        // real. The sleep gives background threads real time to post their results.
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(15);
            } catch (InterruptedException e) {
                // The interrupt is rethrown unchecked so callers need no throws clause.
                throw new RuntimeException(e);
            }
        }
    }

    static void waitFor(BooleanSupplier done) {
        // At most 100 idle rounds, about 20 s of looper time. The condition is checked once more
        // afterwards, so the last round still counts.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) idle();
        if (!done.getAsBoolean()) throw new AssertionError("still waiting");
    }

    static void waitForToast(String text) {
        // Only the latest toast is compared, so an earlier toast with the same text does not
        // satisfy it.
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The views on screen whose text is exactly this. */
    ArrayList<View> shown(String text) {
        ArrayList<View> found = new ArrayList<>();
        // findViewsWithText matches substrings regardless of case, so the exact match is enforced
        // below.
        main.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        // Drops views that are hidden, outside the visible area, or whose text is not exactly the
        // query. For example, "Muslim" does not match "muslim" or "Muslim.pdf".
        found.removeIf(view -> !view.isShown() || !view.getGlobalVisibleRect(new Rect())
                || !((TextView) view).getText().toString().equals(text));
        return found;
    }

    /** The list row that shows this title. */
    View row(String title) {
        // Throws if the title is not shown. From the first match it climbs the parents to the
        // enclosing card layout.
        View row = shown(title).get(0);
        while (row.getId() != R.id.cardViewLayout) row = (View) row.getParent();
        return row;
    }

    /** Taps the shown text, or the nearest clickable view around it. */
    void tap(String text) {
        // Takes the first exact match. Labels are often not clickable, so it climbs to the nearest
        // clickable ancestor.
        View view = shown(text).get(0);
        while (!view.isClickable()) view = (View) view.getParent();
        view.performClick();
        idle();
    }
}

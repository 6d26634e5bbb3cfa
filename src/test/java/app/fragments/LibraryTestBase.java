/*
 * Base class for the library screen tests. Each test starts signed in through Firebase Auth with
 * the shared static app state reset. It can then put books into Storage and the Realtime Database
 * the way the admin upload does, or write finished downloads straight into the app's Downloads
 * folder. It then drives MainActivity through the drawer, lists, search and reader, and checks
 * what the screen shows or starts. Most screen helpers read the main field, so startMain has to
 * run before them. Database work runs on AsyncTask's serial executor, so settle and await pump the
 * main looper and wait behind that executor until the tasks and their callbacks have run out.
 */
package app.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Looper;
import android.util.Base64;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.GoogleAuthProvider;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.pellania.eKithab.MainActivity;
import com.pellania.eKithab.R;
import com.pellania.eKithab.database.AppKithabDatabase;
import com.pellania.eKithab.main.PdfViewActivity;
import com.squareup.picasso.PicassoProvider;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.function.Function;

import app.callbacks.AppState;
import app.callbacks.KithabDownloader;
import app.chat.store.KithabDatabaseHolder;
import app.common.SearchState;

/**
 * A signed-in user on the main screen; books uploaded as the admin screen does (the file in
 * Storage, its record with the DownloadUri in the Realtime Database). PdfRenderer's engine is
 * played by ShadowPdfProcessor.
 */
@Config(shadows = ShadowPdfProcessor.class)
public abstract class LibraryTestBase {
    /**
     * Robolectric's application for the current test; the cache folder, Downloads folder and
     * database helpers all resolve against it.
     */
    protected final Application app = RuntimeEnvironment.getApplication();
    /**
     * Set by startMain; title, row, drawer, search, shows, read and shared all look up views or
     * intents on it, so startMain must come first.
     */
    protected MainActivity main;

    @Before
    public void signIn() {
        Robolectric.setupContentProvider(PicassoProvider.class);
        // The credential's ID token is built from three dot-separated base64url parts: an empty
        // JSON header, these claims and an empty signature.
        String claims = "{\"sub\":\"7\",\"name\":\"Reader\",\"email\":\"reader@example.org\"}";
        FirebaseAuth.getInstance().signInWithCredential(GoogleAuthProvider.getCredential(base64("{}") + "." + base64(claims) + ".", null));
        // AppState and SearchState hold static fields, so they are reset here; otherwise values
        // from one test, such as an active search or a leftover message, would carry into the
        // next.
        AppState state = AppState.getInstance();
        state.context = null;
        state.connected = true;
        state.message = null;
        state.storageReference = null;
        SearchState.searchActive = false;
    }

    @After
    public void closeDatabase() throws Exception {
        // The holder's singleton field is private, so it is read and cleared through reflection;
        // clearing it makes the next getInstance build a new database.
        Field instance = KithabDatabaseHolder.class.getDeclaredField("instance");
        instance.setAccessible(true);
        KithabDatabaseHolder holder = (KithabDatabaseHolder) instance.get(null);
        // The close runs on a separate thread and get() blocks until it has finished, so the field
        // is cleared only after the database is closed. A null holder means no test opened the
        // database, and then nothing is closed.
        if (holder != null) Executors.newSingleThreadExecutor().submit(() -> holder.getDatabase().close()).get();
        instance.set(null, null);
    }

    private static String base64(String text) {
        // Uses the URL-safe alphabet, with no line breaks and no '=' padding, as each dotted part
        // of the token needs.
        return Base64.encodeToString(text.getBytes(), Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
    }

    /** A valid PDF of the given number of empty pages. */
    protected static byte[] pdf(int pages) {
        // Object 1 is the catalog and object 2 the page tree, so page objects are numbered from 3.
        // With pages = 2, Kids reads "3 0 R 4 0 R ", Count is 2, and objects 3 and 4 follow; with
        // 0 pages, Kids is empty and Count is 0.
        StringBuilder kids = new StringBuilder(), objects = new StringBuilder();
        for (int i = 0; i < pages; i++) {
            kids.append(3 + i).append(" 0 R ");
            // Each page has a 200 by 300 MediaBox and no content stream, which is what makes it
            // empty.
            objects.append(3 + i).append(" 0 obj<</Type/Page/Parent 2 0 R/MediaBox[0 0 200 300]>>endobj\n");
        }
        return ("%PDF-1.4\n1 0 obj<</Type/Catalog/Pages 2 0 R>>endobj\n2 0 obj<</Type/Pages/Kids[" + kids
                + "]/Count " + pages + ">>endobj\n" + objects + "trailer<</Root 1 0 R>>\n%%EOF\n").getBytes();
    }

    /** The admin upload: category/section/file in Storage, category/<file without .pdf> in the database. */
    protected void upload(String category, String section, String file, int pages) throws Exception {
        // The PDF is written into the cache folder first, so putFile has a local file Uri to send.
        File picked = new File(app.getCacheDir(), file);
        write(picked, pdf(pages));
        // The file is stored at category/section/file; for example, category Kithab and section
        // Mawlid give Kithab/Mawlid/Burda.pdf.
        StorageReference ref = FirebaseStorage.getInstance().getReference().child(category + "/" + section).child(file);
        ref.putFile(Uri.fromFile(picked));
        HashMap<String, Object> record = new HashMap<>();
        record.put("FileName", file);
        record.put("Category", category);
        record.put("Section", section);
        record.put("Status", "Created");
        // The record carries the Storage URL that a download reads back. getResult() is called
        // without waiting on the task, which the Tasks API allows only once the task has
        // completed.
        record.put("DownloadUri", ref.getDownloadUrl().getResult().toString());
        // The key drops every ".pdf" in the name, so Burda.pdf is stored under category/Burda.
        FirebaseDatabase.getInstance().getReference(category).child(file.replace(".pdf", "")).setValue(record);
    }

    /** The copy a finished download leaves in the app's Downloads folder. */
    protected File downloaded(String file, int pages) throws Exception {
        // The file is written straight into the external files Downloads folder, so the app finds
        // a completed download without any transfer.
        return write(new File(app.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), file), pdf(pages));
    }

    private static File write(File file, byte[] content) throws Exception {
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(content);
        }
        return file;
    }

    protected MainActivity startMain() throws Exception {
        // setup() takes the activity through create, start and resume; settle then lets its first
        // database loads and their callbacks finish before the test looks at it.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        return main;
    }

    /** Opens a downloaded book as a list row does. */
    protected PdfViewActivity read(File book, String section, String category) throws Exception {
        // openPdf asks for the reader at page 0. The intent it starts is checked to target
        // PdfViewActivity and is then used to build that activity.
        new KithabDownloader(main).openPdf(book, section, category, 0);
        PdfViewActivity reader = Robolectric.buildActivity(PdfViewActivity.class, started(main, PdfViewActivity.class)).setup().get();
        settle();
        return reader;
    }

    /** The book the reader was asked to open: file, section, category and page. */
    protected static String opened(Intent reader) {
        // Joins file name, section, category and page with spaces, for example "Burda.pdf Mawlid
        // Kithab 0"; a missing page extra shows as -1.
        return new File(reader.getStringExtra("pdfFileUri")).getName() + " " + reader.getStringExtra("sectionname")
                + " " + reader.getStringExtra("categoryname") + " " + reader.getIntExtra("pageno", -1);
    }

    protected String title(RecyclerView list, int position) {
        // The list is laid out through row() first, so the view holder exists before its title is
        // read.
        return ((TextView) row(list, position).findViewById(R.id.cardTitle)).getText().toString();
    }

    protected void drawer(int item) throws Exception {
        ((NavigationView) main.findViewById(R.id.navigation)).getMenu().performIdentifierAction(item, 0);
        settle();
    }

    /** A category's section tabs, synced from Storage first as a user does: pick, Refresh, pick. */
    protected RecyclerView tabs(int category) throws Exception {
        // The first pick shows the category, Refresh syncs its sections from Storage, and the
        // second pick shows the refreshed tabs.
        drawer(category);
        drawer(R.id.nav_refresh);
        drawer(category);
        // The search is scoped to the view pager, so a list with the same id elsewhere on the
        // screen is not returned.
        return main.findViewById(R.id.viewPager).findViewById(R.id.recyclerView);
    }

    protected RecyclerView shown(int list) {
        // The search is scoped to the fragment container, so a list with the same id in another
        // part of the window is not returned.
        return main.findViewById(R.id.frameLayout).findViewById(list);
    }

    /** A row of a list as the screen lays it out. */
    protected View row(RecyclerView list, int position) {
        View screen = main.getWindow().getDecorView();
        // Measuring and laying out the whole window at a fixed 480 by 1600 size makes the
        // RecyclerView bind and place its rows. Without a layout pass,
        // findViewHolderForAdapterPosition has no holder to return, and a position that does not
        // fit in 1600 pixels still has none.
        screen.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        screen.layout(0, 0, 480, 1600);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    protected void click(RecyclerView list, int position, int view) throws Exception {
        row(list, position).findViewById(view).performClick();
        settle();
    }

    /** Whether the screen shows this text (a snackbar's, say). */
    protected boolean shows(String text) {
        return shows(main.getWindow().getDecorView(), text);
    }

    private static boolean shows(View view, String text) {
        // The walk is depth-first through the view tree. A TextView matches only when its whole
        // text equals the given text, not when it merely contains it.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return true;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                if (shows(((ViewGroup) view).getChildAt(i), text)) return true;
        return false;
    }

    /** Types into the toolbar's search. */
    protected void search(String text) throws Exception {
        MenuItem item = ((Toolbar) main.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_search);
        // The search item is expanded first so its SearchView exists. With submit set to false,
        // the query reaches only the text-change listener.
        item.expandActionView();
        ((SearchView) item.getActionView()).setQuery(text, false);
        settle();
    }

    /** Opens a screen and types into its search while the database tasks queued after opening wait. */
    protected void searchWhileLoading(Runnable open, String text) throws Exception {
        // Tasks that open queued run before the blocker below, because the serial executor runs
        // one task at a time in order.
        open.run();
        CountDownLatch held = new CountDownLatch(1), loading = new CountDownLatch(1);
        // The blocker counts down held once it starts, then occupies the serial executor until
        // loading is counted down, so every task queued after it has to wait.
        AsyncTask.SERIAL_EXECUTOR.execute(() -> {
            held.countDown();
            try { loading.await(); } catch (InterruptedException e) { throw new RuntimeException(e); }
        });
        // Waits up to ten seconds for the blocker to start, which also means the tasks that open
        // queued have finished.
        held.await(10, TimeUnit.SECONDS);
        // Idling delivers those tasks' callbacks. Any database task the callbacks queue is held
        // behind the blocker while the query is typed.
        shadowOf(Looper.getMainLooper()).idle();
        try {
            MenuItem item = ((Toolbar) main.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_search);
            item.expandActionView();
            ((SearchView) item.getActionView()).setQuery(text, false);
        } finally {
            // The blocker is released in finally, so the serial executor is freed even when typing
            // throws, and settle below cannot hang behind it.
            loading.countDown();
        }
        settle();
    }

    /** The activity the screen asked to start, checked and taken. */
    protected static Intent started(Activity from, Class<?> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Compares class names, so a missing intent fails the assertion with null as the actual
        // value rather than with a NullPointerException.
        assertEquals(screen.getName(), intent == null ? null : intent.getComponent().getClassName());
        return intent;
    }

    /** The text the screen handed to the share chooser. */
    protected String shared() {
        Intent chooser = shadowOf(main).getNextStartedActivity();
        // The started activity is the chooser; the share intent is its EXTRA_INTENT, and the text
        // is read from that.
        return ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
    }

    /** A read of the app's database, off the main thread as Room wants. */
    protected <T> T query(Function<AppKithabDatabase, T> read) throws Exception {
        // Each read runs on a new single-thread executor and blocks on get(), so the test keeps
        // its linear order while Room sees a non-main thread.
        return Executors.newSingleThreadExecutor().submit(() -> read.apply(KithabDatabaseHolder.getInstance(app).getDatabase())).get();
    }

    /** Lets the database tasks (AsyncTask's serial executor) and their callbacks run out. */
    protected static void settle() throws Exception {
        // A marker sent through the serial executor completes only after every task queued before
        // it. The main looper is idled again each round because callbacks can queue further tasks.
        // A marker not done within ten seconds throws TimeoutException.
        for (int i = 0; i < 6; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            FutureTask<Void> marker = new FutureTask<>(() -> null);
            AsyncTask.SERIAL_EXECUTOR.execute(marker);
            marker.get(10, TimeUnit.SECONDS);
        }
        // A last idle delivers the callbacks posted by tasks from the final round.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main thread until the condition holds, while HTTP threads work. */
    protected static void await(BooleanSupplier condition) throws Exception {
        // Runs at most 500 rounds of settle plus a 10 ms sleep, over five seconds of sleeping in
        // all, before failing with "timed out". The sleep gives threads outside the serial
        // executor time to finish.
        for (int i = 0; i < 500; i++) {
            settle();
            if (condition.getAsBoolean()) return;
            Thread.sleep(10);
        }
        fail("timed out");
    }
}

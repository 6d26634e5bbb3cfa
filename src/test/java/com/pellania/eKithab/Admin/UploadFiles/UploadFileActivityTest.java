/*
 * Runs the admin upload screen with Storage pointed at a temporary folder and push at PushServer
 * through system properties, and reads the Room library rows on worker threads. Setup signs in
 * with an admin e-mail, stores two earlier books and lets the library refresh fill its rows. It
 * then opens the upload screen from the drawer and clears the push job that opening schedules. The
 * tests add PDFs one by one, upload every stored file, and delete a section, each ending once a
 * job with id 4 is pending or the local rows change. settle and waitFor drive the main looper and
 * AsyncTask's serial executor until both are quiet.
 */
package com.pellania.eKithab.Admin.UploadFiles;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.ProgressDialog;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.GoogleAuthProvider;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.PushServer;
import com.google.firebase.storage.FirebaseStorage;
import com.pellania.eKithab.MainActivity;
import com.pellania.eKithab.R;
import com.pellania.eKithab.main.PdfViewActivity;
import com.squareup.picasso.PicassoProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.InputStream;
import java.math.BigInteger;
import java.net.URL;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import app.callbacks.AppState;
import app.callbacks.KithabDownloader;
import app.chat.store.KithabDatabaseHolder;
import app.chat.store.LibraryItem;
import app.chat.store.ParentPath;
import app.util.AppUtils;

/** J28: the admin, signed in with an admin e-mail, opens the upload screen from the drawer. */
@RunWith(RobolectricTestRunner.class)
public class UploadFileActivityTest {
    /**
     * Holds both the Storage files and the picked PDFs, and JUnit deletes it after each test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private final Application app = RuntimeEnvironment.getApplication();
    private ActivityController<MainActivity> mainScreen;
    private UploadFileActivity screen;

    @Before
    public void openAdminScreen() throws Exception {
        // Clears the AppState singleton so that flags such as connected do not carry over from
        // another test.
        ReflectionHelpers.setStaticField(AppState.class, "instance", null);
        // Robolectric installs no manifest providers; Picasso takes its context from its own
        Robolectric.setupContentProvider(PicassoProvider.class);
        System.setProperty("fcm.endpoint", PushServer.start());
        System.setProperty("firebase.storage.dir", folder.getRoot().getPath());
        // The admin signs in; the device's push token is registered as sign-in does
        Intent account = new Intent().putExtra("id", "7").putExtra("email", AppUtils.ADMIN_EMAILS[0])
                .putExtra("displayName", "Admin").putExtra("photoUrl", "file:///android_asset/none.png");
        // The account intent is turned into a Google ID token and then into a Firebase credential,
        // so the current user carries the first admin e-mail.
        FirebaseAuth.getInstance().signInWithCredential(GoogleAuthProvider.getCredential(GoogleSignIn.getSignedInAccountFromIntent(account).getResult().getIdToken(), null));
        // The push token is saved under the user's uid, so pushes have a device to reach.
        FirebaseDatabase.getInstance().getReference("Registered Tokens/" + FirebaseAuth.getInstance().getCurrentUser().getUid())
                .setValue(Collections.singletonMap("token", FirebaseMessaging.getInstance().getToken().getResult()));
        // Two books stored earlier, in two sections of Kithab
        store("Kithab/Sec1/old.pdf");
        store("Kithab/Sec2/older.pdf");

        mainScreen = Robolectric.buildActivity(MainActivity.class).setup();
        NavigationView drawerMenu = mainScreen.get().findViewById(R.id.navigation);
        drawerMenu.getMenu().performIdentifierAction(R.id.nav_refresh, 0);
        // Refresh reads Storage into the local rows, and the wait ends once Kithab has any row.
        waitFor(() -> !query(() -> rows("Kithab")).isEmpty());
        ((DrawerLayout) mainScreen.get().findViewById(R.id.drawer_layout)).openDrawer(GravityCompat.START, false);
        // For the first admin e-mail, the drawer's admin item must be visible.
        assertTrue(drawerMenu.getMenu().findItem(R.id.nav_admin).isVisible());
        drawerMenu.getMenu().performIdentifierAction(R.id.nav_admin, 0);
        // Clicking the item starts the upload activity. Its intent is built into a separate
        // controller while the main screen is paused and stopped, to be brought back later.
        Intent next = shadowOf(mainScreen.get()).getNextStartedActivity();
        mainScreen.pause().stop();
        screen = Robolectric.buildActivity(UploadFileActivity.class, next).setup().get();
        // Opening the screen already sends a "Files" push; start counting afterwards
        waitFor(this::filesPushed);
        // Cancelling jobs and resetting toasts after the opening push means each test sees only
        // its own pushes and messages.
        jobs().cancelAll();
        ShadowToast.reset();
    }

    @After
    public void closeDatabase() throws Exception {
        // The holder is a static singleton. Its database is closed off the main thread and the
        // field cleared so the next test opens a fresh one.
        KithabDatabaseHolder holder = ReflectionHelpers.getStaticField(KithabDatabaseHolder.class, "instance");
        if (holder != null) {
            query(() -> {
                holder.getDatabase().close();
                return null;
            });
            ReflectionHelpers.setStaticField(KithabDatabaseHolder.class, "instance", null);
        }
    }

    @Test
    public void addedPdfsAreStoredRecordedPushedAndDownloadable() throws Exception {
        // Category, section and language are chosen through their popups before any file is added.
        pick(R.id.enter_category, "Kithab");
        pick(R.id.enter_sec, "Sec1");
        pick(R.id.enter_lang, "English");
        byte[][] books = {pdf("a"), pdf("b")};
        for (int i = 0; i < 2; i++) {
            // i = 0 gives a.pdf and i = 1 gives b.pdf.
            String name = (char) ('a' + i) + ".pdf";
            File picked = folder.newFile(name);
            Files.write(picked.toPath(), books[i]);
            screen.findViewById(R.id.add_pdf).performClick();
            Intent picker = shadowOf(screen).getNextStartedActivityForResult().intent;
            assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
            assertEquals("application/pdf", picker.getType());
            // The picker's result carries a file URI to the PDF just written.
            shadowOf(screen).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
            settle();
            assertEquals(name, ((TextView) screen.findViewById(R.id.selected_file_name)).getText().toString());
            // The upload lands in the Storage folder under category, then section, then file name.
            assertArrayEquals(books[i], Files.readAllBytes(new File(folder.getRoot(), "Kithab/Sec1/" + name).toPath()));
            // The record's path is the category plus the file name without .pdf, for example
            // Kithab/a.
            LibraryItem record = record("Kithab/" + (char) ('a' + i));
            assertEquals(name, record.fileName);
            assertEquals("Kithab", record.category);
            assertEquals("Sec1", record.section);
            assertEquals("Created", record.status);
            assertNull(record.language);
            // The checksum is the MD5 digest written as 32 lower-case hex digits, zero-padded by
            // %032x.
            assertEquals(String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(books[i]))), record.checkSum);
            // the Date keeps the upload time to the second, afternoons included
            assertEquals(Long.parseLong(record.uploadedDateTime) / 1000 * 1000, record.uploadedDateTimeFormat.getTime());
            assertEquals("Uploaded Successfully", ShadowToast.getTextOfLatestToast());
            // Each upload ends with a success toast and the progress dialog dismissed.
            assertFalse(((ProgressDialog) ShadowDialog.getLatestDialog()).isShowing());
        }
        waitFor(this::filesPushed);

        // Back in the library, the download reads the record and opens the book
        screen.onBackPressed();
        // The main controller was stopped in setup, so restart, start and resume bring it back to
        // the foreground.
        mainScreen.restart().start().resume();
        MainActivity main = mainScreen.get();
        // The receiver is registered for the same name, section and category that the downloader
        // is given.
        main.registerDownloadReceiver("b.pdf", "Sec1", "Kithab", true);
        KithabDownloader downloader = new KithabDownloader(main);
        downloader.setSelection("b.pdf", "Sec1", "Kithab", true);
        downloader.downloadFile("Kithab", "b.pdf", "Kithab/Sec1/b.pdf");
        File downloaded = new File(main.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "b.pdf");
        Intent[] opened = {null};
        waitFor(() -> {
            // Drains started intents until one targets PdfViewActivity, skipping any others.
            // opened stays null while none has come, so the next round keeps polling.
            for (Intent started; opened[0] == null && (started = shadowOf(app).getNextStartedActivity()) != null; ) {
                opened[0] = new ComponentName(app, PdfViewActivity.class).equals(started.getComponent()) ? started : null;
            }
            return opened[0] != null;
        });
        assertEquals(downloaded.getPath(), opened[0].getStringExtra("pdfFileUri"));
        assertArrayEquals(books[1], Files.readAllBytes(downloaded.toPath()));
    }

    @Test
    public void uploadAllRecordsEveryStoredFileAndKeepsTheDialogUntilTheLast() throws Exception {
        // An afternoon time, 15:30 in the local zone, checks that the 24-hour hour survives into
        // the record.
        long afternoon = LocalDateTime.of(2024, 3, 5, 15, 30, 0).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
        // The record's upload time must come from this last-modified value.
        assertTrue(new File(folder.getRoot(), "Kithab/Sec1/old.pdf").setLastModified(afternoon));
        pick(R.id.enter_category, "Kithab");
        screen.findViewById(R.id.upload_pdf).performClick();
        ProgressDialog dialog = (ProgressDialog) ShadowDialog.getLatestDialog();
        // the first record is written while the second is still pending
        for (int i = 0; i < 100 && ShadowToast.shownToastCount() == 0; i++) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        assertEquals(1, ShadowToast.shownToastCount());
        assertTrue(dialog.isShowing());
        // After settling, both toasts have shown and the dialog is gone.
        settle();
        assertEquals(2, ShadowToast.shownToastCount());
        assertFalse(dialog.isShowing());
        LibraryItem old = record("Kithab/old");
        assertEquals("Sec1", old.section);
        assertEquals(afternoon, old.uploadedDateTimeFormat.getTime());
        assertEquals("Sec2", record("Kithab/older").section);
        // The record's download URI must serve the bytes that store wrote for old.pdf.
        try (InputStream served = new URL(old.downloadUri).openStream()) {
            assertArrayEquals(pdf("old"), served.readAllBytes());
        }
        waitFor(this::filesPushed);
    }

    @Test
    public void deleteSectionNeedsCategoryAndSectionThenPushes() throws Exception {
        // No category is chosen yet, so the section input offers nothing and deleting is refused
        // with a toast.
        screen.findViewById(R.id.enter_sec).performClick(); // no sections before a category: nothing to pick
        screen.findViewById(R.id.delete_sec).performClick();
        assertEquals("Enter CAtegory and Sec", ShadowToast.getTextOfLatestToast());

        pick(R.id.enter_category, "Kithab");
        pick(R.id.enter_sec, "Sec1");
        screen.findViewById(R.id.delete_sec).performClick();
        // the push has every device drop the section
        waitFor(() -> query(() -> rows("Kithab")).size() == 1);
        assertEquals("Sec2", query(() -> rows("Kithab")).get(0).getParentFolder());
    }

    private static byte[] pdf(String title) {
        // A tiny file that starts with %PDF and carries the title, so each book's bytes differ.
        return ("%PDF-1.4\n% " + title + "\n%%EOF\n").getBytes();
    }

    /** Puts a book into Storage as an earlier upload did. */
    private void store(String path) throws Exception {
        File file = folder.newFile();
        // The title is the name between the last slash and .pdf, so Kithab/Sec1/old.pdf gives old,
        // which matches the pdf("old") checked later.
        Files.write(file.toPath(), pdf(path.substring(path.lastIndexOf('/') + 1, path.length() - 4)));
        // The upload task must already have succeeded when putFile returns, because isSuccessful
        // is read straight away.
        assertTrue(FirebaseStorage.getInstance().getReference().child(path).putFile(Uri.fromFile(file)).isSuccessful());
    }

    private LibraryItem record(String path) {
        // Reads the record synchronously through get().getResult() and fails with the path when
        // nothing is stored there.
        LibraryItem item = FirebaseDatabase.getInstance().getReference(path).get().getResult().getValue(LibraryItem.class);
        assertNotNull(path, item);
        return item;
    }

    private List<ParentPath> rows(String category) {
        return KithabDatabaseHolder.getInstance(app).getDatabase().parentPathDao().getByRootFolder(category);
    }

    private boolean filesPushed() {
        // Id 4 is the job counted as a Files push, and a pending job means a push was queued.
        return jobs().getPendingJob(4) != null;
    }

    private JobScheduler jobs() {
        return app.getSystemService(JobScheduler.class);
    }

    /** Clicks the input, then the choice in the popup that opens under it. */
    private void pick(int input, String choice) throws Exception {
        screen.findViewById(input).performClick();
        // WindowManagerGlobal's mViews lists window root views, and the last one is taken as the
        // popup that just opened.
        List<View> windows = ReflectionHelpers.getField(ReflectionHelpers.callStaticMethod(
                Class.forName("android.view.WindowManagerGlobal"), "getInstance"), "mViews");
        ListView list = find(windows.get(windows.size() - 1));
        for (int i = 0; i < list.getCount(); i++) {
            if (list.getItemAtPosition(i).toString().equals(choice)) {
                // Clicks every row whose text equals the choice, with a null row view.
                list.performItemClick(null, i, i);
            }
        }
        settle();
        assertEquals(choice, ((TextView) screen.findViewById(input)).getText().toString());
    }

    /**
     * Depth-first search for the first ListView at or under the view; returns null when there is
     * none.
     */
    private static ListView find(View view) {
        if (view instanceof ListView) return (ListView) view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ListView found = find(((ViewGroup) view).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    /** Room refuses the main thread. */
    private static <T> T query(Callable<T> body) throws Exception {
        // A fresh single-thread executor runs the body off the main thread and is shut down
        // whether the body returns or throws. get rethrows failures wrapped in an
        // ExecutionException.
        ExecutorService worker = Executors.newSingleThreadExecutor();
        try {
            return worker.submit(body).get();
        } finally {
            worker.shutdown();
        }
    }

    /** Runs the main looper until the database tasks are done and it stays idle. */
    private static void settle() throws Exception {
        // Needs three idle checks in a row, because a busy check resets the count; for example,
        // idle, idle, busy, idle counts only 1.
        for (int quiet = 0; quiet < 3; ) {
            shadowOf(Looper.getMainLooper()).idle();
            // Gives worker threads time to post their results before the marker is queued.
            Thread.sleep(20);
            // a marker behind the tasks queued so far: they have run and posted their results
            FutureTask<Void> marker = new FutureTask<>(() -> null);
            AsyncTask.SERIAL_EXECUTOR.execute(marker);
            // Waits up to 10 seconds for the marker and throws TimeoutException if the executor
            // does not reach it.
            marker.get(10, TimeUnit.SECONDS);
            quiet = shadowOf(Looper.getMainLooper()).isIdle() ? quiet + 1 : 0;
        }
    }

    private static void waitFor(Callable<Boolean> condition) throws Exception {
        // Tries up to 250 settle rounds, stopping early once the condition holds. The final check
        // then fails the test if the condition is still false.
        for (int i = 0; i < 250 && !condition.call(); i++) {
            settle();
        }
        assertTrue(condition.call());
    }
}

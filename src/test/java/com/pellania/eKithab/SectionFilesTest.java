/*
 * Robolectric tests of the screens listing one section's files, reached from the Fiqh dashboard
 * tile or from the drawer's Kithab item as tabs, using the shared fixture and helpers of
 * LibraryTestBase. They cover the language filter, sharing a book that is on disk, a toolbar
 * refresh that picks up a newly published file, search across tabs, a download refused while
 * offline, and search during loading and after the activity is recreated. The last test holds
 * AsyncTask's serial executor with a latch so the search view is opened while the lists' loads
 * still wait.
 */
package com.pellania.eKithab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.navigation.NavigationView;

import com.pellania.eKithab.service.NotificationKithabService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.nio.file.Files;
import java.time.Duration;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import app.callbacks.AppState;

/** J8: the files of one section, from a dashboard tile or as the tabs of a category. */
@RunWith(RobolectricTestRunner.class)
public class SectionFilesTest extends LibraryTestBase {

    @Test
    public void aSectionTileListsItsFilesToSearchAndRefresh() throws Exception {
        publish("Fiqh", "Salah", "Wudu.pdf");
        publish("Fiqh", "Salah", "Prayer Times.pdf");
        publish("Fiqh", "Zakah", "Nisab.pdf");
        open();
        main.findViewById(R.id.bott_fiqh).performClick(); // the first visit fetches Fiqh from Storage
        waitForToast("Updated Successfully");
        // The notification job is started by hand with null parameters, as the system would start
        // it, before the tile is tapped again.
        Robolectric.buildService(NotificationKithabService.class).create().get().onStartJob(null);
        idle();
        main.findViewById(R.id.bott_fiqh).performClick();
        idle();
        assertEquals(1, shown("Zakah").size()); // the books in the selected language, English
        // Only English files were published, so the Tamil filter empties the list and English
        // brings Zakah back.
        tap("Tamil");
        assertEquals(0, shown("Zakah").size());
        tap("English");
        // A minimal PDF header is written where the app keeps its downloads, so Nisab counts as on
        // disk when its share button is tapped.
        Files.write(downloaded("Nisab.pdf").toPath(), "%PDF-1.4".getBytes());
        tap("Zakah");
        assertEquals("Zakah", main.getSupportActionBar().getTitle());
        row("Nisab").findViewById(R.id.doc_item_share).performClick(); // a downloaded book is shared
        Intent chooser = shadowOf(main).getNextStartedActivity();
        // The chooser carries the real share intent as EXTRA_INTENT; its text ends with a link
        // whose query names the category and the book without the .pdf extension.
        assertTrue(((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT)
                .endsWith("?category=Fiqh&name=Nisab"));
        // A file published after the list loaded appears only after the toolbar refresh, so the
        // test polls for it.
        publish("Fiqh", "Zakah", "Ushr.pdf");
        shadowOf(main).clickMenuItem(R.id.refresh_frag);
        waitFor(() -> shown("Ushr").size() == 1);
        // An upper-case query still matches Ushr, and Nisab is filtered out.
        search("USH");
        assertEquals(0, shown("Nisab").size());
        assertEquals(1, shown("Ushr").size());
    }

    /** The category's tabs search every tab; a found book can't be fetched offline. */
    @Test
    public void theCategoryTabsSearchAllTheirFilesButNeedANetworkToDownload() {
        open();
        sync();
        drawer(R.id.nav_kithab);
        // The search covers every tab: Muslim, from the Hadith section, is found, while Ar Raheeq,
        // from Seerah, is filtered out.
        search("MUSLIM");
        assertEquals(1, shown("Muslim").size());
        assertEquals(0, shown("Ar Raheeq").size());
        // The flag is cleared directly instead of by broadcast, and the tap then only toasts and
        // writes no file.
        AppState.getInstance().connected = false;
        tap("Muslim");
        assertEquals("Please Check your Internet Connection To Download", ShadowToast.getTextOfLatestToast());
        assertFalse(downloaded("Muslim.pdf").exists());
    }

    /** The tabs' search opened while their lists still load, and again after a rotation. */
    @Test
    public void theCategoryTabsSearchWhileTheirListsLoadAndAfterARotation() throws Exception {
        open();
        sync();
        ((NavigationView) main.findViewById(R.id.navigation)).getMenu().performIdentifierAction(R.id.nav_kithab, 0);
        CountDownLatch loading = new CountDownLatch(1);
        // Each hop queues an empty FutureTask and waits for it; the serial executor runs tasks in
        // order, so all work queued before it is done. Idling after the first hop lets the posted
        // results queue the next round.
        for (int hop = 0; hop < 2; hop++) { // the sections, then their books; then the lists' loads wait
            FutureTask<Void> done = new FutureTask<>(() -> null);
            AsyncTask.SERIAL_EXECUTOR.execute(done);
            done.get(10, TimeUnit.SECONDS);
            if (hop == 0) shadowOf(Looper.getMainLooper()).idle();
        }
        // This task blocks the serial executor until the latch opens, so list loads queued after
        // it cannot run yet.
        AsyncTask.SERIAL_EXECUTOR.execute(() -> {
            try { loading.await(); } catch (InterruptedException e) { throw new RuntimeException(e); }
        });
        // The clock moves 100 ms so the main thread queues the lists' loads behind the blocking
        // task.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        try {
            ((Toolbar) main.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_search).expandActionView();
        } finally {
            // Released in finally so the executor is never left blocked, even when expanding the
            // search view throws.
            loading.countDown();
        }
        idle();
        // Robolectric keeps the activity's controller in the shadow's private field "controller";
        // recreating through it simulates a rotation, and the test passes if searching on the new
        // activity throws nothing.
        ActivityController<MainActivity> controller = ReflectionHelpers.getField(shadowOf(main), "controller");
        main = controller.recreate().get();
        idle();
        search("MUSLIM");
    }
}

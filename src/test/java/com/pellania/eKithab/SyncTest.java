/*
 * Robolectric tests of loading the library from Storage into the Room database and showing it,
 * started by the drawer refresh, by a "Files" push that schedules DataUpdationSchedulerService, or
 * by the toolbar refresh. They use the shared fixture and helpers of LibraryTestBase; the stored
 * rows show that fixture as two Kithab sections and one Naath section. The last test checks that a
 * second refresh during a running sync is refused and that the selected tab is kept.
 */
package com.pellania.eKithab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.job.JobScheduler;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.tabs.TabLayout;
import com.google.firebase.messaging.RemoteMessage;
import com.pellania.eKithab.database.ItemListFile;
import com.pellania.eKithab.main.DataUpdationSchedulerService;
import com.pellania.eKithab.service.MyFirebaseMessagingService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

import app.chat.store.KithabDatabaseHolder;

/** J6: the library comes from Storage into the database, and the screen shows it. */
@RunWith(RobolectricTestRunner.class)
public class SyncTest extends LibraryTestBase {

    @Test
    public void refreshFromTheDrawerListsTheSectionsAndKeepsTheTime() {
        open();
        // Before any sync the screen shows its empty text.
        assertEquals(1, shown("Nothing here yet").size());
        sync();
        assertEquals(1, shown("Hadith").size());
        assertEquals(1, shown("Seerah").size());
        ((DrawerLayout) main.findViewById(R.id.drawer_layout)).openDrawer(GravityCompat.START, false);
        idle();
        // Only the prefix is checked, because the stored time is the moment the sync ran.
        assertTrue(((TextView) main.findViewById(R.id.lastSync)).getText().toString().startsWith("Last Sync :20"));
    }

    /** A "Files" push schedules the job; it walks every category folder, each section under its own. */
    @Test
    public void theFilesPushSchedulesAJobThatSyncsEveryCategory() throws Exception {
        open();
        // The push is built by reflection with the data map Type=Files and handed straight to the
        // messaging service.
        RemoteMessage push = ReflectionHelpers.callConstructor(RemoteMessage.class,
                ClassParameter.from(Map.class, Collections.singletonMap("Type", "Files")));
        Robolectric.buildService(MyFirebaseMessagingService.class).create().get().onMessageReceived(push);
        // The push must leave DataUpdationSchedulerService as the first pending job.
        assertEquals(DataUpdationSchedulerService.class.getName(),
                main.getSystemService(JobScheduler.class).getAllPendingJobs().get(0).getService().getClassName());
        DataUpdationSchedulerService job = Robolectric.buildService(DataUpdationSchedulerService.class).create().get();
        job.onStartJob(null);
        waitForToast("Updated Successfully");
        // The job reports itself finished once its load completes.
        assertTrue(shadowOf(job).getIsJobFinished()); // the job ends with its load
        // Room refuses queries on the main thread unless told otherwise, so the rows are read on a
        // separate thread and the test waits for the result.
        List<ItemListFile> rows = Executors.newSingleThreadExecutor().submit(() ->
                KithabDatabaseHolder.getInstance(main).getDatabase().itemListFileDao().getAll()).get();
        List<String> stored = new ArrayList<>();
        // Each row becomes "root/parent [file names]", and the whole list is compared in the order
        // getAll returns it.
        for (ItemListFile row : rows) stored.add(row.getRootFolder() + "/" + row.getParentFolder() + " " + row.getItemFileNames());
        assertEquals("[Kithab/Seerah [Ar Raheeq.pdf], Kithab/Hadith [Bukhari.pdf, Muslim.pdf], "
                + "Naath/Burdah [Qaseeda Burdah.pdf]]", stored.toString());
    }

    /** A refresh while a sync runs is refused; the running one brings the tabs back at the same tab. */
    @Test
    public void aRefreshWhileASyncRunsIsRefused() {
        open();
        sync();
        tap("Hadith");
        // Two taps in a row: the second comes while the first sync runs and is refused with a
        // toast.
        shadowOf(main).clickMenuItem(R.id.refresh_frag);
        shadowOf(main).clickMenuItem(R.id.refresh_frag);
        assertEquals("Auto Sync going on", ShadowToast.getTextOfLatestToast());
        waitForToast("Updated Successfully");
        TabLayout tabs = main.findViewById(R.id.tabLayout);
        // When the running sync finishes, the tabs come back with Hadith still selected.
        assertEquals("Hadith", tabs.getTabAt(tabs.getSelectedTabPosition()).getText());
    }
}

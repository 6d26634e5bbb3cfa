package com.pellania.eKithab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.pellania.eKithab.service.NotificationKithabService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;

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
        Robolectric.buildService(NotificationKithabService.class).create().get().onStartJob(null);
        idle();
        main.findViewById(R.id.bott_fiqh).performClick();
        idle();
        assertEquals(1, shown("Zakah").size()); // the books in the selected language, English
        tap("Tamil");
        assertEquals(0, shown("Zakah").size());
        tap("English");
        Files.write(downloaded("Nisab.pdf").toPath(), "%PDF-1.4".getBytes());
        tap("Zakah");
        assertEquals("Zakah", main.getSupportActionBar().getTitle());
        row("Nisab").findViewById(R.id.doc_item_share).performClick(); // a downloaded book is shared
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertTrue(((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT)
                .endsWith("?category=Fiqh&name=Nisab"));
        publish("Fiqh", "Zakah", "Ushr.pdf");
        shadowOf(main).clickMenuItem(R.id.refresh_frag);
        waitFor(() -> shown("Ushr").size() == 1);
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
        search("MUSLIM");
        assertEquals(1, shown("Muslim").size());
        assertEquals(0, shown("Ar Raheeq").size());
        AppState.getInstance().connected = false;
        tap("Muslim");
        assertEquals("Please Check your Internet Connection To Download", ShadowToast.getTextOfLatestToast());
        assertFalse(downloaded("Muslim.pdf").exists());
    }
}

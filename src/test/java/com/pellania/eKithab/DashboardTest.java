package com.pellania.eKithab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.AsyncTask;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.pellania.eKithab.main.DashboardFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;
import java.util.concurrent.CountDownLatch;

/** J7: the dashboard's category tabs, their section tiles, and the search over all titles. */
@RunWith(RobolectricTestRunner.class)
public class DashboardTest extends LibraryTestBase {

    @Test
    public void eachTabListsItsCategoryAndATileOpensItsSectionTabs() throws Exception {
        publish("Kithab", "Du", "Kumail.pdf");
        open();
        sync();
        assertEquals(2, shown("Du").size()); // a two-letter section is its own badge
        // Naath is not stored yet: its tab fetches it from Storage first
        main.findViewById(R.id.bott_nav_naath).performClick();
        waitFor(() -> shown("Burdah").size() == 1);
        assertEquals(0, shown("Hadith").size());
        main.findViewById(R.id.bott_nav_kithab).performClick();
        idle();
        tap("Hadith");
        TabLayout tabs = main.findViewById(R.id.tabLayout);
        assertEquals("Kithab", main.getSupportActionBar().getTitle());
        assertEquals("Hadith", tabs.getTabAt(tabs.getSelectedTabPosition()).getText());
        assertEquals(1, shown("Bukhari").size());
        assertEquals(1, shown("Muslim").size());
    }

    /** Titles match whatever the case, within the sections ticked in the filter, if any. */
    @Test
    public void searchMatchesTitlesAnyCaseWithinTheFilter() {
        open();
        sync();
        search("");
        RecyclerView results = main.findViewById(R.id.dash_recyclerView_search_global);
        assertEquals(3, results.getAdapter().getItemCount());
        search("bukh");
        assertEquals(1, shown("Bukhari").size());
        assertEquals(0, shown("Muslim").size());
        main.findViewById(R.id.fab).performClick(); // the filter opens with nothing ticked
        idle();
        search("MUSLIM");
        assertEquals(1, shown("Muslim").size());
        tap("Muslim"); // not downloaded yet: fetched, then opened
        waitFor(() -> shadowOf(main.getApplication()).peekNextStartedActivity() != null);
        assertEquals(downloaded("Muslim.pdf").getPath(),
                shadowOf(main.getApplication()).getNextStartedActivity().getStringExtra("pdfFileUri"));
        // downloaded, it offers Check Update; with no upload time stored yet it is up to date
        row("Muslim").findViewById(R.id.popup_menu).performClick();
        tick("Check Update");
        waitForToast("File is UptoDate");
        tick("Seerah");
        search("a");
        assertEquals(1, results.getAdapter().getItemCount());
        assertEquals(1, shown("Ar Raheeq").size());
        search("Tafseer");
        assertEquals(0, results.getAdapter().getItemCount());
    }

    /** Up from the search brings the tabs back; a filter tick left open then changes nothing. */
    @Test
    public void upFromTheSearchBringsTheTabsBack() {
        open();
        sync();
        search("");
        main.findViewById(R.id.fab).performClick();
        idle();
        shadowOf(main).clickMenuItem(android.R.id.home);
        idle();
        assertTrue(main.findViewById(R.id.bottomNavigationView).isShown());
        assertFalse(main.findViewById(R.id.fab).isShown());
        tick("Seerah");
        assertEquals(1, shown("Hadith").size());
    }

    /** The search opened and closed while the categories and titles still load: the tabs stay. */
    @Test
    public void searchClosedBeforeTheCategoriesLoad() {
        CountDownLatch loading = new CountDownLatch(1);
        AsyncTask.SERIAL_EXECUTOR.execute(() -> { try { loading.await(); } catch (InterruptedException e) { } });
        try {
            open();
            MenuItem item = ((Toolbar) main.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_search);
            item.expandActionView();
            item.collapseActionView();
        } finally {
            loading.countDown();
        }
        DashboardFragment dashboard = (DashboardFragment) main.getSupportFragmentManager().findFragmentById(R.id.frameLayout);
        waitFor(() -> dashboard.visibleTitles != null); // the titles the search asked for have come
        assertTrue(main.findViewById(R.id.bottomNavigationView).isShown());
    }

    /** Taps the row with this title in the shown popup menu. */
    private static void tick(String title) {
        List<View> windows = ReflectionHelpers.callInstanceMethod(ReflectionHelpers.callStaticMethod(
                ReflectionHelpers.loadClass(DashboardTest.class.getClassLoader(), "android.view.WindowManagerGlobal"),
                "getInstance"), "getWindowViews");
        View list = windows.get(windows.size() - 1);
        while (!(list instanceof ListView)) list = ((ViewGroup) list).getChildAt(0);
        ListView rows = (ListView) list;
        for (int i = 0; i < rows.getAdapter().getCount(); i++)
            if (String.valueOf(rows.getAdapter().getItem(i)).equals(title))
                rows.performItemClick(rows.getAdapter().getView(i, null, rows), i, i);
        idle();
    }
}

/*
 * Tests the drawer's recently viewed and recent uploads lists, which share one RecyclerView id.
 * Each test prepares books through LibraryTestBase helpers, opens the list from the drawer and
 * finds Book A's row by title. It then checks that a row opens the reader with its file, section
 * and category, and that sharing builds a link with category and name. It also checks that search
 * filters the list, including a search typed before loading ends.
 */
package app.fragments;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.pellania.eKithab.R;
import com.pellania.eKithab.main.PdfViewActivity;
import com.pellania.eKithab.service.NotificationKithabService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import app.callbacks.AppState;

/** J14 recently viewed and J15 recent uploads. */
@RunWith(RobolectricTestRunner.class)
public class RecentTest extends LibraryTestBase {

    /** Books read are listed, open again with their section and category. */
    @Test
    public void recentlyViewed() throws Exception {
        File a = downloaded("Book A.pdf", 3);
        File b = downloaded("Book B.pdf", 2);
        startMain();
        read(a, "Tafsir", "Kithab");
        read(b, "Madh", "Naath");

        drawer(R.id.nav_recentlyViewed);
        RecyclerView recent = shown(R.id.fav_recyclerView);
        assertEquals(2, recent.getAdapter().getItemCount());
        // Rows may come in either order, so Book A's index is found by title and Book B is taken
        // as the other index, 1 - bookA.
        int bookA = title(recent, 0).equals("Book A") ? 0 : 1;
        click(recent, bookA, R.id.cardViewLayout);
        assertEquals("Book A.pdf Tafsir Kithab 0", opened(started(main, PdfViewActivity.class)));
        click(recent, 1 - bookA, R.id.doc_item_share);
        // The shared link ends with the category and the URL-encoded file name, with the space
        // written as %20.
        assertTrue(shared().endsWith("?category=Naath&name=Book%20B.pdf"));
        // A lower-case query matches the title Book A and leaves one row.
        search("book a");
        assertEquals(1, recent.getAdapter().getItemCount());
        // the book's copy is gone
        a.delete();
        click(recent, 0, R.id.cardViewLayout);
        assertTrue(shows("Please Downlad or click Online Viewer"));
        // a search typed while the list still loads
        searchWhileLoading(() -> ((NavigationView) main.findViewById(R.id.navigation)).getMenu().performIdentifierAction(R.id.nav_recentlyViewed, 0), "book");
        assertEquals(2, shown(R.id.fav_recyclerView).getAdapter().getItemCount());
    }

    /** Uploads reach the list through the new-file job; a row opens its book or downloads it. */
    @Test
    public void recentUploads() throws Exception {
        upload("Kithab", "Tafsir", "Book A.pdf", 3);
        upload("Naath", "Madh", "Book B.pdf", 2);
        downloaded("Book A.pdf", 3);
        startMain();
        // The new-file job is run directly, with null parameters, to fill the recent uploads list
        // from the two uploads.
        Robolectric.setupService(NotificationKithabService.class).onStartJob(null);
        settle();

        drawer(R.id.nav_recentUpload);
        RecyclerView uploads = shown(R.id.fav_recyclerView);
        assertEquals(2, uploads.getAdapter().getItemCount());
        int bookA = title(uploads, 0).equals("Book A") ? 0 : 1;
        click(uploads, bookA, R.id.cardViewLayout);
        // Book A has a local copy, so its row opens the reader straight away.
        assertEquals("Book A.pdf Tafsir Kithab 0", opened(started(main, PdfViewActivity.class)));
        click(uploads, 1 - bookA, R.id.doc_item_share);
        assertTrue(shared().endsWith("?category=Naath&name=Book%20B.pdf"));

        // not downloaded yet, and no network; then with it
        AppState.getInstance().connected = false;
        // Book B has no local copy, so while offline the click only shows a toast.
        click(uploads, 1 - bookA, R.id.cardViewLayout);
        assertEquals("Please Check your Internet Connection To Download", ShadowToast.getTextOfLatestToast());
        AppState.getInstance().connected = true;
        click(uploads, 1 - bookA, R.id.cardViewLayout);
        // the finished download is opened in the reader, which logs it under its section and category
        Intent[] reader = new Intent[1];
        // The download finishes away from the test thread, so started activities are polled from
        // the application until one arrives. The one-element array lets the lambda store it.
        await(() -> (reader[0] = shadowOf(app).getNextStartedActivity()) != null);
        File copy = new File(app.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "Book B.pdf");
        assertEquals(copy.getPath() + " Madh Naath", reader[0].getStringExtra("pdfFileUri") + " "
                + reader[0].getStringExtra("sectionname") + " " + reader[0].getStringExtra("categoryname"));
        // The copy in the app's Downloads folder holds the two-page PDF that was uploaded.
        assertArrayEquals(pdf(2), Files.readAllBytes(copy.toPath()));

        search("book a");
        assertEquals(1, uploads.getAdapter().getItemCount());
        // a search typed while the list still loads
        searchWhileLoading(() -> ((NavigationView) main.findViewById(R.id.navigation)).getMenu().performIdentifierAction(R.id.nav_recentUpload, 0), "book");
        assertEquals(2, shown(R.id.fav_recyclerView).getAdapter().getItemCount());
    }
}

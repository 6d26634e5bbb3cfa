/*
 * Covers the PDF reader opened from a majlis's shared list and the online viewer opened from a
 * section row. The first test builds the reader with a list of selections and picks rows to open
 * downloaded books. It moves through pages, toggles the bookmark, then checks the bookmark and
 * recently viewed tables through query. The second test uploads books, opens each through its
 * category tab's online button, and reads the served bytes back. Both tests end by clearing
 * AppState's connected flag and checking the offline message.
 */
package app.fragments;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.pellania.eKithab.R;
import com.pellania.eKithab.database.RecentlyViewedItem;
import com.pellania.eKithab.main.OnlineFileViewerWebActivity;
import com.pellania.eKithab.main.PdfViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import app.callbacks.AppState;
import app.callbacks.SelectionState;
import app.chat.store.BookmarkPath;

/** J10 read and J11 view online. */
@RunWith(RobolectricTestRunner.class)
public class ReaderTest extends LibraryTestBase {

    /**
     * Builds the selection that one list row stands for. Its category, section and file name are
     * the same three values later found in the bookmark and recently viewed rows.
     */
    private static SelectionState kithab(String category, String section, String name) {
        SelectionState kithab = new SelectionState();
        kithab.setSelectedCategoryName(category);
        kithab.setSelectedSectionName(section);
        kithab.setSelectedName(name);
        return kithab;
    }

    private static String text(PdfViewActivity reader, int view) {
        return ((TextView) reader.findViewById(view)).getText().toString();
    }

    /**
     * Clicks a reader button and lets the queued work finish, so the page label and the bookmark
     * text are current before the next assertion.
     */
    private static void press(PdfViewActivity reader, int button) throws Exception {
        reader.findViewById(button).performClick();
        settle();
    }

    /**
     * Clicks a row the way the list would, with a freshly made row view and the position also used
     * as the id.
     */
    private static void pick(ListView list, int position) throws Exception {
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        settle();
    }

    /** A majlis's shared kithabs, as its open button starts the reader. */
    @Test
    public void readsTheKithabsOfAMajlis() throws Exception {
        downloaded("Book A.pdf", 3);
        downloaded("Book B.pdf", 2);
        ArrayList<SelectionState> kithabs = new ArrayList<>();
        kithabs.add(kithab("Kithab", "Tafsir", "Book A.pdf"));
        kithabs.add(kithab("Naath", "Madh", "Book B.pdf"));
        kithabs.add(kithab("Naath", "Madh", "Book C.pdf"));
        PdfViewActivity reader = Robolectric.buildActivity(PdfViewActivity.class, new Intent(app, PdfViewActivity.class)
                .putExtra("openMajlis", true).putExtra("KithabMajlisList", kithabs)).setup().get();
        ListView list = reader.findViewById(R.id.majlis_kithab_list);
        // Book C.pdf is listed even though it was never downloaded, so the rows come from the
        // extra and not from the files on disk.
        assertEquals(3, list.getAdapter().getCount());

        pick(list, 0);
        // The title drops the .pdf extension, and the page label counts from 1.
        assertEquals("Book A", reader.getSupportActionBar().getTitle());
        assertEquals("1 / 3", text(reader, R.id.pdf_page_number));
        press(reader, R.id.pdf_next_button);
        press(reader, R.id.pdf_bookmark_button);
        // On the page it marked, the bookmark button reads Remove Bookmark.
        assertEquals("2 / 3 Remove Bookmark", text(reader, R.id.pdf_page_number) + " " + text(reader, R.id.pdf_bookmark_button));
        // a book keeps one bookmark: set on another page, it moves there; set again, it goes
        press(reader, R.id.pdf_next_button);
        // Page 3 is not the marked page, so the button offers Bookmark again.
        assertEquals("Bookmark", text(reader, R.id.pdf_bookmark_button));
        press(reader, R.id.pdf_bookmark_button);
        // Bookmarking page 3 still leaves one row, now with page number 2. Stored pages count from
        // 0, so page 3 of 3 is stored as 2.
        List<BookmarkPath> marks = query(db -> db.bookmarkPathDao().getAll());
        assertEquals(1, marks.size());
        assertEquals("Kithab Tafsir Book A.pdf 2", marks.get(0).getRootFolder() + " " + marks.get(0).getParentFolder()
                + " " + marks.get(0).getItem() + " " + marks.get(0).getItemPageno());
        // Pressing again on the marked page deletes the row.
        press(reader, R.id.pdf_bookmark_button);
        assertEquals(0, (int) query(db -> db.bookmarkPathDao().getAll().size()));

        reader.onBackPressed();
        pick(list, 1);
        assertEquals("Book B 1 / 2", reader.getSupportActionBar().getTitle() + " " + text(reader, R.id.pdf_page_number));
        // Opening each book logs one recently viewed row, two in all. Their order is not fixed, so
        // each row is matched against both entries joined by a bar.
        List<RecentlyViewedItem> viewed = query(db -> db.recentlyViewedItemDao().getAll());
        assertEquals(2, viewed.size());
        for (RecentlyViewedItem book : viewed)
            assertTrue(book.getItem(), ("Kithab Tafsir Book A.pdf|Naath Madh Book B.pdf").contains(
                    book.getRootFolder() + " " + book.getParentFolder() + " " + book.getItem()));

        // not downloaded yet, and no network
        reader.onBackPressed();
        // With the shared flag cleared, picking the book that is not downloaded only shows a
        // toast, and the list stays visible because no book opens.
        AppState.getInstance().connected = false;
        pick(list, 2);
        assertEquals("Please Check your Internet Connection To Download", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, list.getVisibility());
    }

    /** A section row's view-online button, in two categories. */
    @Test
    public void viewsBooksOnline() throws Exception {
        upload("Kithab", "Tafsir", "Book A.pdf", 3);
        upload("Naath", "Madh", "Book B.pdf", 2);
        startMain();
        // The loop runs with 3 and then 2. The value 3 picks the Kithab tab and Book A's three
        // pages; 2 picks the Naath tab and Book B's two.
        for (int pages = 3; pages >= 2; pages--) {
            click(tabs(pages == 3 ? R.id.nav_kithab : R.id.nav_nath), 0, R.id.cardView_open);
            // The online button starts the web viewer with the file's URL in pdfFileUri, and the
            // viewer's WebView must load exactly that URL.
            Intent online = started(main, OnlineFileViewerWebActivity.class);
            String url = online.getStringExtra("pdfFileUri");
            WebView page = Robolectric.buildActivity(OnlineFileViewerWebActivity.class, online).setup().get().findViewById(R.id.webView);
            assertEquals(url, shadowOf(page).getLastLoadedUrl());
            // Fetching the URL must return the same bytes that pdf(pages) produced for the upload.
            try (InputStream served = new URL(url).openStream()) {
                assertArrayEquals(pdf(pages), served.readAllBytes());
            }
        }

        AppState.getInstance().connected = false;
        // When offline, the first row of the tab shown last starts no activity and only shows the
        // toast.
        click(main.findViewById(R.id.viewPager).findViewById(R.id.recyclerView), 0, R.id.cardView_open);
        assertEquals("Please Check your Internet Connection To View Online", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());
    }
}

/*
 * Checks that favourites starred in the section lists are grouped by section, opened, shared,
 * removed and searched. It also checks that bookmarks set in the reader reopen at their page.
 * `LibraryTestBase` provides the uploads, downloads, main activity, drawer, search and database
 * queries. Both tests cover a book whose file is missing, and a search typed while a list still
 * loads or left behind by a closed search view.
 */
package app.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.pellania.eKithab.R;
import com.pellania.eKithab.main.PdfViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.List;

import app.chat.store.BookmarkPath;
import app.chat.store.PathItem;

/** J12 favourites and J13 bookmarks. */
@RunWith(RobolectricTestRunner.class)
public class FavouritesTest extends LibraryTestBase {

    /** Books starred in their section lists, shown by section; "more" shows one section's. */
    @Test
    public void favourites() throws Exception {
        // Book C is uploaded but never downloaded, so opening it later prompts for a download.
        upload("Kithab", "Tafsir", "Book A.pdf", 3);
        upload("Kithab", "Tafsir", "Book C.pdf", 1);
        upload("Naath", "Madh", "Book B.pdf", 2);
        downloaded("Book A.pdf", 3);
        downloaded("Book B.pdf", 2);
        startMain();
        RecyclerView kithab = tabs(R.id.nav_kithab);
        // The first two `Kithab` rows and the one `Naath` row are starred.
        click(kithab, 0, R.id.doc_item_fav);
        click(kithab, 1, R.id.doc_item_fav);
        click(tabs(R.id.nav_nath), 0, R.id.doc_item_fav);
        // a search left open in a section's list (a dashboard tile's) doesn't carry over
        searchWhileLoading(() -> main.startFetch("Kithab", "Tafsir", "Tafsir"), "book a"); // typed while the list loads

        // The `nav_bookmark` item opens the favourites, one group per section.
        drawer(R.id.nav_bookmark);
        RecyclerView groups = shown(R.id.dash_recyclerView_vertical);
        assertEquals(2, groups.getAdapter().getItemCount());
        // The groups' order is not fixed, so the `Madh` group's index is found by its title.
        int madh = ((TextView) row(groups, 0).findViewById(R.id.itemTitle)).getText().equals("Madh") ? 0 : 1;
        RecyclerView naath = row(groups, madh).findViewById(R.id.recycler_view_list_row_dashboard);
        assertEquals("Book B", title(naath, 0));
        click(naath, 0, R.id.cardViewLayout);
        // The reader is started with the file name, section, category and page 0.
        assertEquals("Book B.pdf Madh Naath 0", opened(started(main, PdfViewActivity.class)));
        click(naath, 0, R.id.doc_item_share);
        assertTrue(shared().contains("Book B.pdf"));
        click(naath, 0, R.id.doc_item_fav_selected);
        // Unstarring Book B leaves the two `Tafsir` favourites in the table.
        List<PathItem> left = query(db -> db.pathItemDao().getAll());
        assertEquals(2, left.size());
        for (PathItem favourite : left)
            assertEquals("Tafsir Kithab", favourite.getParentFolder() + " " + favourite.getItem());

        // The other group is the `Tafsir` one, and its More button opens that section's full list;
        // a search typed during loading still shows both books.
        searchWhileLoading(row(groups, 1 - madh).findViewById(R.id.btnMore)::performClick, "book");
        RecyclerView tafsir = shown(R.id.fav_recyclerView);
        assertEquals(2, tafsir.getAdapter().getItemCount());
        search("book a");
        assertEquals(1, tafsir.getAdapter().getItemCount());
        click(tafsir, 0, R.id.cardViewLayout);
        assertEquals("Book A.pdf Tafsir Kithab 0", opened(started(main, PdfViewActivity.class)));
        // not downloaded yet
        search("book c");
        click(tafsir, 0, R.id.cardViewLayout);
        // Book C has no downloaded copy, so the reader is not started and a prompt is shown
        // instead.
        assertTrue(shows("Please Downlad or click Online Viewer"));
    }

    /** Pages bookmarked in the reader, opened again at their page. */
    @Test
    public void bookmarks() throws Exception {
        File a = downloaded("Book A.pdf", 3);
        File b = downloaded("Book B.pdf", 2);
        startMain();
        for (File book : new File[]{a, b}) {
            PdfViewActivity reader = book == a ? read(a, "Tafsir", "Kithab") : read(b, "Madh", "Naath");
            reader.findViewById(R.id.pdf_next_button).performClick();
            // Book A is left on its third page and Book B on its second, and then each page is
            // bookmarked.
            if (book == a) reader.findViewById(R.id.pdf_next_button).performClick();
            reader.findViewById(R.id.pdf_bookmark_button).performClick();
            settle();
        }

        // The `nav_fav` item opens the bookmarks list.
        drawer(R.id.nav_fav);
        RecyclerView marks = shown(R.id.fav_recyclerView);
        assertEquals(2, marks.getAdapter().getItemCount());
        int bookB = title(marks, 0).equals("Book B") ? 0 : 1;
        click(marks, bookB, R.id.cardViewLayout);
        Intent reader = started(main, PdfViewActivity.class);
        // The page in the intent counts from zero, so Book B's second page is 1 and the reader
        // shows `2 / 2`.
        assertEquals("Book B.pdf Madh Naath 1", opened(reader));
        PdfViewActivity shown = Robolectric.buildActivity(PdfViewActivity.class, reader).setup().get();
        settle();
        assertEquals("2 / 2", ((TextView) shown.findViewById(R.id.pdf_page_number)).getText());
        // The reader knows the page is bookmarked, so its button offers removal.
        assertEquals("Remove Bookmark", ((TextView) shown.findViewById(R.id.pdf_bookmark_button)).getText());

        click(marks, 1 - bookB, R.id.doc_item_share);
        // The share link names the category and the file, with the space encoded as %20.
        assertTrue(shared().endsWith("?category=Kithab&name=Book%20A.pdf"));
        search("book a");
        assertEquals(1, marks.getAdapter().getItemCount());
        // Removing a bookmark from a filtered list brings back the remaining unfiltered row.
        click(marks, 0, R.id.doc_item_fav_selected);
        assertEquals("Book B", title(marks, 0));
        assertEquals(1, marks.getAdapter().getItemCount());
        List<BookmarkPath> left = query(db -> db.bookmarkPathDao().getAll());
        assertEquals("Book B.pdf", left.get(0).getItem());
        assertEquals(1, left.size());

        // the book's copy is gone
        b.delete();
        drawer(R.id.nav_fav);
        marks = shown(R.id.fav_recyclerView);
        click(marks, 0, R.id.cardViewLayout);
        assertTrue(shows("Please Downlad or click Online Viewer"));
        // a search typed and closed leaves its own copy of the list in the adapter
        search("book");
        ((Toolbar) main.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_search).collapseActionView();
        click(marks, 0, R.id.doc_item_fav_selected);
        assertEquals(0, marks.getAdapter().getItemCount());
        // a search typed while the list still loads
        searchWhileLoading(() -> ((NavigationView) main.findViewById(R.id.navigation)).getMenu().performIdentifierAction(R.id.nav_fav, 0), "book");
        assertTrue(main.findViewById(R.id.frameLayout).findViewById(R.id.empty).isShown());
    }
}

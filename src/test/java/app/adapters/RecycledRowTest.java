/*
 * Runs four book-card adapters through one check: each adapter gets a single item naming the same
 * file, creates a FavoriteViewHolder, has that card pre-marked as if it had shown another book,
 * then binds position 0. The card must come out without the marker drawable and with FIT_CENTER
 * scaling.
 */
package app.adapters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.pellania.eKithab.database.RecentlyViewedItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;

import app.chat.store.BookmarkPath;
import app.chat.store.PathItem;

/** A recycled book card whose book has no thumbnail drops the image of the book it showed before. */
@RunWith(RobolectricTestRunner.class)
public class RecycledRowTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void aRecycledCardShowsThePlainIcon() {
        PathItem favourite = new PathItem();
        favourite.setRootFolder("Book A.pdf");
        RecentlyViewedItem viewed = new RecentlyViewedItem();
        viewed.setRootFolder("Kithab");
        viewed.setItem("Book A.pdf");
        BookmarkPath bookmark = new BookmarkPath();
        bookmark.setItem("Book A.pdf");
        // The adapters take different item types, but all name the same file and all create a
        // FavoriteViewHolder, so one loop can drive them through the raw RecyclerView.Adapter
        // type.
        RecyclerView.Adapter<?>[] adapters = {
                new FavoritesAdapter(context, new ArrayList<>(Collections.singletonList(favourite)), null),
                new FavoriteDatabaseAdapter(context, new ArrayList<>(Collections.singletonList(viewed)), null),
                new PdfFileAdapter(context, new ArrayList<>(Collections.singletonList(bookmark)), null),
                new FavouritesAdapter(context, new ArrayList<>(Collections.singletonList("Book A.pdf")), null)};
        for (RecyclerView.Adapter adapter : adapters) {
            FavoriteViewHolder card = (FavoriteViewHolder) adapter.createViewHolder(new FrameLayout(context), 0);
            // A solid green ColorDrawable and CENTER scaling stand for state left by an earlier
            // bind; binding must replace both, or a reused card keeps the old image.
            card.pdfIcon.setImageDrawable(new ColorDrawable(0xFF00FF00));
            card.pdfIcon.setScaleType(ImageView.ScaleType.CENTER);
            adapter.bindViewHolder(card, 0);
            // The adapter's simple class name is the failure message, so a failure names which of
            // the four adapters kept the old drawable.
            assertFalse(adapter.getClass().getSimpleName(), card.pdfIcon.getDrawable() instanceof ColorDrawable);
            assertEquals(ImageView.ScaleType.FIT_CENTER, card.pdfIcon.getScaleType());
        }
    }
}

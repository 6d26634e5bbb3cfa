/*
 * Declares inserting one RecentlyViewedItem and listing all stored ones.
 */
package app.chat.store;

import com.pellania.eKithab.database.RecentlyViewedItem;

import java.util.List;

public interface RecentlyViewedDao {
    void insert(RecentlyViewedItem model);

    List<RecentlyViewedItem> getAll();
}

/*
 * Declares BookmarkPath storage keyed by the item string: insert, find, delete, page update and
 * listing every row.
 */
package app.chat.store;

import java.util.List;

public interface BookmarkPathDao {
    void deleteByItem(String item);

    void insert(BookmarkPath bookmarkPath);

    List<BookmarkPath> findByItem(String item);

    void updateItemPageno(int itemPageno, String item);

    List<BookmarkPath> getAll();
}

package app.chat.store;

import java.util.List;

/**
 * isExists, updateStatus and getStatus key on the String itemId, not the int id.
 */
public interface LibraryItemDao {
    void insert(LibraryItem libraryItem);

    List<LibraryItem> getAllItems();

    boolean isExists(String itemId);

    void updateStatus(String itemId, String status);

    String getStatus(String itemId);

    List< LibraryItem> getByCategoryAndSection(String category, String section);

    List< LibraryItem> getByFilters(String category, String section, String searchText);
}

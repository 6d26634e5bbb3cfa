package app.chat.store;

import java.util.List;

/**
 * isDownloaded, setSection and getTitle key on the file name, not the int id.
 */
public interface LibraryItemDao {
    void insert(LibraryItem libraryItem);

    List<LibraryItem> getAllItems();

    boolean isDownloaded(String fileName);

    void setSection(String section, String fileName);

    String getTitle(String fileName);

    List< LibraryItem> getByCategoryAndSection(String category, String section);

    List< LibraryItem> getByFilters(String category, String section, String searchText);
}

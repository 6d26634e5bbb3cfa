package app.chat.store;

import java.util.List;

/**
 * isDownloaded, setSection and getUploadedDateTime key on the file name, not the int id.
 */
public interface LibraryItemDao {
    void insert(LibraryItem libraryItem);

    List<LibraryItem> getAllItems();

    boolean isDownloaded(String fileName);

    void setSection(String section, String fileName);

    String getUploadedDateTime(String fileName);

    List< LibraryItem> getByCategoryAndLanguage(String category, String language);

    List< LibraryItem> getByFilters(String category, String section, String searchText);
}

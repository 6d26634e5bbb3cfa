package app.callbacks;

import java.util.List;

import app.chat.store.BookmarkPath;
import app.chat.store.ChatMessage;
import app.chat.store.LibraryItem;
import app.chat.store.ParentPath;
import app.chat.store.PathItem;

import com.pellania.eKithab.database.EventModel;
import com.pellania.eKithab.database.RecentlyViewedItem;

/**
 * Callbacks for loading and download events. File names arrive as strings in onFileDownloaded
 * and onProgress, while the list position is a plain int.
 */
public interface ResultListener {
    void loadData();
    void onFileDownloaded(String fileName, String section, String category);

    void onFilesLoaded(List<LibraryItem> libraryList);
    void onMessagesLoaded(List<ChatMessage> messages);
    void onProgress(int position, String fileName, String uploadedDateTime);
    void onPdfsLoaded(List<PathItem> kithabList);
    void onFileItemsLoaded(List<ParentPath> parentPathList);
    void onKithabsLoaded(List<RecentlyViewedItem> kithabList);
    void onSectionsLoaded(List<EventModel> events);
    void onFilesUpdated(List<LibraryItem> filesList);
    void onCategoriesUpdated(List<BookmarkPath> bookmarks);
}

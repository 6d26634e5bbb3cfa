package app.callbacks;

import android.content.Context;

import app.chat.store.LibraryItem;

/**
 * Each file action receives the Context to act in; progress is a plain int.
 */
public interface DownloadCallback {
    void onDownloadStatus(int progress, String fileName, String categoryName, String sectionName);
    void onShareFile(Context context, LibraryItem ekitabFile);
    void onOpenFile(Context context, LibraryItem ekitabFile);
    void onFileSelected(boolean value, LibraryItem file);

}

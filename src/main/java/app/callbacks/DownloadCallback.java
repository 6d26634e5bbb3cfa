/*
 * Callbacks for download status (a count plus folder and file names) and for sharing, opening and
 * selecting library items.
 */
package app.callbacks;

import android.content.Context;

import app.chat.store.LibraryItem;

public interface DownloadCallback {
    void onDownloadStatus(int count, String rootFolder, String parentFolder, String fileName);
    void onShareFile(Context context, LibraryItem ekitabFile);
    void onOpenFile(Context context, LibraryItem ekitabFile);
    void onFileSelected(boolean value, LibraryItem file);

}

/*
 * Callback contract that a list UI uses to report item events to its host: clicks, selection, menu
 * picks, renames, check and tag changes, removals and refresh requests. It also delivers loaded
 * bookmark, list and chapter collections. Most callbacks name the item by its int position.
 */
package app.callbacks;

import android.view.View;

import app.chat.store.ParentPath;
import app.chat.store.Setting;

import com.pellania.eKithab.database.ItemListFile;

import java.util.List;

public interface ItemActionListener {
    void onItemClick(int position, View v);
    void onItemSelected(int position, View v);
    boolean isDownloaded(int position, String name);
    void onItemMenuClick(int position, String menuCode, View v);
    void onItemNameChanged(int position, String name);
    void onRefresh();
    void onItemCheckedChanged(int position, boolean isChecked);
    void onItemRemoved(int position);
    void onItemTagChanged(int position, String tag);
    void onBookmarksLoaded(List<ItemListFile> items);
    void onListLoaded(List<ParentPath> items);
    void onChaptersLoaded(List<Setting> items);
}

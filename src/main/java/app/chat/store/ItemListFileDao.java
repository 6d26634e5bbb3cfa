/*
 * Declares access to stored ItemListFile records, with deletion and counts keyed on a root and
 * parent folder pair, and lookups by item.
 */
package app.chat.store;

import com.pellania.eKithab.database.ItemListFile;

import java.util.List;

public interface ItemListFileDao {
    public void insert(ItemListFile file);
    public void deleteByRootAndParent(String rootFolder, String parentFolder);
    public int countByItem(String path);
    public int countByRootAndParent(String rootFolder, String parentFolder);
    public List<ItemListFile> getAll();
    public List<ItemListFile> getByItem( String label);
}

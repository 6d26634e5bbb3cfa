/*
 * Declares insert, listing, lookup by root or parent folder, and deletion by root folder for
 * PathItem records.
 */
package app.chat.store;

import java.util.List;

public interface FavouritesPathDao {
    public void insert(PathItem pathItem);

    public List<PathItem> getAll();

    public List<PathItem> getByRootFolder(String rootFolder);

    public void deleteByRootFolder(String rootFolder);

    public List<PathItem> getByParentFolder(String parentFolder);
}

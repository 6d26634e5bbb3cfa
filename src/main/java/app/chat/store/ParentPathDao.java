/*
 * Storage contract for ParentPath rows, queried by root folder and deleted by root-and-parent
 * pair.
 */
package app.chat.store;

import java.util.List;

public interface ParentPathDao {

    void insert(ParentPath parentPath);

    List<ParentPath> getByRootFolder(String rootFolder);

    public void deleteByRootAndParent(String rootFolder, String parentFolder);

    List<ParentPath> getAll();
}

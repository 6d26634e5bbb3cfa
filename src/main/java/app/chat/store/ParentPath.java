/*
 * Mutable Serializable record of an int id with root and parent folder strings; ParentPathDaoImpl
 * stores it in the ParentPath table's id, root_folder and parent_folder columns.
 */
package app.chat.store;

import java.io.Serializable;

public class ParentPath  implements Serializable {
    private int id;

    private String rootFolder;

    private String parentFolder;

    public int getId() {
        return id;
    }

    public String getParentFolder() {
        return parentFolder;
    }

    public String getRootFolder() {
        return rootFolder;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setParentFolder(String parentFolder) {
        this.parentFolder = parentFolder;
    }

    public void setRootFolder(String rootFolder) {
        this.rootFolder = rootFolder;
    }
}

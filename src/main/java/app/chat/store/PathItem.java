/*
 * Holds an id and three folder-path strings, with a getter and a setter for each.
 */
package app.chat.store;

public class PathItem {

    /**
     * Holds 0 until setId is called.
     */
    private int id;

    private String rootFolder;

    private String parentFolder;

    private String item;

    public String getRootFolder() {
        return rootFolder;
    }

    public String getParentFolder() {
        return parentFolder;
    }

    public String getItem() {
        return item;
    }

    public int getId() {
        return id;
    }

    public void setRootFolder(String rootFolder) {
        this.rootFolder = rootFolder;
    }

    public void setParentFolder(String parentFolder) {
        this.parentFolder = parentFolder;
    }

    public void setItem(String item) {
        this.item = item;
    }

    public void setId(int id) {
        this.id = id;
    }
}

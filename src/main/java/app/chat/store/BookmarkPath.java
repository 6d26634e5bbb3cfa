/*
 * Mutable bean for one bookmark row: a numeric id, root and parent folder strings, an item string
 * and that item's page number.
 */
package app.chat.store;

public class BookmarkPath {
    /**
     * BookmarkPathDaoImpl sends an id of 0 as NULL on insert, so a new instance can leave this
     * unset.
     */
    private int id;
    private String rootFolder;
    private String parentFolder;
    private String item;
    private int itemPageno;

    public String getItem() {
        return this.item;
    }

    public int getItemPageno() {
        return this.itemPageno;
    }

    public String getParentFolder() {
        return this.parentFolder;
    }

    public String getRootFolder() {
        return this.rootFolder;
    }

    public int getId() {
        return this.id;
    }

    public void setItem(String item) {
        this.item = item;
    }

    public void setItemPageno(int itemPageno) {
        this.itemPageno = itemPageno;
    }

    public void setParentFolder(String parentFolder) {
        this.parentFolder = parentFolder;
    }

    public void setRootFolder(String rootFolder) {
        this.rootFolder = rootFolder;
    }

    public void setId(int id) {
        this.id = id;
    }
}

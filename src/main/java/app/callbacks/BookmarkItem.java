package app.callbacks;

/**
 * One file chosen in a list, by its root folder (category), parent folder (section) and name.
 */
public class BookmarkItem {
    private final String rootFolder;
    private final String parentFolder;
    private final String item;

    public BookmarkItem(String rootFolder, String parentFolder, String item) {
        this.rootFolder = rootFolder;
        this.parentFolder = parentFolder;
        this.item = item;
    }

    public String getRootFolder() {
        return rootFolder;
    }

    public String getParentFolder() {
        return parentFolder;
    }

    public String getItem() {
        return item;
    }
}

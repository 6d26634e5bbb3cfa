package app.callbacks;

/**
 * One file marked as a favourite, given by its category, section and file name. A favourite keeps
 * the file name as its root folder and the category as its item, as every reader of the
 * favourites (PathItem rows) takes them.
 */
public class BookmarkItem {
    private final String rootFolder;
    private final String parentFolder;
    private final String item;

    public BookmarkItem(String category, String section, String fileName) {
        this.rootFolder = fileName;
        this.parentFolder = section;
        this.item = category;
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

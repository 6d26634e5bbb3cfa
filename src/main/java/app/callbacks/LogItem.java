package app.callbacks;

/**
 * One file opened in the reader, for the recently viewed list.
 */
public class LogItem extends BookmarkItem {
    public LogItem(String rootFolder, String parentFolder, String item) {
        super(rootFolder, parentFolder, item);
    }
}

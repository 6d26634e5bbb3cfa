package app.callbacks;

/**
 * One file opened in the reader, for the recently viewed list, whose rows keep the category as
 * root folder and the file name as item: the other way round from a favourite.
 */
public class LogItem extends BookmarkItem {
    public LogItem(String category, String section, String fileName) {
        super(fileName, section, category);
    }
}

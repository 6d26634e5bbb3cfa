package app.callbacks;

import app.chat.store.PathItem;

/**
 * One file marked as a favourite, given by its category, section and file name: a PathItem that
 * keeps the file name as its root folder and the category as its item, as every reader of the
 * favourites (PathItem rows) takes them.
 */
public class BookmarkItem extends PathItem {
    public BookmarkItem(String category, String section, String fileName) {
        setRootFolder(fileName);
        setParentFolder(section);
        setItem(category);
    }
}

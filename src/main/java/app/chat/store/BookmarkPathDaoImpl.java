/*
 * Implements BookmarkPathDao over a RoomDatabase by mapping BookmarkPath fields to the
 * bookmarkpath table columns. The constructor builds the statements once. Each write acquires a
 * shared statement or the insertion adapter, binds its arguments, and runs inside a transaction
 * that is marked successful only if the statement returns normally. Each read acquires a pooled
 * RoomSQLiteQuery, walks the Cursor row by row into new BookmarkPath objects, and closes the
 * cursor and releases the query in a finally block. Every method asserts that it is not inside a
 * suspending transaction before touching the database.
 */
package app.chat.store;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class BookmarkPathDaoImpl implements BookmarkPathDao {
    /**
     * Shared by every adapter and statement below, and supplies the transactions and cursors the
     * methods use.
     */
    private final RoomDatabase database;
    /**
     * Builds and binds the INSERT that insert(BookmarkPath) runs.
     */
    private final EntityInsertionAdapter<BookmarkPath> insertionAdapter;
    private final EntityDeletionOrUpdateAdapter<BookmarkPath> updateAdapter;
    /**
     * Each SharedSQLiteStatement compiles its SQL once and hands the same statement out through
     * acquire, so every caller must release it after use.
     */
    private final SharedSQLiteStatement deleteByItemStatement;
    private final SharedSQLiteStatement deleteAllStatement;
    private final SharedSQLiteStatement updatePageStatement;

    public BookmarkPathDaoImpl(final RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new EntityInsertionAdapter<BookmarkPath>(database) {
            @Override // EntityInsertionAdapter
            public String createQuery() {
                // With INSERT OR ABORT a constraint violation throws, so insert never reaches
                // setTransactionSuccessful and the transaction is not committed. nullif(?, 0)
                // turns an id of 0 into NULL, so a fresh BookmarkPath with the default id 0 is not
                // stored under the literal key 0.
                return "INSERT OR ABORT INTO `BookmarkPath` (`id`,`bookmark_root_folder`,`bookmark_parent_folder`,`bookmark_item`,`bookmark_item_pageno`) VALUES (nullif(?, 0),?,?,?,?)";
            }

            @Override // EntityInsertionAdapter
            public void bind(SupportSQLiteStatement statement, BookmarkPath entity) {
                // Placeholders are numbered from 1 in the column order of the INSERT. The id and
                // the page number are ints widened to long, so they are never bound as null.
                statement.bindLong(1, entity.getId());
                // Each string column is checked for null and bound with bindNull, rather than
                // passing null to bindString.
                if (entity.getRootFolder() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getRootFolder());
                }
                if (entity.getParentFolder() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.getParentFolder());
                }
                if (entity.getItem() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, entity.getItem());
                }
                statement.bindLong(5, entity.getItemPageno());
            }
        };
        this.updateAdapter = new EntityDeletionOrUpdateAdapter<BookmarkPath>(database) {
            @Override // EntityDeletionOrUpdateAdapter
            public String createQuery() {
                return "UPDATE OR ABORT `BookmarkPath` SET `id` = ?,`bookmark_root_folder` = ?,`bookmark_parent_folder` = ?,`bookmark_item` = ?,`bookmark_item_pageno` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, BookmarkPath entity) {
                // Nothing is bound: this adapter is never run.
            }
        };
        this.deleteByItemStatement = new SharedSQLiteStatement(database) {
            @Override // SharedSQLiteStatement
            public String createQuery() {
                // Matches every row whose item equals the argument, so all duplicates of one item
                // are removed together.
                return "DELETE FROM bookmarkpath where bookmark_item = ?";
            }
        };
        this.deleteAllStatement = new SharedSQLiteStatement(database) {
            @Override // SharedSQLiteStatement
            public String createQuery() {
                return "DELETE FROM bookmarkpath";
            }
        };
        this.updatePageStatement = new SharedSQLiteStatement(database) {
            @Override // SharedSQLiteStatement
            public String createQuery() {
                // Sets the page number on every row with the given item, not on a single row
                // chosen by id.
                return "UPDATE bookmarkpath SET bookmark_item_pageno=? WHERE bookmark_item = ?";
            }
        };
    }

    /**
     * Lists the type converter classes this DAO needs. Its columns hold only ints and strings, so
     * the list is empty.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override // app.chat.store.BookmarkPathDao
    public void deleteByItem(String item) {
        // Fails fast when the caller is inside a suspending transaction, because this method makes
        // blocking calls on the current thread.
        this.database.assertNotSuspendingTransaction();
        SupportSQLiteStatement acquire = this.deleteByItemStatement.acquire();
        // A null item is bound as SQL NULL. Because NULL never equals anything under =, no row is
        // deleted in that case.
        if (item == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, item);
        }
        // Parameters are bound before beginTransaction. setTransactionSuccessful runs only if
        // executeUpdateDelete returns without throwing; endTransaction and release run in every
        // case.
        this.database.beginTransaction();
        try {
            acquire.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            // Releasing the statement in finally keeps it available to the next deleteByItem call,
            // even after a failure.
            this.deleteByItemStatement.release(acquire);
        }
    }

    @Override // app.chat.store.BookmarkPathDao
    public void insert(BookmarkPath bookmarkPath) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // setTransactionSuccessful is reached only when insert returns normally; endTransaction
            // runs either way.
            this.insertionAdapter.insert(bookmarkPath);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override // app.chat.store.BookmarkPathDao
    public List<BookmarkPath> findByItem(String item) {
        // The second argument is the number of placeholders. The query object comes from a pool
        // and must be released when the read is done.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM bookmarkpath where bookmark_item = ?", 1);
        // With a null item the = comparison is never true, so the result is an empty list.
        if (item == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, item);
        }
        this.database.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            // Column positions are looked up by name because SELECT * leaves their order to the
            // table definition. A missing column throws here, before any row is read.
            int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            int _cursorIndexOfBookmarkRootFolder = CursorUtil.getColumnIndexOrThrow(_cursor, "bookmark_root_folder");
            int _cursorIndexOfBookmarkParentFolder = CursorUtil.getColumnIndexOrThrow(_cursor, "bookmark_parent_folder");
            int _cursorIndexOfBookmarkItem = CursorUtil.getColumnIndexOrThrow(_cursor, "bookmark_item");
            int _cursorIndexOfBookmarkItemPageno = CursorUtil.getColumnIndexOrThrow(_cursor, "bookmark_item_pageno");
            // getCount presizes the list. An empty result gives an empty list, not null.
            List<BookmarkPath> _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                BookmarkPath _item = new BookmarkPath();
                _item.setId(_cursor.getInt(_cursorIndexOfId));
                // Only the string columns are checked with isNull, so a stored NULL comes back as
                // a null field.
                _item.setRootFolder(_cursor.isNull(_cursorIndexOfBookmarkRootFolder) ? null : _cursor.getString(_cursorIndexOfBookmarkRootFolder));
                _item.setParentFolder(_cursor.isNull(_cursorIndexOfBookmarkParentFolder) ? null : _cursor.getString(_cursorIndexOfBookmarkParentFolder));
                _item.setItem(_cursor.isNull(_cursorIndexOfBookmarkItem) ? null : _cursor.getString(_cursorIndexOfBookmarkItem));
                _item.setItemPageno(_cursor.getInt(_cursorIndexOfBookmarkItemPageno));
                _result.add(_item);
            }
            return _result;
        } finally {
            // The cursor is closed and release is called even when mapping a row throws.
            _cursor.close();
            _statement.release();
        }
    }

    @Override // app.chat.store.BookmarkPathDao
    public void updateItemPageno(int itemPageno, String item) {
        this.database.assertNotSuspendingTransaction();
        // itemPageno fills placeholder 1 and item fills placeholder 2, matching the SET and WHERE
        // order in the SQL. For example, updateItemPageno(12, "a") sets the page number to 12 on
        // every row whose item is "a".
        SupportSQLiteStatement acquire = this.updatePageStatement.acquire();
        acquire.bindLong(1, itemPageno);
        if (item == null) {
            acquire.bindNull(2);
        } else {
            acquire.bindString(2, item);
        }
        this.database.beginTransaction();
        try {
            acquire.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            this.updatePageStatement.release(acquire);
        }
    }

    @Override // app.chat.store.BookmarkPathDao
    public List<BookmarkPath> getAll() {
        // The columns are aliased in a fixed order, and the loop reads them by position 0 to 4.
        // Reordering this SELECT without changing those indices would put values into the wrong
        // fields.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT `bookmarkpath`.`id` AS `id`, `bookmarkpath`.`bookmark_root_folder` AS `bookmark_root_folder`, `bookmarkpath`.`bookmark_parent_folder` AS `bookmark_parent_folder`, `bookmarkpath`.`bookmark_item` AS `bookmark_item`, `bookmarkpath`.`bookmark_item_pageno` AS `bookmark_item_pageno` FROM bookmarkpath", 0);
        this.database.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            List<BookmarkPath> _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                BookmarkPath _item = new BookmarkPath();
                _item.setId(_cursor.getInt(0));
                _item.setRootFolder(_cursor.isNull(1) ? null : _cursor.getString(1));
                _item.setParentFolder(_cursor.isNull(2) ? null : _cursor.getString(2));
                _item.setItem(_cursor.isNull(3) ? null : _cursor.getString(3));
                _item.setItemPageno(_cursor.getInt(4));
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }
}

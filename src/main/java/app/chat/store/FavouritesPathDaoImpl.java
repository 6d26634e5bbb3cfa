/*
 * Reads and writes PathItem rows of the FavouritesPath table through the RoomDatabase handed to
 * the constructor. The constructor builds reusable statement objects once, and each public method
 * then acquires a statement, binds its arguments, runs it and releases it. Writes run inside a
 * Room transaction, while reads go through DBUtil.query and copy every cursor row into a new
 * PathItem. The item field is stored in fav_root_folder and the rootFolder field in fav_item, both
 * in the insert binding and in every reader, so a PathItem round-trips unchanged and the lookups
 * by fav_item match on its rootFolder value.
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

@SuppressWarnings({"unchecked", "deprecation"})
public final class FavouritesPathDaoImpl implements FavouritesPathDao {
    // Database that owns the transactions and pooled statements used by every method here.
    private final RoomDatabase __db;

    // Inserts one PathItem per call with INSERT OR ABORT, so a key conflict fails the insert
    // instead of replacing the existing row.
    private final EntityInsertionAdapter<PathItem> __insertionAdapterOfPathItem;

    private final EntityDeletionOrUpdateAdapter<PathItem> __updateAdapterOfPathItem;

    // Reused DELETE matching on fav_item; deleteByRootFolder acquires it for each call and
    // releases it in its finally block.
    private final SharedSQLiteStatement __preparedStmtOfDeleteByItem;

    private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    public FavouritesPathDaoImpl(final RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfPathItem = new EntityInsertionAdapter<PathItem>(__db) {

            @Override
            public String createQuery() {
                // nullif(?, 0) turns an id of 0 into NULL, so a PathItem whose id is still 0 is
                // not written with a literal 0 key.
                return "INSERT OR ABORT INTO `FavouritesPath` (`id`,`fav_root_folder`,`fav_parent_folder`,`fav_item`) VALUES (nullif(?, 0),?,?,?)";
            }

            @Override
            public void bind(final SupportSQLiteStatement statement, final PathItem value) {
                // Parameter order follows the column list: 1 is id, 2 is fav_root_folder from
                // getItem, 3 is fav_parent_folder and 4 is fav_item from getRootFolder; null
                // strings are bound as SQL NULL.
                statement.bindLong(1, value.getId());
                if (value.getItem() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.getItem());
                }
                if (value.getParentFolder() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, value.getParentFolder());
                }
                if (value.getRootFolder() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, value.getRootFolder());
                }
            }
        };
        this.__updateAdapterOfPathItem = new EntityDeletionOrUpdateAdapter<PathItem>(__db) {

            @Override
            public String createQuery() {
                return "UPDATE OR ABORT `FavouritesPath` SET `id` = ?,`fav_root_folder` = ?,`fav_parent_folder` = ?,`fav_item` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(final SupportSQLiteStatement statement, final PathItem value) {
                // Nothing is bound: this adapter is never run.
            }
        };
        this.__preparedStmtOfDeleteByItem = new SharedSQLiteStatement(__db) {

            @Override
            public String createQuery() {
                return "DELETE FROM favouritespath where fav_item = ?";
            }
        };
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {

            @Override
            public String createQuery() {
                return "DELETE FROM favouritespath";
            }
        };
    }

    // Empty because every column here is read and written as an int or a String.
    public static List<Class<?>> getRequiredConverters() {
        return Collections.<Class<?>>emptyList();
    }

    // Deletes every row whose fav_item column equals item, and that column holds
    // PathItem.rootFolder. A null item binds NULL, and since NULL = NULL is not true in SQL, it
    // deletes nothing.
    @Override
    public void deleteByRootFolder(final String item) {
        this.__db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = this.__preparedStmtOfDeleteByItem.acquire();
        int _argIndex = 1;
        if (item == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, item);
        }
        // Binding happens before beginTransaction(). The finally always calls endTransaction() and
        // release(_stmt), even if executeUpdateDelete() throws.
        this.__db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            this.__preparedStmtOfDeleteByItem.release(_stmt);
        }
    }

    // Returns the rows whose fav_item equals item as new PathItem objects, in the order SQLite
    // yields them. The list is empty when nothing matches, which includes a null item, because
    // fav_item = NULL matches no row.
    @Override
    public List<PathItem> getByRootFolder(final String item) {
        final String _sql = "SELECT * FROM favouritespath where fav_item = ?";
        // acquire takes a query sized for one argument from Room's pool; the finally block
        // releases it back, so _statement must not be used after the method returns.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (item == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, item);
        }
        this.__db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);
        try {
            // Columns are looked up by name because SELECT * fixes no order; a missing column
            // throws here, before any row is read.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            // The index named Item points at fav_root_folder and the one named RootFolder at
            // fav_item, mirroring the insert binding, so setItem and setRootFolder receive what
            // getItem and getRootFolder wrote.
            final int _cursorIndexOfItem = CursorUtil.getColumnIndexOrThrow(_cursor, "fav_root_folder");
            final int _cursorIndexOfParentFolder = CursorUtil.getColumnIndexOrThrow(_cursor, "fav_parent_folder");
            final int _cursorIndexOfRootFolder = CursorUtil.getColumnIndexOrThrow(_cursor, "fav_item");
            // Capacity is set to the row count, so the list does not grow while rows are copied.
            final List<PathItem> _result = new ArrayList<PathItem>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final PathItem _item;
                _item = new PathItem();
                final int _tmpId;
                _tmpId = _cursor.getInt(_cursorIndexOfId);
                _item.setId(_tmpId);
                final String _tmpItem;
                // isNull is tested first so that a SQL NULL column explicitly sets the field to
                // null.
                if (_cursor.isNull(_cursorIndexOfItem)) {
                    _tmpItem = null;
                } else {
                    _tmpItem = _cursor.getString(_cursorIndexOfItem);
                }
                _item.setItem(_tmpItem);
                final String _tmpParentFolder;
                if (_cursor.isNull(_cursorIndexOfParentFolder)) {
                    _tmpParentFolder = null;
                } else {
                    _tmpParentFolder = _cursor.getString(_cursorIndexOfParentFolder);
                }
                _item.setParentFolder(_tmpParentFolder);
                final String _tmpRootFolder;
                if (_cursor.isNull(_cursorIndexOfRootFolder)) {
                    _tmpRootFolder = null;
                } else {
                    _tmpRootFolder = _cursor.getString(_cursorIndexOfRootFolder);
                }
                _item.setRootFolder(_tmpRootFolder);
                _result.add(_item);
            }
            return _result;
        } finally {
            // The cursor is closed and the query is released even if building a PathItem throws
            // partway through the loop.
            _cursor.close();
            _statement.release();
        }
    }

    // Uses the same row mapping as getByRootFolder but filters on fav_parent_folder; a null
    // parentFolder matches no rows.
    @Override
    public List<PathItem> getByParentFolder(final String parentFolder) {
        final String _sql = "SELECT * FROM favouritespath where fav_parent_folder = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (parentFolder == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, parentFolder);
        }
        this.__db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfItem = CursorUtil.getColumnIndexOrThrow(_cursor, "fav_root_folder");
            final int _cursorIndexOfParentFolder = CursorUtil.getColumnIndexOrThrow(_cursor, "fav_parent_folder");
            final int _cursorIndexOfRootFolder = CursorUtil.getColumnIndexOrThrow(_cursor, "fav_item");
            final List<PathItem> _result = new ArrayList<PathItem>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final PathItem _item;
                _item = new PathItem();
                final int _tmpId;
                _tmpId = _cursor.getInt(_cursorIndexOfId);
                _item.setId(_tmpId);
                final String _tmpItem;
                if (_cursor.isNull(_cursorIndexOfItem)) {
                    _tmpItem = null;
                } else {
                    _tmpItem = _cursor.getString(_cursorIndexOfItem);
                }
                _item.setItem(_tmpItem);
                final String _tmpParentFolder;
                if (_cursor.isNull(_cursorIndexOfParentFolder)) {
                    _tmpParentFolder = null;
                } else {
                    _tmpParentFolder = _cursor.getString(_cursorIndexOfParentFolder);
                }
                _item.setParentFolder(_tmpParentFolder);
                final String _tmpRootFolder;
                if (_cursor.isNull(_cursorIndexOfRootFolder)) {
                    _tmpRootFolder = null;
                } else {
                    _tmpRootFolder = _cursor.getString(_cursorIndexOfRootFolder);
                }
                _item.setRootFolder(_tmpRootFolder);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    // Wraps the single insert in a transaction. If the adapter throws, setTransactionSuccessful is
    // skipped, endTransaction rolls the insert back and the exception reaches the caller.
    @Override
    public void insert(final PathItem pathItem) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            this.__insertionAdapterOfPathItem.insert(pathItem);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    // Returns every FavouritesPath row with no filter or ordering.
    @Override
    public List<PathItem> getAll() {
        // The SELECT names its columns explicitly, so the loop can read fixed indices 0 to 3: id,
        // fav_root_folder, fav_parent_folder and fav_item.
        final String _sql = "SELECT `favouritespath`.`id` AS `id`, `favouritespath`.`fav_root_folder` AS `fav_root_folder`, `favouritespath`.`fav_parent_folder` AS `fav_parent_folder`, `favouritespath`.`fav_item` AS `fav_item` FROM favouritespath";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        this.__db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);
        try {
            final List<PathItem> _result = new ArrayList<PathItem>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final PathItem _item;
                _item = new PathItem();
                final int _tmpId;
                _tmpId = _cursor.getInt(0);
                _item.setId(_tmpId);
                final String _tmpItem;
                // Index 1, fav_root_folder, feeds setItem, and index 3, fav_item, feeds
                // setRootFolder, matching the other readers.
                if (_cursor.isNull(1)) {
                    _tmpItem = null;
                } else {
                    _tmpItem = _cursor.getString(1);
                }
                _item.setItem(_tmpItem);
                final String _tmpParentFolder;
                if (_cursor.isNull(2)) {
                    _tmpParentFolder = null;
                } else {
                    _tmpParentFolder = _cursor.getString(2);
                }
                _item.setParentFolder(_tmpParentFolder);
                final String _tmpRootFolder;
                if (_cursor.isNull(3)) {
                    _tmpRootFolder = null;
                } else {
                    _tmpRootFolder = _cursor.getString(3);
                }
                _item.setRootFolder(_tmpRootFolder);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }
}

/*
 * Stores ParentPath rows in the ParentPath table through the RoomDatabase given to the
 * constructor, which prepares reusable statements once. insert and deleteByRootAndParent run
 * inside a Room transaction. getByRootFolder and getAll read through DBUtil.query and copy each
 * cursor row into a new ParentPath, sorted by parent_folder descending. Every method releases its
 * statement in a finally block.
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
public final class ParentPathDaoImpl implements ParentPathDao {
  private final RoomDatabase __db;

  // Uses INSERT OR REPLACE, so inserting with an id that is already stored deletes the old row and
  // writes the new one, and insert doubles as an overwrite by id.
  private final EntityInsertionAdapter<ParentPath> __insertionAdapterOfParentPath;

  private final EntityDeletionOrUpdateAdapter<ParentPath> __deleteAdapterOfParentPath;

  private final EntityDeletionOrUpdateAdapter<ParentPath> __updateAdapterOfParentPath;

  private final SharedSQLiteStatement __preparedStmtOfDeleteByRootStatement;

  // Used by deleteByRootAndParent, which acquires it for each call and releases it in finally.
  private final SharedSQLiteStatement __preparedStmtOfDeleteByRootAndParentStatement;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public ParentPathDaoImpl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfParentPath = new EntityInsertionAdapter<ParentPath>(__db) {

      @Override
      public String createQuery() {
        // nullif(?, 0) writes NULL in place of an id of 0; any other id is stored as given and may
        // replace an existing row.
        return "INSERT OR REPLACE INTO `ParentPath` (`id`,`root_folder`,`parent_folder`) VALUES (nullif(?, 0),?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement, final ParentPath value) {
        // Binding order follows the column list: 1 is id, 2 is root_folder and 3 is parent_folder;
        // null strings become SQL NULL.
        statement.bindLong(1, value.getId());
        if (value.getRootFolder() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, value.getRootFolder());
        }
        if (value.getParentFolder() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, value.getParentFolder());
        }
      }
    };
    this.__deleteAdapterOfParentPath = new EntityDeletionOrUpdateAdapter<ParentPath>(__db) {

      @Override
      public String createQuery() {
        return "DELETE FROM `ParentPath` WHERE `id` = ?";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement, final ParentPath value) {
        // Nothing is bound: this adapter is never run.
      }
    };
    this.__updateAdapterOfParentPath = new EntityDeletionOrUpdateAdapter<ParentPath>(__db) {

      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `ParentPath` SET `id` = ?,`root_folder` = ?,`parent_folder` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement, final ParentPath value) {
        // Nothing is bound: this adapter is never run.
      }
    };
    this.__preparedStmtOfDeleteByRootStatement = new SharedSQLiteStatement(__db) {

      @Override
      public String createQuery() {
        return "DELETE FROM parentpath where root_folder = ?";
      }
    };
    this.__preparedStmtOfDeleteByRootAndParentStatement = new SharedSQLiteStatement(__db) {

      @Override
      public String createQuery() {
        return "DELETE FROM parentpath where root_folder = ? AND parent_folder = ?";
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {

      @Override
      public String createQuery() {
        return "DELETE FROM parentpath";
      }
    };
  }

  // Empty because the columns are only ints and Strings, so no type converters are involved.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.<Class<?>>emptyList();
  }

  // Runs one insert in its own transaction. An exception skips setTransactionSuccessful, so
  // endTransaction rolls the insert back and the exception reaches the caller.
  @Override
  public void insert(final ParentPath parentPath) {
    this.__db.assertNotSuspendingTransaction();
    this.__db.beginTransaction();
    try {
      this.__insertionAdapterOfParentPath.insert(parentPath);
      this.__db.setTransactionSuccessful();
    } finally {
      this.__db.endTransaction();
    }
  }

  // Returns the rows whose root_folder equals rootFolder, highest parent_folder first, so "b"
  // comes before "a". Rows with a NULL parent_folder come last, because SQLite sorts NULL lowest.
  // A null rootFolder yields an empty list.
  @Override
  public List<ParentPath> getByRootFolder(final String rootFolder) {
    final String _sql = "SELECT * FROM parentpath where root_folder = ? ORDER BY parent_folder DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (rootFolder == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, rootFolder);
    }
    this.__db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);
    try {
      // Columns are looked up by name because SELECT * fixes no order; a missing column throws
      // before any row is read.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfRootFolder = CursorUtil.getColumnIndexOrThrow(_cursor, "root_folder");
      final int _cursorIndexOfParentFolder = CursorUtil.getColumnIndexOrThrow(_cursor, "parent_folder");
      // Sized to the row count; the list is empty, not null, when nothing matches.
      final List<ParentPath> _result = new ArrayList<ParentPath>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final ParentPath _item;
        _item = new ParentPath();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpRootFolder;
        if (_cursor.isNull(_cursorIndexOfRootFolder)) {
          _tmpRootFolder = null;
        } else {
          _tmpRootFolder = _cursor.getString(_cursorIndexOfRootFolder);
        }
        _item.setRootFolder(_tmpRootFolder);
        final String _tmpParentFolder;
        if (_cursor.isNull(_cursorIndexOfParentFolder)) {
          _tmpParentFolder = null;
        } else {
          _tmpParentFolder = _cursor.getString(_cursorIndexOfParentFolder);
        }
        _item.setParentFolder(_tmpParentFolder);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the query is returned to Room's pool even if mapping a row
      // throws.
      _cursor.close();
      _statement.release();
    }
  }

  // Deletes the rows that match both folders. A null argument binds NULL, which equals nothing in
  // SQL, so that call deletes no rows.
  @Override
  public void deleteByRootAndParent(final String rootFolder, final String parentFolder) {
    this.__db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = this.__preparedStmtOfDeleteByRootAndParentStatement.acquire();
    int _argIndex = 1;
    if (rootFolder == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, rootFolder);
    }
    // The second placeholder, parent_folder, takes index 2.
    _argIndex = 2;
    if (parentFolder == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, parentFolder);
    }
    // If the delete throws, setTransactionSuccessful is skipped and endTransaction rolls back,
    // leaving the table unchanged; the statement is still released.
    this.__db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      this.__db.setTransactionSuccessful();
    } finally {
      this.__db.endTransaction();
      this.__preparedStmtOfDeleteByRootAndParentStatement.release(_stmt);
    }
  }

  // Lists every row sorted by parent_folder descending. The explicit column list fixes index 0 as
  // id, 1 as root_folder and 2 as parent_folder, and the loop reads those indices directly.
  @Override
  public List<ParentPath> getAll() {
    final String _sql = "SELECT `parentpath`.`id` AS `id`, `parentpath`.`root_folder` AS `root_folder`, `parentpath`.`parent_folder` AS `parent_folder` FROM parentpath ORDER BY parent_folder DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    this.__db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);
    try {
      final List<ParentPath> _result = new ArrayList<ParentPath>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final ParentPath _item;
        _item = new ParentPath();
        final int _tmpId;
        _tmpId = _cursor.getInt(0);
        _item.setId(_tmpId);
        final String _tmpRootFolder;
        if (_cursor.isNull(1)) {
          _tmpRootFolder = null;
        } else {
          _tmpRootFolder = _cursor.getString(1);
        }
        _item.setRootFolder(_tmpRootFolder);
        final String _tmpParentFolder;
        if (_cursor.isNull(2)) {
          _tmpParentFolder = null;
        } else {
          _tmpParentFolder = _cursor.getString(2);
        }
        _item.setParentFolder(_tmpParentFolder);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}

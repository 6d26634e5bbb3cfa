/*
 * Reads and writes ItemListFile rows in the itemlistfile table, keyed by root_folder alone or by
 * root_folder together with parent_folder. Both list fields pass through ItemListFile.Converters,
 * so item_file_name and Favourites hold JSON text that each read parses back into lists. Deletes
 * reuse compiled SharedSQLiteStatements, acquired and released on each call. Reads build a
 * RoomSQLiteQuery, copy each Cursor row into a new ItemListFile, and close and release in finally.
 * Each write runs in its own transaction, which commits only when the statement completes.
 */
package com.pellania.eKithab.database;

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

import app.chat.store.ItemListFileDao;

public final class ItemListFileDaoImpl implements ItemListFileDao {
  private final RoomDatabase database;

  private final EntityInsertionAdapter<ItemListFile> insertionAdapter;

  private final EntityDeletionOrUpdateAdapter<ItemListFile> deleteAdapter;

  private final EntityDeletionOrUpdateAdapter<ItemListFile> updateAdapter;

  private final SharedSQLiteStatement deleteByRootFolderStatement;

  private final SharedSQLiteStatement updateFavouritesStatement;

  private final SharedSQLiteStatement updateFileNameStatement;

  private final SharedSQLiteStatement deleteByFoldersStatement;

  private final SharedSQLiteStatement deleteAllStatement;

  public ItemListFileDaoImpl(RoomDatabase __db) {
    this.database = __db;
    this.insertionAdapter = new EntityInsertionAdapter<ItemListFile>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) stores an id of 0 as NULL and any other id unchanged; OR REPLACE replaces a
        // row that collides on a unique key instead of failing.
        return "INSERT OR REPLACE INTO `ItemListFile` (`id`,`root_folder`,`parent_folder`,`item_file_name`,`Favourites`) VALUES (nullif(?, 0),?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, ItemListFile entity) {
        statement.bindLong(1, entity.getId());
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
        final String _tmp;
        // A null list still converts to the text null, so column 4 receives that text rather than
        // going through bindNull.
        _tmp = ItemListFile.Converters.toJson(entity.getItemFileNames());
        if (_tmp == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, _tmp);
        }
        final String _tmp_1;
        // Same conversion for favourites, read straight from the public field because there is no
        // getter.
        _tmp_1 = ItemListFile.Converters.toJson(entity.favourites);
        if (_tmp_1 == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, _tmp_1);
        }
      }
    };
    this.deleteAdapter = new EntityDeletionOrUpdateAdapter<ItemListFile>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `ItemListFile` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, ItemListFile entity) {
        // Nothing is bound: this adapter is never run.
      }
    };
    this.updateAdapter = new EntityDeletionOrUpdateAdapter<ItemListFile>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `ItemListFile` SET `id` = ?,`root_folder` = ?,`parent_folder` = ?,`item_file_name` = ?,`Favourites` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, ItemListFile entity) {
        // Nothing is bound: this adapter is never run.
      }
    };
    this.deleteByRootFolderStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Deletes every row under the root, whatever its parent_folder. Lowercase itemlistfile is
        // the same table as `ItemListFile`, because SQLite table names ignore case.
        final String _query = "DELETE FROM itemlistfile where root_folder = ?";
        return _query;
      }
    };
    this.updateFavouritesStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Matches on parent_folder only, so rows with that parent under different root folders all
        // receive the new favourites text; placeholder 1 must be the JSON string.
        final String _query = "UPDATE itemlistfile SET Favourites=? WHERE parent_folder = ?";
        return _query;
      }
    };
    this.updateFileNameStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Same parent_folder-only match, replacing the stored file-name JSON.
        final String _query = "UPDATE itemlistfile SET item_file_name=? WHERE parent_folder = ?";
        return _query;
      }
    };
    this.deleteByFoldersStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Both folders must match; placeholder 1 is root_folder and placeholder 2 is
        // parent_folder, in that order.
        final String _query = "DELETE FROM itemlistfile where root_folder = ? AND parent_folder = ?";
        return _query;
      }
    };
    this.deleteAllStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM itemlistfile";
        return _query;
      }
    };
  }

  /**
   * The list converters are called statically, so no converter classes are reported as required.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void deleteByRootAndParent(final String name, final String parent) {
    // A null for either argument binds NULL, which matches no row, so nothing is deleted. On
    // failure the delete rolls back and the statement is still released.
    database.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = deleteByFoldersStatement.acquire();
    if (name == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, name);
    }
    if (parent == null) {
      _stmt.bindNull(2);
    } else {
      _stmt.bindString(2, parent);
    }
    database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      deleteByFoldersStatement.release(_stmt);
    }
  }

  @Override
  public List<ItemListFile> getByItem(final String name) {
    // Sorts parent_folder as text, descending: parents "a", "c" and "b" come back as c, b, a. A
    // null name matches no row.
    final String _sql = "SELECT * FROM itemlistfile where root_folder = ? ORDER BY parent_folder DESC";
    final int _argCount = 1;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    if (name == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, name);
    }
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      // SELECT * leaves the column order to the table, so positions are found by name.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfRootFolder = CursorUtil.getColumnIndexOrThrow(_cursor, "root_folder");
      final int _cursorIndexOfParentFolder = CursorUtil.getColumnIndexOrThrow(_cursor, "parent_folder");
      final int _cursorIndexOfItemFileNames = CursorUtil.getColumnIndexOrThrow(_cursor, "item_file_name");
      final int _cursorIndexOfFavourites = CursorUtil.getColumnIndexOrThrow(_cursor, "Favourites");
      final List<ItemListFile> _result = new ArrayList<ItemListFile>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ItemListFile _item;
        _item = new ItemListFile();
        _item.setId(_cursor.getInt(_cursorIndexOfId));
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfRootFolder)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfRootFolder);
        }
        _item.setRootFolder(_tmp);
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfParentFolder)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfParentFolder);
        }
        _item.setParentFolder(_tmp_1);
        final String _tmp_2;
        if (_cursor.isNull(_cursorIndexOfItemFileNames)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getString(_cursorIndexOfItemFileNames);
        }
        // Each stored JSON string becomes a new ArrayList; a NULL column or the text null gives a
        // null list.
        _item.setItemFileNames(ItemListFile.Converters.fromJson(_tmp_2));
        final String _tmp_3;
        if (_cursor.isNull(_cursorIndexOfFavourites)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getString(_cursorIndexOfFavourites);
        }
        _item.favourites = ItemListFile.Converters.fromJson(_tmp_3);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int countByItem(final String name) {
    // Counts the rows under the root that have a non-null id; returns 0 when none match or when
    // name is null.
    final String _sql = "SELECT COUNT(id) FROM itemlistfile where root_folder = ?";
    final int _argCount = 1;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    if (name == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, name);
    }
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final int _result;
      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void insert(final ItemListFile itemListFile) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      // Runs in its own transaction, so a failing insert leaves the table unchanged.
      insertionAdapter.insert(itemListFile);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public int countByRootAndParent(final String name, final String parent) {
    // Uses the same two-folder match as deleteByRootAndParent, so it reports how many rows that
    // delete would remove.
    final String _sql = "SELECT COUNT(id) FROM itemlistfile where root_folder = ? AND parent_folder = ?";
    final int _argCount = 2;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    if (name == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, name);
    }
    if (parent == null) {
      _statement.bindNull(2);
    } else {
      _statement.bindString(2, parent);
    }
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final int _result;
      // COUNT produces one row, so the 0 fallback is reached only if the cursor is empty.
      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<ItemListFile> getAll() {
    // The explicit column list fixes positions 0 to 4 below. With no WHERE clause, rows from every
    // root come back, ordered by parent_folder descending across all roots.
    final String _sql = "SELECT `itemlistfile`.`id` AS `id`, `itemlistfile`.`root_folder` AS `root_folder`, `itemlistfile`.`parent_folder` AS `parent_folder`, `itemlistfile`.`item_file_name` AS `item_file_name`, `itemlistfile`.`Favourites` AS `Favourites` FROM itemlistfile ORDER BY parent_folder DESC";
    final int _argCount = 0;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final int _cursorIndexOfId = 0;
      final int _cursorIndexOfRootFolder = 1;
      final int _cursorIndexOfParentFolder = 2;
      final int _cursorIndexOfItemFileNames = 3;
      final int _cursorIndexOfFavourites = 4;
      final List<ItemListFile> _result = new ArrayList<ItemListFile>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ItemListFile _item;
        _item = new ItemListFile();
        _item.setId(_cursor.getInt(_cursorIndexOfId));
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfRootFolder)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfRootFolder);
        }
        _item.setRootFolder(_tmp);
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfParentFolder)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfParentFolder);
        }
        _item.setParentFolder(_tmp_1);
        final String _tmp_2;
        if (_cursor.isNull(_cursorIndexOfItemFileNames)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getString(_cursorIndexOfItemFileNames);
        }
        _item.setItemFileNames(ItemListFile.Converters.fromJson(_tmp_2));
        final String _tmp_3;
        if (_cursor.isNull(_cursorIndexOfFavourites)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getString(_cursorIndexOfFavourites);
        }
        _item.favourites = ItemListFile.Converters.fromJson(_tmp_3);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}

/*
 * Persists Setting objects in the RootPath table through the RoomDatabase given to the
 * constructor, mapping level to the id column and label to root_folder. insert runs inside a Room
 * transaction. getAll and getCount read through DBUtil.query and release their pooled query in a
 * finally block.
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
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

@SuppressWarnings({"unchecked", "deprecation"})
public final class RootPathDaoImpl implements RootPathDao {
  private final RoomDatabase __db;

  // INSERT OR REPLACE keyed on id: a Setting whose level is already stored overwrites that row,
  // and a level of 0 is written as NULL through nullif.
  private final EntityInsertionAdapter<Setting> __insertionAdapterOfSetting;

  private final EntityDeletionOrUpdateAdapter<Setting> __deleteAdapterOfSetting;

  private final EntityDeletionOrUpdateAdapter<Setting> __updateAdapterOfSetting;

  private final SharedSQLiteStatement __preparedStmtOfDeleteByRootStatement;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public RootPathDaoImpl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSetting = new EntityInsertionAdapter<Setting>(__db) {

      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `RootPath` (`id`,`root_folder`) VALUES (nullif(?, 0),?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement, final Setting value) {
        // The id placeholder takes getLevel(), and root_folder takes getLabel(), which is bound as
        // NULL when null.
        statement.bindLong(1, value.getLevel());
        if (value.getLabel() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, value.getLabel());
        }
      }
    };
    this.__deleteAdapterOfSetting = new EntityDeletionOrUpdateAdapter<Setting>(__db) {

      @Override
      public String createQuery() {
        return "DELETE FROM `RootPath` WHERE `id` = ?";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement, final Setting value) {
        // Nothing is bound: this adapter is never run.
      }
    };
    this.__updateAdapterOfSetting = new EntityDeletionOrUpdateAdapter<Setting>(__db) {

      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `RootPath` SET `id` = ?,`root_folder` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement, final Setting value) {
        // Nothing is bound: this adapter is never run.
      }
    };
    this.__preparedStmtOfDeleteByRootStatement = new SharedSQLiteStatement(__db) {

      @Override
      public String createQuery() {
        return "DELETE FROM rootpath where root_folder = ?";
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {

      @Override
      public String createQuery() {
        return "DELETE FROM rootpath";
      }
    };
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.<Class<?>>emptyList();
  }

  // Runs a single insert in its own transaction. If the insert throws, the transaction ends
  // without success, which rolls it back, and the exception propagates.
  @Override
  public void insert(final Setting setting) {
    this.__db.assertNotSuspendingTransaction();
    this.__db.beginTransaction();
    try {
      this.__insertionAdapterOfSetting.insert(setting);
      this.__db.setTransactionSuccessful();
    } finally {
      this.__db.endTransaction();
    }
  }

  @Override
  public List<Setting> getAll() {
    // Explicit columns fix the indices read below: 0 is id, copied into level, and 1 is
    // root_folder, copied into label.
    final String _sql = "SELECT `rootpath`.`id` AS `id`, `rootpath`.`root_folder` AS `root_folder` FROM rootpath";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    this.__db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);
    try {
      // The list is empty, not null, when the table has no rows.
      final List<Setting> _result = new ArrayList<Setting>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Setting _item;
        _item = new Setting();
        final int _tmpLevel;
        _tmpLevel = _cursor.getInt(0);
        _item.setLevel(_tmpLevel);
        final String _tmpLabel;
        if (_cursor.isNull(1)) {
          _tmpLabel = null;
        } else {
          _tmpLabel = _cursor.getString(1);
        }
        _item.setLabel(_tmpLabel);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns how many rows have a non-null id, since COUNT(id) skips NULLs; for example, three
  // stored Settings with ids 1, 2 and 3 give 3.
  @Override
  public int getCount() {
    final String _sql = "SELECT COUNT(id) FROM rootpath";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    this.__db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);
    try {
      final Integer _result;
      // COUNT yields a single row. The empty-cursor and NULL branches both leave _result null,
      // which the return turns into 0.
      if (_cursor.moveToFirst()) {
        final Integer _tmp;
        if (_cursor.isNull(0)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(0);
        }
        _result = _tmp;
      } else {
        _result = null;
      }
      // Mapping null to 0 means the int return never fails while unboxing.
      return _result == null ? 0 : _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}

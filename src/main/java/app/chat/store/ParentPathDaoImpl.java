package app.chat.store;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import androidx.room.util.CursorUtil;
import q0.k0_2;
import q0.n0_2;
import q0.q0_2;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ParentPathDaoImpl implements ParentPathDao {
  private final k0_2 __db;

  private final q0.i_2<ParentPath> __insertionAdapterOfParentPath;

  private final q0.h_2<ParentPath> __deleteAdapterOfParentPath;

  private final q0.h_2<ParentPath> __updateAdapterOfParentPath;

  private final q0_2 __preparedStmtOfDeleteByRootStatement;

  private final q0_2 __preparedStmtOfDeleteByRootAndParentStatement;

  private final q0_2 __preparedStmtOfDeleteAll;

  public ParentPathDaoImpl(final k0_2 __db) {
    this.__db = __db;
    this.__insertionAdapterOfParentPath = new q0.i_2<ParentPath>(__db) {

      @Override
      public String e() {
        // OR REPLACE: inserting a row whose key already exists removes the old row and writes this
        // one. nullif maps the default id 0 to NULL, so new entries do not collide on 0.
        return "INSERT OR REPLACE INTO `ParentPath` (`id`,`root_folder`,`parent_folder`) VALUES (nullif(?, 0),?,?)";
      }

      @Override
      public void i(final u0.n_2 statement, final ParentPath value) {
        statement.P(1, value.getId());
        if (value.getRootFolder() == null) {
          statement.o0(2);
        } else {
          statement.v(2, value.getRootFolder());
        }
        if (value.getParentFolder() == null) {
          statement.o0(3);
        } else {
          statement.v(3, value.getParentFolder());
        }
      }
    };
    this.__deleteAdapterOfParentPath = new q0.h_2<ParentPath>(__db) {

      @Override
      public String e() {
        return "DELETE FROM `ParentPath` WHERE `id` = ?";
      }
    };
    this.__updateAdapterOfParentPath = new q0.h_2<ParentPath>(__db) {

      @Override
      public String e() {
        return "UPDATE OR ABORT `ParentPath` SET `id` = ?,`root_folder` = ?,`parent_folder` = ? WHERE `id` = ?";
      }
    };
    this.__preparedStmtOfDeleteByRootStatement = new q0_2(__db) {

      @Override
      public String e() {
        return "DELETE FROM parentpath where root_folder = ?";
      }
    };
    this.__preparedStmtOfDeleteByRootAndParentStatement = new q0_2(__db) {

      @Override
      public String e() {
        return "DELETE FROM parentpath where root_folder = ? AND parent_folder = ?";
      }
    };
    this.__preparedStmtOfDeleteAll = new q0_2(__db) {

      @Override
      public String e() {
        return "DELETE FROM parentpath";
      }
    };
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.<Class<?>>emptyList();
  }

  @Override
  public void insert(final ParentPath setting) {
    this.__db.d();
    this.__db.e();
    try {
      this.__insertionAdapterOfParentPath.j(setting);
      this.__db.A();
    } finally {
      this.__db.i();
    }
  }

  @Override
  public List<ParentPath> getByRootFolder(final String rootFolder) {
    // Descending text order on parent_folder, e.g. "b/x" before "a/y". A null rootFolder matches
    // nothing and yields an empty list.
    final String _sql = "SELECT * FROM parentpath where root_folder = ? ORDER BY parent_folder DESC";
    final n0_2 _statement = n0_2.m(_sql, 1);
    int _argIndex = 1;
    if (rootFolder == null) {
      _statement.o0(_argIndex);
    } else {
      _statement.v(_argIndex, rootFolder);
    }
    this.__db.d();
    final Cursor _cursor = s0.b_2.b(this.__db, _statement, false, null);
    try {
      // Looked up by name because SELECT * does not fix the column order.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfRootFolder = CursorUtil.getColumnIndexOrThrow(_cursor, "root_folder");
      final int _cursorIndexOfParentFolder = CursorUtil.getColumnIndexOrThrow(_cursor, "parent_folder");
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
      _cursor.close();
      _statement.V();
    }
  }

  @Override
  public void deleteByRootAndParent(final String rootFolder, final String parentFolder) {
    this.__db.d();
    final u0.n_2 _stmt = this.__preparedStmtOfDeleteByRootAndParentStatement.b();
    int _argIndex = 1;
    if (rootFolder == null) {
      _stmt.o0(_argIndex);
    } else {
      _stmt.v(_argIndex, rootFolder);
    }
    // The second placeholder is parent_folder; indexes must follow the order of ? in the SQL.
    _argIndex = 2;
    if (parentFolder == null) {
      _stmt.o0(_argIndex);
    } else {
      _stmt.v(_argIndex, parentFolder);
    }
    this.__db.e();
    try {
      _stmt.x();
      this.__db.A();
    } finally {
      this.__db.i();
      this.__preparedStmtOfDeleteByRootAndParentStatement.h(_stmt);
    }
  }

  @Override
  public List<ParentPath> getAll() {
    // Fixed column order (0 id, 1 root_folder, 2 parent_folder) is read by index below. Sorted the
    // same way as getByRootFolder.
    final String _sql = "SELECT `parentpath`.`id` AS `id`, `parentpath`.`root_folder` AS `root_folder`, `parentpath`.`parent_folder` AS `parent_folder` FROM parentpath ORDER BY parent_folder DESC";
    final n0_2 _statement = n0_2.m(_sql, 0);
    this.__db.d();
    final Cursor _cursor = s0.b_2.b(this.__db, _statement, false, null);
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
      _statement.V();
    }
  }
}

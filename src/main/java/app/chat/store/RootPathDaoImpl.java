package app.chat.store;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import q0.k0_2;
import q0.n0_2;
import q0.q0_2;

@SuppressWarnings({"unchecked", "deprecation"})
public final class RootPathDaoImpl implements RootPathDao {
  private final k0_2 __db;

  private final q0.i_2<Setting> __insertionAdapterOfSetting;

  private final q0.h_2<Setting> __deleteAdapterOfSetting;

  private final q0.h_2<Setting> __updateAdapterOfSetting;

  private final q0_2 __preparedStmtOfDeleteByRootStatement;

  private final q0_2 __preparedStmtOfDeleteAll;

  public RootPathDaoImpl(final k0_2 __db) {
    this.__db = __db;
    this.__insertionAdapterOfSetting = new q0.i_2<Setting>(__db) {

      @Override
      public String e() {
        // OR REPLACE overwrites a row with the same id. A level of 0 is bound as NULL via nullif,
        // so it is never stored as id 0.
        return "INSERT OR REPLACE INTO `RootPath` (`id`,`root_folder`) VALUES (nullif(?, 0),?)";
      }

      @Override
      public void i(final u0.n_2 statement, final Setting value) {
        statement.P(1, value.getLevel());
        if (value.getLabel() == null) {
          statement.o0(2);
        } else {
          statement.v(2, value.getLabel());
        }
      }
    };
    this.__deleteAdapterOfSetting = new q0.h_2<Setting>(__db) {

      @Override
      public String e() {
        return "DELETE FROM `RootPath` WHERE `id` = ?";
      }
    };
    this.__updateAdapterOfSetting = new q0.h_2<Setting>(__db) {

      @Override
      public String e() {
        return "UPDATE OR ABORT `RootPath` SET `id` = ?,`root_folder` = ? WHERE `id` = ?";
      }
    };
    this.__preparedStmtOfDeleteByRootStatement = new q0_2(__db) {

      @Override
      public String e() {
        return "DELETE FROM rootpath where root_folder = ?";
      }
    };
    this.__preparedStmtOfDeleteAll = new q0_2(__db) {

      @Override
      public String e() {
        return "DELETE FROM rootpath";
      }
    };
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.<Class<?>>emptyList();
  }

  @Override
  public void insert(final Setting setting) {
    this.__db.d();
    this.__db.e();
    try {
      this.__insertionAdapterOfSetting.j(setting);
      this.__db.A();
    } finally {
      this.__db.i();
    }
  }

  @Override
  public List<Setting> getAll() {
    final String _sql = "SELECT `rootpath`.`id` AS `id`, `rootpath`.`root_folder` AS `root_folder` FROM rootpath";
    final n0_2 _statement = n0_2.m(_sql, 0);
    this.__db.d();
    final Cursor _cursor = s0.b_2.b(this.__db, _statement, false, null);
    try {
      final List<Setting> _result = new ArrayList<Setting>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Setting _item;
        _item = new Setting();
        final int _tmpLevel;
        // Index 0 is id, read back as level. Index 1 is root_folder, read back as the label.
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
      _statement.V();
    }
  }

  @Override
  public int getCount() {
    // COUNT(id) skips rows whose id is NULL and always returns exactly one row.
    final String _sql = "SELECT COUNT(id) FROM rootpath";
    final n0_2 _statement = n0_2.m(_sql, 0);
    this.__db.d();
    final Cursor _cursor = s0.b_2.b(this.__db, _statement, false, null);
    try {
      final Integer _result;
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
      // The null and empty-cursor branches both fall back to 0, so callers never see null.
      return _result == null ? 0 : _result;
    } finally {
      _cursor.close();
      _statement.V();
    }
  }
}

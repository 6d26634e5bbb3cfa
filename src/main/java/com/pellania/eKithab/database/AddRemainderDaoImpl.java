/*
 * Stores reminder records in the AddRemainder table, using ChatMessage as the row object. Each
 * ChatMessage field maps to one column, for example uuid to eventId, userToken to
 * eventUriCalendar, and createdAt and updatedAt to the two "Format" columns through DateConverter.
 * Writes run a compiled statement or the insertion adapter inside a transaction that commits only
 * if the statement completes. Reads acquire a RoomSQLiteQuery, copy each Cursor row into a new
 * ChatMessage, and close and release both in finally. Lookups and deletes key on eventId, which
 * holds ChatMessage.uuid.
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

import app.chat.store.ChatMessage;
import app.chat.store.AddRemainderDao;

public final class AddRemainderDaoImpl implements AddRemainderDao {
  private final RoomDatabase database;

  private final EntityInsertionAdapter<ChatMessage> insertionAdapter;

  /**
   * Turns createdAt and updatedAt into text on insert, and parseDate turns that text back on every
   * read; a null from formatDate is stored as NULL.
   */
  private final RecentlyViewedItem.DateConverter converters = new RecentlyViewedItem.DateConverter();

  private final EntityDeletionOrUpdateAdapter<ChatMessage> updateAdapter;

  private final SharedSQLiteStatement deleteAllStatement;

  private final SharedSQLiteStatement deleteOlderStatement;

  /**
   * Compiled once and reused through acquire and release; deleteByUuid runs it.
   */
  private final SharedSQLiteStatement deleteByEventStatement;

  public AddRemainderDaoImpl(RoomDatabase __db) {
    this.database = __db;
    this.insertionAdapter = new EntityInsertionAdapter<ChatMessage>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL and passes any other id unchanged, so id 0
        // writes NULL and id 7 writes 7. OR REPLACE makes an insert that collides on a unique key
        // replace the existing row instead of failing.
        return "INSERT OR REPLACE INTO `AddRemainder` (`id`,`eventId`,`eventName`,`eventUriCalendar`,`eventUriRemainder`,`eventAlarmId`,`eventStartDateAndTime`,`eventStartDateAndTimeFormat`,`eventRemainderTime`,`eventFinishingDateAndTime`,`eventFinishingDateAndTimeFormat`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, ChatMessage entity) {
        // Placeholders follow the column order of the INSERT above; changing one list without the
        // other shifts values into the wrong columns.
        statement.bindLong(1, entity.getId());
        // bindString rejects null on Android, so every nullable string is routed to bindNull
        // instead.
        if (entity.uuid == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.uuid);
        }
        if (entity.userName == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.userName);
        }
        if (entity.userToken == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.userToken);
        }
        if (entity.userMessage == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.userMessage);
        }
        if (entity.receiverUid == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.receiverUid);
        }
        if (entity.timeStamp == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.timeStamp);
        }
        final String _tmp;
        // The same converter's parseDate reads this text back in findByUuid and getAll, so both
        // directions must agree on the format.
        _tmp = converters.formatDate(entity.createdAt);
        if (_tmp == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, _tmp);
        }
        if (entity.messageType == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.messageType);
        }
        if (entity.sendStatus == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, entity.sendStatus);
        }
        final String _tmp_1;
        _tmp_1 = converters.formatDate(entity.updatedAt);
        if (_tmp_1 == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, _tmp_1);
        }
      }
    };
    this.updateAdapter = new EntityDeletionOrUpdateAdapter<ChatMessage>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `AddRemainder` SET `id` = ?,`eventId` = ?,`eventName` = ?,`eventUriCalendar` = ?,`eventUriRemainder` = ?,`eventAlarmId` = ?,`eventStartDateAndTime` = ?,`eventStartDateAndTimeFormat` = ?,`eventRemainderTime` = ?,`eventFinishingDateAndTime` = ?,`eventFinishingDateAndTimeFormat` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, ChatMessage entity) {
        // Nothing is bound: this adapter is never run.
      }
    };
    this.deleteAllStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM AddRemainder";
        return _query;
      }
    };
    this.deleteOlderStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM AddRemainder where eventFinishingDateAndTimeFormat < ?";
        return _query;
      }
    };
    this.deleteByEventStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM AddRemainder where eventId = ?";
        return _query;
      }
    };
  }

  /**
   * DateConverter is created as a field of this class, so no converter classes are reported as
   * required.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void deleteByUuid(final String userName) {
    // Room's guard against running this blocking call inside a suspending transaction.
    database.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = deleteByEventStatement.acquire();
    // A null argument binds NULL, and eventId = NULL is never true in SQL, so nothing is deleted.
    if (userName == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, userName);
    }
    // If executeUpdateDelete throws, setTransactionSuccessful is skipped and endTransaction rolls
    // the delete back; the finally block returns the statement for reuse either way.
    database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      deleteByEventStatement.release(_stmt);
    }
  }

  @Override
  public List<ChatMessage> findByUuid(final String eventid) {
    // SELECT * leaves the column order to the table, so the indexes below are found by name, and a
    // missing column throws.
    final String _sql = "SELECT * FROM AddRemainder where eventId = ? ";
    final int _argCount = 1;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    if (eventid == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, eventid);
    }
    database.assertNotSuspendingTransaction();
    // The cursor is used as returned, without copying and without a cancellation signal.
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "eventId");
      final int _cursorIndexOfUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "eventName");
      final int _cursorIndexOfUserToken = CursorUtil.getColumnIndexOrThrow(_cursor, "eventUriCalendar");
      final int _cursorIndexOfUserMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "eventUriRemainder");
      final int _cursorIndexOfReceiverUid = CursorUtil.getColumnIndexOrThrow(_cursor, "eventAlarmId");
      final int _cursorIndexOfTimeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "eventStartDateAndTime");
      final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "eventStartDateAndTimeFormat");
      final int _cursorIndexOfMessageType = CursorUtil.getColumnIndexOrThrow(_cursor, "eventRemainderTime");
      final int _cursorIndexOfSendStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "eventFinishingDateAndTime");
      final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "eventFinishingDateAndTimeFormat");
      // Sized to the row count; a null eventid matches no row and yields an empty list.
      final List<ChatMessage> _result = new ArrayList<ChatMessage>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ChatMessage _item;
        _item = new ChatMessage();
        _item.setId(_cursor.getInt(_cursorIndexOfId));
        if (_cursor.isNull(_cursorIndexOfUuid)) {
          _item.uuid = null;
        } else {
          _item.uuid = _cursor.getString(_cursorIndexOfUuid);
        }
        if (_cursor.isNull(_cursorIndexOfUserName)) {
          _item.userName = null;
        } else {
          _item.userName = _cursor.getString(_cursorIndexOfUserName);
        }
        if (_cursor.isNull(_cursorIndexOfUserToken)) {
          _item.userToken = null;
        } else {
          _item.userToken = _cursor.getString(_cursorIndexOfUserToken);
        }
        if (_cursor.isNull(_cursorIndexOfUserMessage)) {
          _item.userMessage = null;
        } else {
          _item.userMessage = _cursor.getString(_cursorIndexOfUserMessage);
        }
        if (_cursor.isNull(_cursorIndexOfReceiverUid)) {
          _item.receiverUid = null;
        } else {
          _item.receiverUid = _cursor.getString(_cursorIndexOfReceiverUid);
        }
        if (_cursor.isNull(_cursorIndexOfTimeStamp)) {
          _item.timeStamp = null;
        } else {
          _item.timeStamp = _cursor.getString(_cursorIndexOfTimeStamp);
        }
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfCreatedAt);
        }
        _item.createdAt = converters.parseDate(_tmp);
        if (_cursor.isNull(_cursorIndexOfMessageType)) {
          _item.messageType = null;
        } else {
          _item.messageType = _cursor.getString(_cursorIndexOfMessageType);
        }
        if (_cursor.isNull(_cursorIndexOfSendStatus)) {
          _item.sendStatus = null;
        } else {
          _item.sendStatus = _cursor.getString(_cursorIndexOfSendStatus);
        }
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfUpdatedAt)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfUpdatedAt);
        }
        _item.updatedAt = converters.parseDate(_tmp_1);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public String findUserTokenByUuid(final String uuid) {
    // Reads only eventUriCalendar. With several matching rows, the first one the cursor yields is
    // returned, and there is no ORDER BY to fix which one that is.
    final String _sql = "SELECT eventUriCalendar from AddRemainder where eventId = ? ";
    final int _argCount = 1;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    if (uuid == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, uuid);
    }
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final String _result;
      // null is returned both when no row matches and when the matched column is NULL, so callers
      // cannot tell these cases apart.
      if (_cursor.moveToFirst()) {
        if (_cursor.isNull(0)) {
          _result = null;
        } else {
          _result = _cursor.getString(0);
        }
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void insert(final ChatMessage item) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      // One insert per transaction: a failure rolls back and the exception propagates out of
      // insert.
      insertionAdapter.insert(item);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public List<ChatMessage> getAll() {
    // Columns are listed explicitly, so their positions are fixed and the indexes below are the
    // constants 0 to 10 rather than name lookups; reordering this list requires renumbering them.
    final String _sql = "SELECT `AddRemainder`.`id` AS `id`, `AddRemainder`.`eventId` AS `eventId`, `AddRemainder`.`eventName` AS `eventName`, `AddRemainder`.`eventUriCalendar` AS `eventUriCalendar`, `AddRemainder`.`eventUriRemainder` AS `eventUriRemainder`, `AddRemainder`.`eventAlarmId` AS `eventAlarmId`, `AddRemainder`.`eventStartDateAndTime` AS `eventStartDateAndTime`, `AddRemainder`.`eventStartDateAndTimeFormat` AS `eventStartDateAndTimeFormat`, `AddRemainder`.`eventRemainderTime` AS `eventRemainderTime`, `AddRemainder`.`eventFinishingDateAndTime` AS `eventFinishingDateAndTime`, `AddRemainder`.`eventFinishingDateAndTimeFormat` AS `eventFinishingDateAndTimeFormat` FROM AddRemainder";
    final int _argCount = 0;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final int _cursorIndexOfId = 0;
      final int _cursorIndexOfUuid = 1;
      final int _cursorIndexOfUserName = 2;
      final int _cursorIndexOfUserToken = 3;
      final int _cursorIndexOfUserMessage = 4;
      final int _cursorIndexOfReceiverUid = 5;
      final int _cursorIndexOfTimeStamp = 6;
      final int _cursorIndexOfCreatedAt = 7;
      final int _cursorIndexOfMessageType = 8;
      final int _cursorIndexOfSendStatus = 9;
      final int _cursorIndexOfUpdatedAt = 10;
      final List<ChatMessage> _result = new ArrayList<ChatMessage>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ChatMessage _item;
        _item = new ChatMessage();
        _item.setId(_cursor.getInt(_cursorIndexOfId));
        if (_cursor.isNull(_cursorIndexOfUuid)) {
          _item.uuid = null;
        } else {
          _item.uuid = _cursor.getString(_cursorIndexOfUuid);
        }
        if (_cursor.isNull(_cursorIndexOfUserName)) {
          _item.userName = null;
        } else {
          _item.userName = _cursor.getString(_cursorIndexOfUserName);
        }
        if (_cursor.isNull(_cursorIndexOfUserToken)) {
          _item.userToken = null;
        } else {
          _item.userToken = _cursor.getString(_cursorIndexOfUserToken);
        }
        if (_cursor.isNull(_cursorIndexOfUserMessage)) {
          _item.userMessage = null;
        } else {
          _item.userMessage = _cursor.getString(_cursorIndexOfUserMessage);
        }
        if (_cursor.isNull(_cursorIndexOfReceiverUid)) {
          _item.receiverUid = null;
        } else {
          _item.receiverUid = _cursor.getString(_cursorIndexOfReceiverUid);
        }
        if (_cursor.isNull(_cursorIndexOfTimeStamp)) {
          _item.timeStamp = null;
        } else {
          _item.timeStamp = _cursor.getString(_cursorIndexOfTimeStamp);
        }
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfCreatedAt);
        }
        _item.createdAt = converters.parseDate(_tmp);
        if (_cursor.isNull(_cursorIndexOfMessageType)) {
          _item.messageType = null;
        } else {
          _item.messageType = _cursor.getString(_cursorIndexOfMessageType);
        }
        if (_cursor.isNull(_cursorIndexOfSendStatus)) {
          _item.sendStatus = null;
        } else {
          _item.sendStatus = _cursor.getString(_cursorIndexOfSendStatus);
        }
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfUpdatedAt)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfUpdatedAt);
        }
        _item.updatedAt = converters.parseDate(_tmp_1);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int getCount() {
    // COUNT(id) leaves out rows whose id is NULL.
    final String _sql = "SELECT COUNT(id) FROM AddRemainder";
    final int _argCount = 0;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final int _result;
      // COUNT always produces one row, so the 0 fallback applies only if the cursor comes back
      // empty.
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
}

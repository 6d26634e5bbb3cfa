package com.pellania.eKithab.database;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import androidx.room.util.CursorUtil;
import q0.i_2;
import q0.k0_2;
import q0.n0_2;
import q0.q0_2;

import u0.n_2;

import app.chat.store.ChatMessage;
import app.chat.store.ChatMessageDao;

/**
 * Stores ChatMessage objects in the AddRemainder table. Fields map to columns as follows:
 * uuid→eventId, userName→eventName, userToken→eventUriCalendar, userMessage→eventUriRemainder,
 * receiverUid→eventAlarmId, timeStamp→eventStartDateAndTime,
 * createdAt→eventStartDateAndTimeFormat, messageType→eventRemainderTime,
 * sendStatus→eventFinishingDateAndTime, updatedAt→eventFinishingDateAndTimeFormat.
 */
public final class AddRemainderDaoImpl implements ChatMessageDao {
  private final k0_2 database;

  private final i_2<ChatMessage> insertionAdapter;

  /**
   * Converts the two Date fields to and from the text held in the two *Format columns.
   */
  private final RecentlyViewedItem.DateConverter converters = new RecentlyViewedItem.DateConverter();

  private final q0.h_2<ChatMessage> updateAdapter;

  private final q0_2 deleteAllStatement;

  private final q0_2 deleteOlderStatement;

  private final q0_2 deleteByEventStatement;

  public AddRemainderDaoImpl(k0_2 __db) {
    this.database = __db;
    this.insertionAdapter = new i_2<ChatMessage>(__db) {
      @Override
      public String e() {
        // nullif(?, 0) binds NULL in place of an id of 0, which leaves the key of a new entity to
        // the table. OR REPLACE overwrites any row that already has that key.
        return "INSERT OR REPLACE INTO `AddRemainder` (`id`,`eventId`,`eventName`,`eventUriCalendar`,`eventUriRemainder`,`eventAlarmId`,`eventStartDateAndTime`,`eventStartDateAndTimeFormat`,`eventRemainderTime`,`eventFinishingDateAndTime`,`eventFinishingDateAndTimeFormat`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void i(n_2 statement, ChatMessage entity) {
        // Bind positions 1 to 11 must stay in the same order as the column list in the INSERT
        // above.
        statement.P(1, entity.getId());
        if (entity.uuid == null) {
          statement.o0(2);
        } else {
          statement.v(2, entity.uuid);
        }
        if (entity.userName == null) {
          statement.o0(3);
        } else {
          statement.v(3, entity.userName);
        }
        if (entity.userToken == null) {
          statement.o0(4);
        } else {
          statement.v(4, entity.userToken);
        }
        if (entity.userMessage == null) {
          statement.o0(5);
        } else {
          statement.v(5, entity.userMessage);
        }
        if (entity.receiverUid == null) {
          statement.o0(6);
        } else {
          statement.v(6, entity.receiverUid);
        }
        if (entity.timeStamp == null) {
          statement.o0(7);
        } else {
          statement.v(7, entity.timeStamp);
        }
        final String _tmp;
        // createdAt is stored as formatted text in eventStartDateAndTimeFormat. A null result is
        // bound as NULL.
        _tmp = converters.formatDate(entity.createdAt);
        if (_tmp == null) {
          statement.o0(8);
        } else {
          statement.v(8, _tmp);
        }
        if (entity.messageType == null) {
          statement.o0(9);
        } else {
          statement.v(9, entity.messageType);
        }
        if (entity.sendStatus == null) {
          statement.o0(10);
        } else {
          statement.v(10, entity.sendStatus);
        }
        final String _tmp_1;
        _tmp_1 = converters.formatDate(entity.updatedAt);
        if (_tmp_1 == null) {
          statement.o0(11);
        } else {
          statement.v(11, _tmp_1);
        }
      }
    };
    this.updateAdapter = new q0.h_2<ChatMessage>(__db) {
      @Override
      public String e() {
        return "UPDATE OR ABORT `AddRemainder` SET `id` = ?,`eventId` = ?,`eventName` = ?,`eventUriCalendar` = ?,`eventUriRemainder` = ?,`eventAlarmId` = ?,`eventStartDateAndTime` = ?,`eventStartDateAndTimeFormat` = ?,`eventRemainderTime` = ?,`eventFinishingDateAndTime` = ?,`eventFinishingDateAndTimeFormat` = ? WHERE `id` = ?";
      }
    };
    this.deleteAllStatement = new q0_2(__db) {
      @Override
      public String e() {
        final String _query = "DELETE FROM AddRemainder";
        return _query;
      }
    };
    this.deleteOlderStatement = new q0_2(__db) {
      @Override
      public String e() {
        // Compares stored text, so "older" follows the string order of the formatted dates. That
        // matches time order only if the date format sorts that way.
        final String _query = "DELETE FROM AddRemainder where eventFinishingDateAndTimeFormat < ?";
        return _query;
      }
    };
    this.deleteByEventStatement = new q0_2(__db) {
      @Override
      public String e() {
        final String _query = "DELETE FROM AddRemainder where eventId = ?";
        return _query;
      }
    };
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void deleteByUserName(final String userName) {
    database.d();
    final n_2 _stmt = deleteByEventStatement.b();
    if (userName == null) {
      _stmt.o0(1);
    } else {
      _stmt.v(1, userName);
    }
    // The call before the try and the one in the finally block always pair up. The statement is
    // also handed back in finally, even if execution throws.
    database.e();
    try {
      _stmt.x();
      database.A();
    } finally {
      database.i();
      deleteByEventStatement.h(_stmt);
    }
  }

  @Override
  public List<ChatMessage> findByReceiverUid(final String eventid) {
    final String _sql = "SELECT * FROM AddRemainder where eventId = ? ";
    final int _argCount = 1;
    final n0_2 _statement = n0_2.m(_sql, _argCount);
    if (eventid == null) {
      _statement.o0(1);
    } else {
      _statement.v(1, eventid);
    }
    database.d();
    final Cursor _cursor = s0.b_2.b(database, _statement, false, null);
    try {
      // Columns are looked up by name because the query uses SELECT *, so the table's column order
      // does not matter here.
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
      // Presized from the row count so the list does not grow while it is filled.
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
      _statement.V();
    }
  }

  @Override
  public String findUserTokenByUuid(final String uuid) {
    final String _sql = "SELECT eventUriCalendar from AddRemainder where eventId = ? ";
    final int _argCount = 1;
    final n0_2 _statement = n0_2.m(_sql, _argCount);
    if (uuid == null) {
      _statement.o0(1);
    } else {
      _statement.v(1, uuid);
    }
    database.d();
    final Cursor _cursor = s0.b_2.b(database, _statement, false, null);
    try {
      final String _result;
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
      _statement.V();
    }
  }

  @Override
  public void insert(final ChatMessage item) {
    database.d();
    database.e();
    try {
      insertionAdapter.j(item);
      database.A();
    } finally {
      database.i();
    }
  }

  @Override
  public List<ChatMessage> getAll() {
    final String _sql = "SELECT `AddRemainder`.`id` AS `id`, `AddRemainder`.`eventId` AS `eventId`, `AddRemainder`.`eventName` AS `eventName`, `AddRemainder`.`eventUriCalendar` AS `eventUriCalendar`, `AddRemainder`.`eventUriRemainder` AS `eventUriRemainder`, `AddRemainder`.`eventAlarmId` AS `eventAlarmId`, `AddRemainder`.`eventStartDateAndTime` AS `eventStartDateAndTime`, `AddRemainder`.`eventStartDateAndTimeFormat` AS `eventStartDateAndTimeFormat`, `AddRemainder`.`eventRemainderTime` AS `eventRemainderTime`, `AddRemainder`.`eventFinishingDateAndTime` AS `eventFinishingDateAndTime`, `AddRemainder`.`eventFinishingDateAndTimeFormat` AS `eventFinishingDateAndTimeFormat` FROM AddRemainder";
    final int _argCount = 0;
    final n0_2 _statement = n0_2.m(_sql, _argCount);
    database.d();
    final Cursor _cursor = s0.b_2.b(database, _statement, false, null);
    try {
      // These fixed positions hold only because the select list above names the columns in this
      // order. Reordering that list requires changing these values.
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
      _statement.V();
    }
  }

  @Override
  public int getCount() {
    // COUNT(id) skips rows whose id is NULL. The query always yields one row, so the 0 fallback is
    // only defensive.
    final String _sql = "SELECT COUNT(id) FROM AddRemainder";
    final int _argCount = 0;
    final n0_2 _statement = n0_2.m(_sql, _argCount);
    database.d();
    final Cursor _cursor = s0.b_2.b(database, _statement, false, null);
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
      _statement.V();
    }
  }
}

/*
 * Stores and reads chat packets in the ChatMessages table through the Room database passed to the
 * constructor. The constructor prepares an insert adapter, an update adapter and two shared delete
 * statements. The write methods borrow one of these, run it inside a transaction and give it back.
 * The read methods bind their arguments into a pooled query, walk the cursor and copy every column
 * into a new ChatPacket, turning SQL NULL text into Java null. Every instance method first checks
 * that it is not being called from inside a suspending transaction.
 */
package app.chat.store;

import android.database.Cursor;

import java.util.ArrayList;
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
public final class ChatPacketDaoImpl implements ChatPacketDao {
  // Database that supplies the connection, the transactions and the statement pools used by every
  // method below.
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<ChatPacket> __insertionAdapterOfChatPacket;

  private final EntityDeletionOrUpdateAdapter<ChatPacket> __updateAdapterOfChatPacket;

  // Compiled once and shared, so each acquire must be paired with a release, as deleteAll does in
  // its finally block.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  // Shared like the statement above; deleteByUuids borrows it and releases it in its finally
  // block.
  private final SharedSQLiteStatement __preparedStmtOfDeleteByUuids;

  public ChatPacketDaoImpl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfChatPacket = new EntityInsertionAdapter<ChatPacket>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so SQLite assigns a fresh row id. For example,
        // id 0 inserts a new row, while id 5 targets row 5. OR REPLACE then removes any row that
        // clashes on the primary key or on a unique index, and writes this one in its place.
        return "INSERT OR REPLACE INTO `ChatMessages` (`id`,`Uuid`,`Uname`,`UserToken`,`UserMessage`,`ReceiverUid`,`TimeStamp`,`MessageType`,`SendStatus`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement stmt, final ChatPacket value) {
        // Bind positions are 1-based and follow the column list in the INSERT, so position 1 is id
        // and position 9 is SendStatus.
        stmt.bindLong(1, value.id);
        // Each nullable string is checked first, so that a Java null is stored as SQL NULL rather
        // than passed to bindString.
        if (value.uuid == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.uuid);
        }
        if (value.userName == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.userName);
        }
        if (value.userToken == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.userToken);
        }
        if (value.userMessage == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.userMessage);
        }
        if (value.receiverUid == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.receiverUid);
        }
        if (value.timeStamp == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.timeStamp);
        }
        // messageType and sendStatus are primitive ints, so they cannot be null and are bound
        // directly.
        stmt.bindLong(8, value.messageType);
        stmt.bindLong(9, value.sendStatus);
      }
    };
    this.__updateAdapterOfChatPacket = new EntityDeletionOrUpdateAdapter<ChatPacket>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `ChatMessages` SET `id` = ?,`Uuid` = ?,`Uname` = ?,`UserToken` = ?,`UserMessage` = ?,`ReceiverUid` = ?,`TimeStamp` = ?,`MessageType` = ?,`SendStatus` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(final SupportSQLiteStatement stmt, final ChatPacket value) {
        // Nothing is bound: this adapter is never run.
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM ChatMessages";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteByUuids = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes rows whose Uuid matches either argument. It also removes rows whose Uuid or
        // ReceiverUid holds the four-letter text 'null', which is a stored string and not SQL
        // NULL, so rows with a real NULL in those columns are kept.
        final String _query = "DELETE FROM ChatMessages where Uuid = ? OR Uuid = ? OR Uuid = 'null' OR ReceiverUid = 'null'";
        return _query;
      }
    };
  }

  // Returns an empty list because every mapped field is a String or an int, which SQLite stores
  // without a type converter.
  public static List<Class<?>> getRequiredConverters() {
    return java.util.Collections.emptyList();
  }

  @Override
  public void deleteByUuids(final String oldUuid, final String newUuid) {
    // Room checks here that this blocking call is not made inside a coroutine-style transaction,
    // which could otherwise deadlock on the connection.
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByUuids.acquire();
    // newUuid goes to placeholder 1 and oldUuid to placeholder 2. The two tests are joined by OR,
    // so swapping them deletes the same rows. A null argument binds NULL, and Uuid = NULL matches
    // no row, so only the other conditions then apply.
    if (newUuid == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, newUuid);
    }
    if (oldUuid == null) {
      _stmt.bindNull(2);
    } else {
      _stmt.bindString(2, oldUuid);
    }
    // If executeUpdateDelete throws, setTransactionSuccessful is skipped and endTransaction rolls
    // the delete back. The finally block still returns the statement to its shared slot.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteByUuids.release(_stmt);
    }
  }

  @Override
  public void insert(final ChatPacket chatPacket) {
    __db.assertNotSuspendingTransaction();
    // The insert runs inside its own transaction: it commits only when the adapter returns
    // normally, and endTransaction rolls it back otherwise.
    __db.beginTransaction();
    try {
      __insertionAdapterOfChatPacket.insert(chatPacket);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<ChatPacket> findChatsExcept(final String uuid) {
    // GROUP BY Uuid with SELECT * gives one row per distinct Uuid, and SQLite takes the other
    // columns from an unspecified row of that group. Because Uuid != NULL is never true, a null
    // argument returns an empty list, and rows whose Uuid is NULL are never returned.
    final String _sql = "SELECT * FROM ChatMessages where Uuid != ? group by Uuid";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (uuid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, uuid);
    }
    __db.assertNotSuspendingTransaction();
    // Runs the query on the calling thread and returns a cursor that the finally block below must
    // close.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // SELECT * leaves the column order to the table, so each index is looked up by name.
      // getColumnIndexOrThrow throws if a column is absent, for example ReceiverUid before the
      // version 3 to 4 migration has run.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "Uuid");
      final int _cursorIndexOfUname = CursorUtil.getColumnIndexOrThrow(_cursor, "Uname");
      final int _cursorIndexOfUserToken = CursorUtil.getColumnIndexOrThrow(_cursor, "UserToken");
      final int _cursorIndexOfUserMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "UserMessage");
      final int _cursorIndexOfReceiverUid = CursorUtil.getColumnIndexOrThrow(_cursor, "ReceiverUid");
      final int _cursorIndexOfTimeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "TimeStamp");
      final int _cursorIndexOfMessageType = CursorUtil.getColumnIndexOrThrow(_cursor, "MessageType");
      final int _cursorIndexOfSendStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "SendStatus");
      // The row count sizes the list in advance; an empty result leaves it empty and skips the
      // loop.
      final List<ChatPacket> _result = new ArrayList<ChatPacket>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final ChatPacket _item;
        _item = new ChatPacket();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.id = _tmpId;
        final String _tmpUuid;
        // getString on a NULL column is not relied on; the explicit isNull check keeps SQL NULL as
        // Java null.
        if (_cursor.isNull(_cursorIndexOfUuid)) {
          _tmpUuid = null;
        } else {
          _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
        }
        _item.uuid = _tmpUuid;
        final String _tmpUname;
        if (_cursor.isNull(_cursorIndexOfUname)) {
          _tmpUname = null;
        } else {
          _tmpUname = _cursor.getString(_cursorIndexOfUname);
        }
        _item.userName = _tmpUname;
        final String _tmpUserToken;
        if (_cursor.isNull(_cursorIndexOfUserToken)) {
          _tmpUserToken = null;
        } else {
          _tmpUserToken = _cursor.getString(_cursorIndexOfUserToken);
        }
        _item.userToken = _tmpUserToken;
        final String _tmpUserMessage;
        if (_cursor.isNull(_cursorIndexOfUserMessage)) {
          _tmpUserMessage = null;
        } else {
          _tmpUserMessage = _cursor.getString(_cursorIndexOfUserMessage);
        }
        _item.userMessage = _tmpUserMessage;
        final String _tmpReceiverUid;
        if (_cursor.isNull(_cursorIndexOfReceiverUid)) {
          _tmpReceiverUid = null;
        } else {
          _tmpReceiverUid = _cursor.getString(_cursorIndexOfReceiverUid);
        }
        _item.receiverUid = _tmpReceiverUid;
        final String _tmpTimeStamp;
        if (_cursor.isNull(_cursorIndexOfTimeStamp)) {
          _tmpTimeStamp = null;
        } else {
          _tmpTimeStamp = _cursor.getString(_cursorIndexOfTimeStamp);
        }
        _item.timeStamp = _tmpTimeStamp;
        final int _tmpMessageType;
        _tmpMessageType = _cursor.getInt(_cursorIndexOfMessageType);
        _item.messageType = _tmpMessageType;
        final int _tmpSendStatus;
        _tmpSendStatus = _cursor.getInt(_cursorIndexOfSendStatus);
        _item.sendStatus = _tmpSendStatus;
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the query returned to Room's pool even when mapping a row throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<ChatPacket> findUnsentByUuid(final String uuid) {
    // Returns the rows for one Uuid whose SendStatus is exactly 0. There is no ORDER BY, so the
    // order follows SQLite's scan. A null argument matches nothing.
    final String _sql = "SELECT * FROM ChatMessages where Uuid = ? AND SendStatus = 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (uuid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, uuid);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column lookup and row mapping are the same as in findChatsExcept; a change to ChatPacket's
      // fields must be made in every copy.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "Uuid");
      final int _cursorIndexOfUname = CursorUtil.getColumnIndexOrThrow(_cursor, "Uname");
      final int _cursorIndexOfUserToken = CursorUtil.getColumnIndexOrThrow(_cursor, "UserToken");
      final int _cursorIndexOfUserMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "UserMessage");
      final int _cursorIndexOfReceiverUid = CursorUtil.getColumnIndexOrThrow(_cursor, "ReceiverUid");
      final int _cursorIndexOfTimeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "TimeStamp");
      final int _cursorIndexOfMessageType = CursorUtil.getColumnIndexOrThrow(_cursor, "MessageType");
      final int _cursorIndexOfSendStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "SendStatus");
      final List<ChatPacket> _result = new ArrayList<ChatPacket>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final ChatPacket _item;
        _item = new ChatPacket();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.id = _tmpId;
        final String _tmpUuid;
        if (_cursor.isNull(_cursorIndexOfUuid)) {
          _tmpUuid = null;
        } else {
          _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
        }
        _item.uuid = _tmpUuid;
        final String _tmpUname;
        if (_cursor.isNull(_cursorIndexOfUname)) {
          _tmpUname = null;
        } else {
          _tmpUname = _cursor.getString(_cursorIndexOfUname);
        }
        _item.userName = _tmpUname;
        final String _tmpUserToken;
        if (_cursor.isNull(_cursorIndexOfUserToken)) {
          _tmpUserToken = null;
        } else {
          _tmpUserToken = _cursor.getString(_cursorIndexOfUserToken);
        }
        _item.userToken = _tmpUserToken;
        final String _tmpUserMessage;
        if (_cursor.isNull(_cursorIndexOfUserMessage)) {
          _tmpUserMessage = null;
        } else {
          _tmpUserMessage = _cursor.getString(_cursorIndexOfUserMessage);
        }
        _item.userMessage = _tmpUserMessage;
        final String _tmpReceiverUid;
        if (_cursor.isNull(_cursorIndexOfReceiverUid)) {
          _tmpReceiverUid = null;
        } else {
          _tmpReceiverUid = _cursor.getString(_cursorIndexOfReceiverUid);
        }
        _item.receiverUid = _tmpReceiverUid;
        final String _tmpTimeStamp;
        if (_cursor.isNull(_cursorIndexOfTimeStamp)) {
          _tmpTimeStamp = null;
        } else {
          _tmpTimeStamp = _cursor.getString(_cursorIndexOfTimeStamp);
        }
        _item.timeStamp = _tmpTimeStamp;
        final int _tmpMessageType;
        _tmpMessageType = _cursor.getInt(_cursorIndexOfMessageType);
        _item.messageType = _tmpMessageType;
        final int _tmpSendStatus;
        _tmpSendStatus = _cursor.getInt(_cursorIndexOfSendStatus);
        _item.sendStatus = _tmpSendStatus;
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<ChatPacket> findByUuidOrReceiverUid(final String uid) {
    // ORDER BY id returns rows in id order. Because an insert with id 0 takes a fresh id even when
    // OR REPLACE removes a clashing row, a replaced message moves to the end of this list.
    final String _sql = "SELECT * FROM ChatMessages where Uuid = ? OR ReceiverUid = ? ORDER BY id";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (uid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, uid);
    }
    // The same uid fills both placeholders, so a row matches when the value is either its sender
    // Uuid or its ReceiverUid.
    _argIndex = 2;
    if (uid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, uid);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "Uuid");
      final int _cursorIndexOfUname = CursorUtil.getColumnIndexOrThrow(_cursor, "Uname");
      final int _cursorIndexOfUserToken = CursorUtil.getColumnIndexOrThrow(_cursor, "UserToken");
      final int _cursorIndexOfUserMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "UserMessage");
      final int _cursorIndexOfReceiverUid = CursorUtil.getColumnIndexOrThrow(_cursor, "ReceiverUid");
      final int _cursorIndexOfTimeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "TimeStamp");
      final int _cursorIndexOfMessageType = CursorUtil.getColumnIndexOrThrow(_cursor, "MessageType");
      final int _cursorIndexOfSendStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "SendStatus");
      final List<ChatPacket> _result = new ArrayList<ChatPacket>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final ChatPacket _item;
        _item = new ChatPacket();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.id = _tmpId;
        final String _tmpUuid;
        if (_cursor.isNull(_cursorIndexOfUuid)) {
          _tmpUuid = null;
        } else {
          _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
        }
        _item.uuid = _tmpUuid;
        final String _tmpUname;
        if (_cursor.isNull(_cursorIndexOfUname)) {
          _tmpUname = null;
        } else {
          _tmpUname = _cursor.getString(_cursorIndexOfUname);
        }
        _item.userName = _tmpUname;
        final String _tmpUserToken;
        if (_cursor.isNull(_cursorIndexOfUserToken)) {
          _tmpUserToken = null;
        } else {
          _tmpUserToken = _cursor.getString(_cursorIndexOfUserToken);
        }
        _item.userToken = _tmpUserToken;
        final String _tmpUserMessage;
        if (_cursor.isNull(_cursorIndexOfUserMessage)) {
          _tmpUserMessage = null;
        } else {
          _tmpUserMessage = _cursor.getString(_cursorIndexOfUserMessage);
        }
        _item.userMessage = _tmpUserMessage;
        final String _tmpReceiverUid;
        if (_cursor.isNull(_cursorIndexOfReceiverUid)) {
          _tmpReceiverUid = null;
        } else {
          _tmpReceiverUid = _cursor.getString(_cursorIndexOfReceiverUid);
        }
        _item.receiverUid = _tmpReceiverUid;
        final String _tmpTimeStamp;
        if (_cursor.isNull(_cursorIndexOfTimeStamp)) {
          _tmpTimeStamp = null;
        } else {
          _tmpTimeStamp = _cursor.getString(_cursorIndexOfTimeStamp);
        }
        _item.timeStamp = _tmpTimeStamp;
        final int _tmpMessageType;
        _tmpMessageType = _cursor.getInt(_cursorIndexOfMessageType);
        _item.messageType = _tmpMessageType;
        final int _tmpSendStatus;
        _tmpSendStatus = _cursor.getInt(_cursorIndexOfSendStatus);
        _item.sendStatus = _tmpSendStatus;
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    // Clears the whole table in one transaction, so a failure leaves every row in place.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public List<ChatPacket> getAll() {
    // Unlike the SELECT * queries, this one names its columns in a fixed order, which lets the
    // loop read them by position instead of looking each one up by name.
    final String _sql = "SELECT `ChatMessages`.`id` AS `id`, `ChatMessages`.`Uuid` AS `Uuid`, `ChatMessages`.`Uname` AS `Uname`, `ChatMessages`.`UserToken` AS `UserToken`, `ChatMessages`.`UserMessage` AS `UserMessage`, `ChatMessages`.`ReceiverUid` AS `ReceiverUid`, `ChatMessages`.`TimeStamp` AS `TimeStamp`, `ChatMessages`.`MessageType` AS `MessageType`, `ChatMessages`.`SendStatus` AS `SendStatus` FROM ChatMessages";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<ChatPacket> _result = new ArrayList<ChatPacket>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final ChatPacket _item;
        _item = new ChatPacket();
        final int _tmpId;
        // Positions 0 to 8 follow the order of the SELECT list above, so reordering that list
        // without changing these indices would put values in the wrong fields.
        _tmpId = _cursor.getInt(0);
        _item.id = _tmpId;
        final String _tmpUuid;
        if (_cursor.isNull(1)) {
          _tmpUuid = null;
        } else {
          _tmpUuid = _cursor.getString(1);
        }
        _item.uuid = _tmpUuid;
        final String _tmpUname;
        if (_cursor.isNull(2)) {
          _tmpUname = null;
        } else {
          _tmpUname = _cursor.getString(2);
        }
        _item.userName = _tmpUname;
        final String _tmpUserToken;
        if (_cursor.isNull(3)) {
          _tmpUserToken = null;
        } else {
          _tmpUserToken = _cursor.getString(3);
        }
        _item.userToken = _tmpUserToken;
        final String _tmpUserMessage;
        if (_cursor.isNull(4)) {
          _tmpUserMessage = null;
        } else {
          _tmpUserMessage = _cursor.getString(4);
        }
        _item.userMessage = _tmpUserMessage;
        final String _tmpReceiverUid;
        if (_cursor.isNull(5)) {
          _tmpReceiverUid = null;
        } else {
          _tmpReceiverUid = _cursor.getString(5);
        }
        _item.receiverUid = _tmpReceiverUid;
        final String _tmpTimeStamp;
        if (_cursor.isNull(6)) {
          _tmpTimeStamp = null;
        } else {
          _tmpTimeStamp = _cursor.getString(6);
        }
        _item.timeStamp = _tmpTimeStamp;
        final int _tmpMessageType;
        _tmpMessageType = _cursor.getInt(7);
        _item.messageType = _tmpMessageType;
        final int _tmpSendStatus;
        _tmpSendStatus = _cursor.getInt(8);
        _item.sendStatus = _tmpSendStatus;
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

}

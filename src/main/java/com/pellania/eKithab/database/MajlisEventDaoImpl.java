/*
 * Stores and reads event rows in the MajlisEvent table through Room. The constructor builds the
 * reusable SQL pieces once. insert and delete run those pieces inside a transaction, and four
 * query methods each bind their arguments, run a SELECT *, and map every row into a fresh
 * EventModel. Writing and reading mirror each other: recitals pass through
 * EventModel.RecitalsJsonConverter and the two ...Format dates pass through the shared
 * dateConverter on the way in, then back through the same converters on the way out. Each method
 * that reaches the database first checks that it is not inside a suspending transaction, and
 * pooled statements are released in a finally.
 */
package com.pellania.eKithab.database;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import app.chat.store.EventDao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import androidx.sqlite.db.SupportSQLiteStatement;

/**
 * Implements EventDao over a single RoomDatabase. Every field is final and set at construction, so
 * the per-call state lives only in the statements each method acquires and releases.
 */
public final class MajlisEventDaoImpl implements EventDao {
    /**
     * The database every statement here is compiled against and every transaction here runs on.
     */
    private final RoomDatabase database;
    /**
     * Writes a whole EventModel with INSERT OR REPLACE. insert() is the only method here that uses
     * it.
     */
    private final EntityInsertionAdapter<EventModel> insertionAdapter;
    private final EntityDeletionOrUpdateAdapter<EventModel> updateAdapter;
    private final SharedSQLiteStatement deleteAllStatement;
    /**
     * Deletes every row carrying a given eventId. delete() acquires it, binds the single
     * placeholder and releases it again.
     */
    private final SharedSQLiteStatement deleteByEventIdStatement;
    /**
     * One converter instance is shared by the insert binding, the date filter in
     * getOthersEndingAfter and every row mapping. Stored and queried dates therefore always come
     * from the same formatDate and parseDate pair.
     */
    private final RecentlyViewedItem.DateConverter dateConverter = new RecentlyViewedItem.DateConverter();

    /**
     * Only creates the adapter and statement objects. Room compiles their SQL when a statement is
     * first acquired, not here.
     */
    public MajlisEventDaoImpl(final RoomDatabase __db) {
        this.database = __db;
        this.insertionAdapter = new EntityInsertionAdapter<EventModel>(__db) {
            @Override
            public String createQuery() {
                // nullif(?, 0) turns a recordId of 0 into NULL, so a model whose id was never set
                // is not written with the literal key 0. OR REPLACE means a row that conflicts on
                // a unique key is removed and replaced instead of failing the insert. The twenty
                // column names must stay in the same order as the bind positions 1 to 20 below.
                return "INSERT OR REPLACE INTO `MajlisEvent` (`id`,`eventId`,`eventName`,`eventRecitals`,`eventType`,`eventDesc`,`eventLeadBy`,`eventStartDateAndTime`,`eventStartDateAndTimeFormat`,`eventFinishingDateAndTime`,`eventFinishingDateAndTimeFormat`,`eventLocationUri`,`eventAddress`,`eventCreatedBy`,`eventPostedDate`,`eventUserId`,`contactNo`,`isRead`,`isUploaded`,`status`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            // Fills the twenty placeholders of the INSERT in column order. A null String field
            // becomes SQL NULL, not an empty string, so the read side sees isNull and restores
            // null.
            @Override
            public void bind(final SupportSQLiteStatement statement,
                                       final EventModel entity) {
                // Example: recordId 0 reaches nullif as 0 and is stored as NULL. recordId 7 is
                // written as 7, and under OR REPLACE it replaces any existing row whose id is 7.
                statement.bindLong(1, entity.recordId);
                if (entity.eventId == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.eventId);
                }
                if (entity.eventName == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.eventName);
                }
                // Recitals are kept as one JSON text column. A null result from toJson is stored
                // as SQL NULL, and the query methods hand the column back to
                // RecitalsJsonConverter.fromJson.
                final String _tmp = EventModel.RecitalsJsonConverter.toJson(entity.recitals);
                if (_tmp == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, _tmp);
                }
                if (entity.eventType == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, entity.eventType);
                }
                if (entity.description == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, entity.description);
                }
                if (entity.leadBy == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, entity.leadBy);
                }
                if (entity.startDateAndTime == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, entity.startDateAndTime);
                }
                // Only the ...Format fields pass through dateConverter. startDateAndTime at
                // position 8 and finishingDateAndTime at 10 are stored as the strings they already
                // are. Only the Format column takes part in the date filter of getOthersEndingAfter.
                final String _tmp_1 = dateConverter.formatDate(entity.startDateAndTimeFormat);
                if (_tmp_1 == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, _tmp_1);
                }
                if (entity.finishingDateAndTime == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, entity.finishingDateAndTime);
                }
                final String _tmp_2 = dateConverter.formatDate(entity.finishingDateAndTimeFormat);
                if (_tmp_2 == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, _tmp_2);
                }
                if (entity.locationUri == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindString(12, entity.locationUri);
                }
                if (entity.address == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindString(13, entity.address);
                }
                if (entity.createdBy == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindString(14, entity.createdBy);
                }
                if (entity.postedDate == null) {
                    statement.bindNull(15);
                } else {
                    statement.bindString(15, entity.postedDate);
                }
                if (entity.userId == null) {
                    statement.bindNull(16);
                } else {
                    statement.bindString(16, entity.userId);
                }
                if (entity.contactNo == null) {
                    statement.bindNull(17);
                } else {
                    statement.bindString(17, entity.contactNo);
                }
                // Booleans are written as 1 or 0. The query methods treat any non-zero integer as
                // true, so the values round-trip.
                statement.bindLong(18, entity.read ? 1L : 0L);
                statement.bindLong(19, entity.uploaded ? 1L : 0L);
                // Status is the column the three filtered queries test, with = in
                // getOthersByStatus and != in the other two.
                if (entity.status == null) {
                    statement.bindNull(20);
                } else {
                    statement.bindString(20, entity.status);
                }
            }
        };
        this.updateAdapter = new EntityDeletionOrUpdateAdapter<EventModel>(__db) {
            @Override
            public String createQuery() {
                return "UPDATE OR ABORT `MajlisEvent` SET `id` = ?,`eventId` = ?,`eventName` = ?,`eventRecitals` = ?,`eventType` = ?,`eventDesc` = ?,`eventLeadBy` = ?,`eventStartDateAndTime` = ?,`eventStartDateAndTimeFormat` = ?,`eventFinishingDateAndTime` = ?,`eventFinishingDateAndTimeFormat` = ?,`eventLocationUri` = ?,`eventAddress` = ?,`eventCreatedBy` = ?,`eventPostedDate` = ?,`eventUserId` = ?,`contactNo` = ?,`isRead` = ?,`isUploaded` = ?,`status` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(final SupportSQLiteStatement statement, final EventModel entity) {
                // Nothing is bound: this adapter is never run.
            }
        };
        this.deleteAllStatement = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM MajlisEvent";
                return _query;
            }
        };
        // Holds the SQL for delete(). Its one placeholder is bound per call before execution.
        this.deleteByEventIdStatement = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // The WHERE clause matches on eventId, not on the id key, so every row sharing
                // that eventId is removed.
                final String _query = "DELETE FROM MajlisEvent where eventId = ?";
                return _query;
            }
        };
    }

    /**
     * Returns the shared empty list from Collections. That list rejects additions, so a caller
     * that needs to add classes must make its own list.
     */
    public static List<Class<?>> emptyClassList() {
        return Collections.emptyList();
    }

    @Override
    public void insert(final EventModel event) {
        // setTransactionSuccessful() is reached only if insert() returns without throwing.
        // endTransaction() sits in the finally, so it runs on every path and pairs with
        // beginTransaction() even when the insert throws.
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // The adapter acquires its shared statement, binds the event through bind() above,
            // executes it and releases the statement. With OR REPLACE, a conflict on a unique key
            // does not make this throw.
            this.insertionAdapter.insert(event);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Removes rows by the event's eventId only; recordId and the other fields of event play no
     * part. If eventId is null, the condition eventId = NULL is never true in SQLite, so nothing
     * is deleted and no error is raised.
     */
    @Override
    public void delete(final EventModel event) {
        this.database.assertNotSuspendingTransaction();
        // The shared statement is acquired and bound before the transaction starts. It must be
        // handed back through release() in the finally, so the next delete() can reuse it.
        final SupportSQLiteStatement _stmt = this.deleteByEventIdStatement.acquire();
        if (event.eventId == null) {
            _stmt.bindNull(1);
        } else {
            _stmt.bindString(1, event.eventId);
        }
        this.database.beginTransaction();
        try {
            // The number of rows removed is returned by this call but not used. Zero matching rows
            // is not treated as an error.
            _stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            // Release comes after endTransaction, so the statement is returned to the pool on both
            // the success and the exception path.
            this.deleteByEventIdStatement.release(_stmt);
        }
    }

    /**
     * Returns rows owned by someone other than userId whose status equals status. Example: with
     * userId "u1" and status "open", a row (u2, open) is returned, while (u1, open) and (u2,
     * closed) are not. A null userId or status makes its comparison with NULL never true, so the
     * list is empty. Rows whose eventUserId is NULL are never returned.
     */
    @Override
    public List<EventModel> getOthersByStatus(String userId, String status) {
        final String _sql = "SELECT * FROM MajlisEvent where eventUserId != ? AND status = ?";
        // Takes a pooled query object sized for two bind arguments. It is handed back by release()
        // in the finally and must not be used after that.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        if (userId == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, userId);
        }
        if (status == null) {
            _statement.bindNull(2);
        } else {
            _statement.bindString(2, status);
        }
        this.database.assertNotSuspendingTransaction();
        // Runs the query on the calling thread, without copying the cursor into memory and without
        // a cancellation signal.
        final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            // Column positions are looked up by name once, before the loop, so the mapping does
            // not depend on the column order that SELECT * returns. A missing column throws here,
            // before any row is read.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "eventId");
            final int _cursorIndexOfEventName = CursorUtil.getColumnIndexOrThrow(_cursor, "eventName");
            final int _cursorIndexOfRecitals = CursorUtil.getColumnIndexOrThrow(_cursor, "eventRecitals");
            final int _cursorIndexOfEventType = CursorUtil.getColumnIndexOrThrow(_cursor, "eventType");
            final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "eventDesc");
            final int _cursorIndexOfLeadBy = CursorUtil.getColumnIndexOrThrow(_cursor, "eventLeadBy");
            final int _cursorIndexOfStartDateAndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "eventStartDateAndTime");
            final int _cursorIndexOfStartDateAndTimeFormat = CursorUtil.getColumnIndexOrThrow(_cursor, "eventStartDateAndTimeFormat");
            final int _cursorIndexOfFinishingDateAndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "eventFinishingDateAndTime");
            final int _cursorIndexOfFinishingDateAndTimeFormat = CursorUtil.getColumnIndexOrThrow(_cursor, "eventFinishingDateAndTimeFormat");
            final int _cursorIndexOfLocationUri = CursorUtil.getColumnIndexOrThrow(_cursor, "eventLocationUri");
            final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "eventAddress");
            final int _cursorIndexOfCreatedBy = CursorUtil.getColumnIndexOrThrow(_cursor, "eventCreatedBy");
            final int _cursorIndexOfPostedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "eventPostedDate");
            final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "eventUserId");
            final int _cursorIndexOfContactNo = CursorUtil.getColumnIndexOrThrow(_cursor, "contactNo");
            final int _cursorIndexOfRead = CursorUtil.getColumnIndexOrThrow(_cursor, "isRead");
            final int _cursorIndexOfUploaded = CursorUtil.getColumnIndexOrThrow(_cursor, "isUploaded");
            final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
            // The list is sized from the cursor's row count. A query with no matches returns an
            // empty list, never null.
            final List<EventModel> _result = new ArrayList<EventModel>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final EventModel _item;
                _item = new EventModel();
                final int _tmpId;
                // The id is read as an int into recordId, the same field that bind() writes to
                // position 1.
                _tmpId = _cursor.getInt(_cursorIndexOfId);
                _item.recordId = _tmpId;
                if (_cursor.isNull(_cursorIndexOfEventId)) {
                    _item.eventId = null;
                } else {
                    _item.eventId = _cursor.getString(_cursorIndexOfEventId);
                }
                if (_cursor.isNull(_cursorIndexOfEventName)) {
                    _item.eventName = null;
                } else {
                    _item.eventName = _cursor.getString(_cursorIndexOfEventName);
                }
                final String _tmp;
                if (_cursor.isNull(_cursorIndexOfRecitals)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getString(_cursorIndexOfRecitals);
                }
                // When the JSON column is NULL, fromJson receives null. What it returns for that
                // is up to the converter.
                _item.recitals = EventModel.RecitalsJsonConverter.fromJson(_tmp);
                if (_cursor.isNull(_cursorIndexOfEventType)) {
                    _item.eventType = null;
                } else {
                    _item.eventType = _cursor.getString(_cursorIndexOfEventType);
                }
                if (_cursor.isNull(_cursorIndexOfDescription)) {
                    _item.description = null;
                } else {
                    _item.description = _cursor.getString(_cursorIndexOfDescription);
                }
                if (_cursor.isNull(_cursorIndexOfLeadBy)) {
                    _item.leadBy = null;
                } else {
                    _item.leadBy = _cursor.getString(_cursorIndexOfLeadBy);
                }
                if (_cursor.isNull(_cursorIndexOfStartDateAndTime)) {
                    _item.startDateAndTime = null;
                } else {
                    _item.startDateAndTime = _cursor.getString(_cursorIndexOfStartDateAndTime);
                }
                final String _tmp_1;
                if (_cursor.isNull(_cursorIndexOfStartDateAndTimeFormat)) {
                    _tmp_1 = null;
                } else {
                    _tmp_1 = _cursor.getString(_cursorIndexOfStartDateAndTimeFormat);
                }
                // The stored text goes back through the same dateConverter that formatted it at
                // insert. A NULL column reaches parseDate as null.
                _item.startDateAndTimeFormat = dateConverter.parseDate(_tmp_1);
                if (_cursor.isNull(_cursorIndexOfFinishingDateAndTime)) {
                    _item.finishingDateAndTime = null;
                } else {
                    _item.finishingDateAndTime = _cursor.getString(_cursorIndexOfFinishingDateAndTime);
                }
                final String _tmp_2;
                if (_cursor.isNull(_cursorIndexOfFinishingDateAndTimeFormat)) {
                    _tmp_2 = null;
                } else {
                    _tmp_2 = _cursor.getString(_cursorIndexOfFinishingDateAndTimeFormat);
                }
                _item.finishingDateAndTimeFormat = dateConverter.parseDate(_tmp_2);
                if (_cursor.isNull(_cursorIndexOfLocationUri)) {
                    _item.locationUri = null;
                } else {
                    _item.locationUri = _cursor.getString(_cursorIndexOfLocationUri);
                }
                if (_cursor.isNull(_cursorIndexOfAddress)) {
                    _item.address = null;
                } else {
                    _item.address = _cursor.getString(_cursorIndexOfAddress);
                }
                if (_cursor.isNull(_cursorIndexOfCreatedBy)) {
                    _item.createdBy = null;
                } else {
                    _item.createdBy = _cursor.getString(_cursorIndexOfCreatedBy);
                }
                if (_cursor.isNull(_cursorIndexOfPostedDate)) {
                    _item.postedDate = null;
                } else {
                    _item.postedDate = _cursor.getString(_cursorIndexOfPostedDate);
                }
                if (_cursor.isNull(_cursorIndexOfUserId)) {
                    _item.userId = null;
                } else {
                    _item.userId = _cursor.getString(_cursorIndexOfUserId);
                }
                if (_cursor.isNull(_cursorIndexOfContactNo)) {
                    _item.contactNo = null;
                } else {
                    _item.contactNo = _cursor.getString(_cursorIndexOfContactNo);
                }
                final boolean _tmpRead;
                final int _tmp_3;
                // isRead is read as an integer, and 0 maps to false while any other value maps to
                // true.
                _tmp_3 = _cursor.getInt(_cursorIndexOfRead);
                _tmpRead = _tmp_3 != 0;
                _item.read = _tmpRead;
                final boolean _tmpUploaded;
                final int _tmp_4;
                _tmp_4 = _cursor.getInt(_cursorIndexOfUploaded);
                _tmpUploaded = _tmp_4 != 0;
                _item.uploaded = _tmpUploaded;
                if (_cursor.isNull(_cursorIndexOfStatus)) {
                    _item.status = null;
                } else {
                    _item.status = _cursor.getString(_cursorIndexOfStatus);
                }
                // Each row gets its own new EventModel, so no two list entries share an object.
                _result.add(_item);
            }
            return _result;
        } finally {
            // Closing the cursor and calling release() sit in the finally, so both happen on normal
            // return and when mapping throws. The returned models are built from copied values and
            // keep no reference to the cursor.
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns every row whose eventUserId equals the argument, whatever its status. The argument
     * is named categoryId but is matched against the eventUserId column. A null argument gives
     * eventUserId = NULL, which never matches, so the list is empty.
     */
    @Override
    public List<EventModel> getByUser(String categoryId) {
        final String _sql = "SELECT * FROM MajlisEvent where eventUserId = ?";
        // One bind argument. The pooled query is released in the finally below.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        if (categoryId == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, categoryId);
        }
        // Room's check that this blocking read is not issued from inside a suspending transaction.
        // It runs before the cursor is opened.
        this.database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            // Same by-name lookup as in the other queries. A change to a column name in the table
            // must be made here and in the insert SQL together.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "eventId");
            final int _cursorIndexOfEventName = CursorUtil.getColumnIndexOrThrow(_cursor, "eventName");
            final int _cursorIndexOfRecitals = CursorUtil.getColumnIndexOrThrow(_cursor, "eventRecitals");
            final int _cursorIndexOfEventType = CursorUtil.getColumnIndexOrThrow(_cursor, "eventType");
            final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "eventDesc");
            final int _cursorIndexOfLeadBy = CursorUtil.getColumnIndexOrThrow(_cursor, "eventLeadBy");
            final int _cursorIndexOfStartDateAndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "eventStartDateAndTime");
            final int _cursorIndexOfStartDateAndTimeFormat = CursorUtil.getColumnIndexOrThrow(_cursor, "eventStartDateAndTimeFormat");
            final int _cursorIndexOfFinishingDateAndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "eventFinishingDateAndTime");
            final int _cursorIndexOfFinishingDateAndTimeFormat = CursorUtil.getColumnIndexOrThrow(_cursor, "eventFinishingDateAndTimeFormat");
            final int _cursorIndexOfLocationUri = CursorUtil.getColumnIndexOrThrow(_cursor, "eventLocationUri");
            final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "eventAddress");
            final int _cursorIndexOfCreatedBy = CursorUtil.getColumnIndexOrThrow(_cursor, "eventCreatedBy");
            final int _cursorIndexOfPostedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "eventPostedDate");
            final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "eventUserId");
            final int _cursorIndexOfContactNo = CursorUtil.getColumnIndexOrThrow(_cursor, "contactNo");
            final int _cursorIndexOfRead = CursorUtil.getColumnIndexOrThrow(_cursor, "isRead");
            final int _cursorIndexOfUploaded = CursorUtil.getColumnIndexOrThrow(_cursor, "isUploaded");
            final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
            // The count comes from the cursor before iteration. A user with no rows yields an
            // empty list.
            final List<EventModel> _result = new ArrayList<EventModel>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final EventModel _item;
                _item = new EventModel();
                final int _tmpId;
                _tmpId = _cursor.getInt(_cursorIndexOfId);
                _item.recordId = _tmpId;
                if (_cursor.isNull(_cursorIndexOfEventId)) {
                    _item.eventId = null;
                } else {
                    _item.eventId = _cursor.getString(_cursorIndexOfEventId);
                }
                if (_cursor.isNull(_cursorIndexOfEventName)) {
                    _item.eventName = null;
                } else {
                    _item.eventName = _cursor.getString(_cursorIndexOfEventName);
                }
                final String _tmp;
                if (_cursor.isNull(_cursorIndexOfRecitals)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getString(_cursorIndexOfRecitals);
                }
                // The recitals column is decoded per row. A malformed value affects only whatever
                // fromJson does with it for that row.
                _item.recitals = EventModel.RecitalsJsonConverter.fromJson(_tmp);
                if (_cursor.isNull(_cursorIndexOfEventType)) {
                    _item.eventType = null;
                } else {
                    _item.eventType = _cursor.getString(_cursorIndexOfEventType);
                }
                if (_cursor.isNull(_cursorIndexOfDescription)) {
                    _item.description = null;
                } else {
                    _item.description = _cursor.getString(_cursorIndexOfDescription);
                }
                if (_cursor.isNull(_cursorIndexOfLeadBy)) {
                    _item.leadBy = null;
                } else {
                    _item.leadBy = _cursor.getString(_cursorIndexOfLeadBy);
                }
                if (_cursor.isNull(_cursorIndexOfStartDateAndTime)) {
                    _item.startDateAndTime = null;
                } else {
                    _item.startDateAndTime = _cursor.getString(_cursorIndexOfStartDateAndTime);
                }
                final String _tmp_1;
                if (_cursor.isNull(_cursorIndexOfStartDateAndTimeFormat)) {
                    _tmp_1 = null;
                } else {
                    _tmp_1 = _cursor.getString(_cursorIndexOfStartDateAndTimeFormat);
                }
                // parseDate turns the stored start text back into the startDateAndTimeFormat
                // field. The plain startDateAndTime string beside it is copied without conversion.
                _item.startDateAndTimeFormat = dateConverter.parseDate(_tmp_1);
                if (_cursor.isNull(_cursorIndexOfFinishingDateAndTime)) {
                    _item.finishingDateAndTime = null;
                } else {
                    _item.finishingDateAndTime = _cursor.getString(_cursorIndexOfFinishingDateAndTime);
                }
                final String _tmp_2;
                if (_cursor.isNull(_cursorIndexOfFinishingDateAndTimeFormat)) {
                    _tmp_2 = null;
                } else {
                    _tmp_2 = _cursor.getString(_cursorIndexOfFinishingDateAndTimeFormat);
                }
                _item.finishingDateAndTimeFormat = dateConverter.parseDate(_tmp_2);
                if (_cursor.isNull(_cursorIndexOfLocationUri)) {
                    _item.locationUri = null;
                } else {
                    _item.locationUri = _cursor.getString(_cursorIndexOfLocationUri);
                }
                if (_cursor.isNull(_cursorIndexOfAddress)) {
                    _item.address = null;
                } else {
                    _item.address = _cursor.getString(_cursorIndexOfAddress);
                }
                if (_cursor.isNull(_cursorIndexOfCreatedBy)) {
                    _item.createdBy = null;
                } else {
                    _item.createdBy = _cursor.getString(_cursorIndexOfCreatedBy);
                }
                if (_cursor.isNull(_cursorIndexOfPostedDate)) {
                    _item.postedDate = null;
                } else {
                    _item.postedDate = _cursor.getString(_cursorIndexOfPostedDate);
                }
                if (_cursor.isNull(_cursorIndexOfUserId)) {
                    _item.userId = null;
                } else {
                    _item.userId = _cursor.getString(_cursorIndexOfUserId);
                }
                if (_cursor.isNull(_cursorIndexOfContactNo)) {
                    _item.contactNo = null;
                } else {
                    _item.contactNo = _cursor.getString(_cursorIndexOfContactNo);
                }
                final boolean _tmpRead;
                final int _tmp_3;
                // Same integer-to-boolean rule as the other queries: only 0 reads as false.
                _tmp_3 = _cursor.getInt(_cursorIndexOfRead);
                _tmpRead = _tmp_3 != 0;
                _item.read = _tmpRead;
                final boolean _tmpUploaded;
                final int _tmp_4;
                _tmp_4 = _cursor.getInt(_cursorIndexOfUploaded);
                _tmpUploaded = _tmp_4 != 0;
                _item.uploaded = _tmpUploaded;
                if (_cursor.isNull(_cursorIndexOfStatus)) {
                    _item.status = null;
                } else {
                    _item.status = _cursor.getString(_cursorIndexOfStatus);
                }
                // Rows are appended in the order the cursor yields them. The SQL has no ORDER BY,
                // so no particular order is guaranteed.
                _result.add(_item);
            }
            return _result;
        } finally {
            // The cursor is closed and the pooled query returned on both the normal and the
            // throwing path, so neither outlives this call.
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns rows not owned by the given user, whose status differs from status and whose
     * finishing Format column sorts after date. The first argument is named categoryId but is
     * matched against eventUserId. A null first or second argument makes its != comparison never
     * true, so the list is empty.
     */
    @Override
    public List<EventModel> getOthersEndingAfter(String categoryId, String status, Date date) {
        // Rows with a NULL eventUserId, status or finishing Format column never satisfy these
        // comparisons and are left out.
        final String _sql = "SELECT * FROM MajlisEvent where eventUserId != ? AND status != ? AND eventFinishingDateAndTimeFormat > ?";
        // Three bind arguments, bound in the order the placeholders appear in the SQL.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
        if (categoryId == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, categoryId);
        }
        if (status == null) {
            _statement.bindNull(2);
        } else {
            _statement.bindString(2, status);
        }

        // The date goes through the same formatDate used for position 11 of the insert, so the
        // bound string and the stored strings share one form. The filter follows time order only
        // as far as that form sorts like the dates. A null date gives a formatted null, which is
        // bound as NULL, so > NULL is never true and the list is empty.
        final String _tmp = dateConverter.formatDate(date);

        if (_tmp == null) {
            _statement.bindNull(3);
        } else {
            _statement.bindString(3, _tmp);
        }
        this.database.assertNotSuspendingTransaction();
        // Query execution starts only after all three arguments are bound. An unbound placeholder
        // would be treated by SQLite as NULL.
        final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "eventId");
            final int _cursorIndexOfEventName = CursorUtil.getColumnIndexOrThrow(_cursor, "eventName");
            final int _cursorIndexOfRecitals = CursorUtil.getColumnIndexOrThrow(_cursor, "eventRecitals");
            final int _cursorIndexOfEventType = CursorUtil.getColumnIndexOrThrow(_cursor, "eventType");
            final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "eventDesc");
            final int _cursorIndexOfLeadBy = CursorUtil.getColumnIndexOrThrow(_cursor, "eventLeadBy");
            final int _cursorIndexOfStartDateAndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "eventStartDateAndTime");
            final int _cursorIndexOfStartDateAndTimeFormat = CursorUtil.getColumnIndexOrThrow(_cursor, "eventStartDateAndTimeFormat");
            final int _cursorIndexOfFinishingDateAndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "eventFinishingDateAndTime");
            final int _cursorIndexOfFinishingDateAndTimeFormat = CursorUtil.getColumnIndexOrThrow(_cursor, "eventFinishingDateAndTimeFormat");
            final int _cursorIndexOfLocationUri = CursorUtil.getColumnIndexOrThrow(_cursor, "eventLocationUri");
            final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "eventAddress");
            final int _cursorIndexOfCreatedBy = CursorUtil.getColumnIndexOrThrow(_cursor, "eventCreatedBy");
            final int _cursorIndexOfPostedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "eventPostedDate");
            final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "eventUserId");
            final int _cursorIndexOfContactNo = CursorUtil.getColumnIndexOrThrow(_cursor, "contactNo");
            final int _cursorIndexOfRead = CursorUtil.getColumnIndexOrThrow(_cursor, "isRead");
            final int _cursorIndexOfUploaded = CursorUtil.getColumnIndexOrThrow(_cursor, "isUploaded");
            final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
            // Capacity is taken from the filtered row count, so an empty result leaves an empty
            // list.
            final List<EventModel> _result = new ArrayList<EventModel>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final EventModel _item;
                _item = new EventModel();
                final int _tmpId;
                _tmpId = _cursor.getInt(_cursorIndexOfId);
                _item.recordId = _tmpId;
                if (_cursor.isNull(_cursorIndexOfEventId)) {
                    _item.eventId = null;
                } else {
                    _item.eventId = _cursor.getString(_cursorIndexOfEventId);
                }
                if (_cursor.isNull(_cursorIndexOfEventName)) {
                    _item.eventName = null;
                } else {
                    _item.eventName = _cursor.getString(_cursorIndexOfEventName);
                }
                final String _tmp_1;
                if (_cursor.isNull(_cursorIndexOfRecitals)) {
                    _tmp_1 = null;
                } else {
                    _tmp_1 = _cursor.getString(_cursorIndexOfRecitals);
                }
                // The mapping temporaries start at _tmp_1 here because _tmp already holds the
                // formatted date argument. Only the names differ from the other queries.
                _item.recitals = EventModel.RecitalsJsonConverter.fromJson(_tmp_1);
                if (_cursor.isNull(_cursorIndexOfEventType)) {
                    _item.eventType = null;
                } else {
                    _item.eventType = _cursor.getString(_cursorIndexOfEventType);
                }
                if (_cursor.isNull(_cursorIndexOfDescription)) {
                    _item.description = null;
                } else {
                    _item.description = _cursor.getString(_cursorIndexOfDescription);
                }
                if (_cursor.isNull(_cursorIndexOfLeadBy)) {
                    _item.leadBy = null;
                } else {
                    _item.leadBy = _cursor.getString(_cursorIndexOfLeadBy);
                }
                if (_cursor.isNull(_cursorIndexOfStartDateAndTime)) {
                    _item.startDateAndTime = null;
                } else {
                    _item.startDateAndTime = _cursor.getString(_cursorIndexOfStartDateAndTime);
                }
                final String _tmp_2;
                if (_cursor.isNull(_cursorIndexOfStartDateAndTimeFormat)) {
                    _tmp_2 = null;
                } else {
                    _tmp_2 = _cursor.getString(_cursorIndexOfStartDateAndTimeFormat);
                }
                _item.startDateAndTimeFormat = dateConverter.parseDate(_tmp_2);
                if (_cursor.isNull(_cursorIndexOfFinishingDateAndTime)) {
                    _item.finishingDateAndTime = null;
                } else {
                    _item.finishingDateAndTime = _cursor.getString(_cursorIndexOfFinishingDateAndTime);
                }
                final String _tmp_3;
                if (_cursor.isNull(_cursorIndexOfFinishingDateAndTimeFormat)) {
                    _tmp_3 = null;
                } else {
                    _tmp_3 = _cursor.getString(_cursorIndexOfFinishingDateAndTimeFormat);
                }
                // The finishing Format column that the WHERE clause compared is parsed back into a
                // field here. A row only reaches this point after passing that comparison.
                _item.finishingDateAndTimeFormat = dateConverter.parseDate(_tmp_3);
                if (_cursor.isNull(_cursorIndexOfLocationUri)) {
                    _item.locationUri = null;
                } else {
                    _item.locationUri = _cursor.getString(_cursorIndexOfLocationUri);
                }
                if (_cursor.isNull(_cursorIndexOfAddress)) {
                    _item.address = null;
                } else {
                    _item.address = _cursor.getString(_cursorIndexOfAddress);
                }
                if (_cursor.isNull(_cursorIndexOfCreatedBy)) {
                    _item.createdBy = null;
                } else {
                    _item.createdBy = _cursor.getString(_cursorIndexOfCreatedBy);
                }
                if (_cursor.isNull(_cursorIndexOfPostedDate)) {
                    _item.postedDate = null;
                } else {
                    _item.postedDate = _cursor.getString(_cursorIndexOfPostedDate);
                }
                if (_cursor.isNull(_cursorIndexOfUserId)) {
                    _item.userId = null;
                } else {
                    _item.userId = _cursor.getString(_cursorIndexOfUserId);
                }
                if (_cursor.isNull(_cursorIndexOfContactNo)) {
                    _item.contactNo = null;
                } else {
                    _item.contactNo = _cursor.getString(_cursorIndexOfContactNo);
                }
                final boolean _tmpRead;
                final int _tmp_4;
                // The read flag is restored from the integer column with the usual non-zero rule.
                _tmp_4 = _cursor.getInt(_cursorIndexOfRead);
                _tmpRead = _tmp_4 != 0;
                _item.read = _tmpRead;
                final boolean _tmpUploaded;
                final int _tmp_5;
                _tmp_5 = _cursor.getInt(_cursorIndexOfUploaded);
                _tmpUploaded = _tmp_5 != 0;
                _item.uploaded = _tmpUploaded;
                if (_cursor.isNull(_cursorIndexOfStatus)) {
                    _item.status = null;
                } else {
                    _item.status = _cursor.getString(_cursorIndexOfStatus);
                }
                // Each surviving row becomes one entry. The list reflects the table as it was when
                // this query ran.
                _result.add(_item);
            }
            return _result;
        } finally {
            // Closing here releases the cursor's window even if a converter threw partway through
            // the rows.
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns every row whose eventId equals the first argument (named categoryId) and whose
     * status differs from status. Example: with eventId "e1" and status "deleted", a row (e1,
     * open) is returned and (e1, deleted) is not. A null for either argument compares with NULL
     * and yields an empty list, and rows whose status is NULL are also excluded.
     */
    @Override
    public List<EventModel> getByEventId(String categoryId, String status) {
        final String _sql = "SELECT * FROM MajlisEvent where eventId = ? AND status != ?";
        // Two bind arguments. The first fills the eventId test and the second the status test.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        if (categoryId == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, categoryId);
        }
        if (status == null) {
            _statement.bindNull(2);
        } else {
            _statement.bindString(2, status);
        }
        // Must run on a thread that is not inside a suspending transaction, like the other
        // queries.
        this.database.assertNotSuspendingTransaction();
        // Runs the query and maps matching rows inside the try that follows.
        final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            // The indexes are fixed for the whole cursor, so each row read below costs no further
            // name lookups.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "eventId");
            final int _cursorIndexOfEventName = CursorUtil.getColumnIndexOrThrow(_cursor, "eventName");
            final int _cursorIndexOfRecitals = CursorUtil.getColumnIndexOrThrow(_cursor, "eventRecitals");
            final int _cursorIndexOfEventType = CursorUtil.getColumnIndexOrThrow(_cursor, "eventType");
            final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "eventDesc");
            final int _cursorIndexOfLeadBy = CursorUtil.getColumnIndexOrThrow(_cursor, "eventLeadBy");
            final int _cursorIndexOfStartDateAndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "eventStartDateAndTime");
            final int _cursorIndexOfStartDateAndTimeFormat = CursorUtil.getColumnIndexOrThrow(_cursor, "eventStartDateAndTimeFormat");
            final int _cursorIndexOfFinishingDateAndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "eventFinishingDateAndTime");
            final int _cursorIndexOfFinishingDateAndTimeFormat = CursorUtil.getColumnIndexOrThrow(_cursor, "eventFinishingDateAndTimeFormat");
            final int _cursorIndexOfLocationUri = CursorUtil.getColumnIndexOrThrow(_cursor, "eventLocationUri");
            final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "eventAddress");
            final int _cursorIndexOfCreatedBy = CursorUtil.getColumnIndexOrThrow(_cursor, "eventCreatedBy");
            final int _cursorIndexOfPostedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "eventPostedDate");
            final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "eventUserId");
            final int _cursorIndexOfContactNo = CursorUtil.getColumnIndexOrThrow(_cursor, "contactNo");
            final int _cursorIndexOfRead = CursorUtil.getColumnIndexOrThrow(_cursor, "isRead");
            final int _cursorIndexOfUploaded = CursorUtil.getColumnIndexOrThrow(_cursor, "isUploaded");
            final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
            // Several rows can share an eventId, so the result is a list sized to the match count,
            // not a single model.
            final List<EventModel> _result = new ArrayList<EventModel>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final EventModel _item;
                _item = new EventModel();
                final int _tmpId;
                _tmpId = _cursor.getInt(_cursorIndexOfId);
                _item.recordId = _tmpId;
                if (_cursor.isNull(_cursorIndexOfEventId)) {
                    _item.eventId = null;
                } else {
                    _item.eventId = _cursor.getString(_cursorIndexOfEventId);
                }
                if (_cursor.isNull(_cursorIndexOfEventName)) {
                    _item.eventName = null;
                } else {
                    _item.eventName = _cursor.getString(_cursorIndexOfEventName);
                }
                final String _tmp;
                if (_cursor.isNull(_cursorIndexOfRecitals)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getString(_cursorIndexOfRecitals);
                }
                // The recitals of each matching row are decoded from the JSON column.
                _item.recitals = EventModel.RecitalsJsonConverter.fromJson(_tmp);
                if (_cursor.isNull(_cursorIndexOfEventType)) {
                    _item.eventType = null;
                } else {
                    _item.eventType = _cursor.getString(_cursorIndexOfEventType);
                }
                if (_cursor.isNull(_cursorIndexOfDescription)) {
                    _item.description = null;
                } else {
                    _item.description = _cursor.getString(_cursorIndexOfDescription);
                }
                if (_cursor.isNull(_cursorIndexOfLeadBy)) {
                    _item.leadBy = null;
                } else {
                    _item.leadBy = _cursor.getString(_cursorIndexOfLeadBy);
                }
                if (_cursor.isNull(_cursorIndexOfStartDateAndTime)) {
                    _item.startDateAndTime = null;
                } else {
                    _item.startDateAndTime = _cursor.getString(_cursorIndexOfStartDateAndTime);
                }
                final String _tmp_1;
                if (_cursor.isNull(_cursorIndexOfStartDateAndTimeFormat)) {
                    _tmp_1 = null;
                } else {
                    _tmp_1 = _cursor.getString(_cursorIndexOfStartDateAndTimeFormat);
                }
                // Start Format text is parsed back into startDateAndTimeFormat through the shared
                // dateConverter.
                _item.startDateAndTimeFormat = dateConverter.parseDate(_tmp_1);
                if (_cursor.isNull(_cursorIndexOfFinishingDateAndTime)) {
                    _item.finishingDateAndTime = null;
                } else {
                    _item.finishingDateAndTime = _cursor.getString(_cursorIndexOfFinishingDateAndTime);
                }
                final String _tmp_2;
                if (_cursor.isNull(_cursorIndexOfFinishingDateAndTimeFormat)) {
                    _tmp_2 = null;
                } else {
                    _tmp_2 = _cursor.getString(_cursorIndexOfFinishingDateAndTimeFormat);
                }
                // Finishing Format text is parsed the same way. A NULL column reaches parseDate as
                // null.
                _item.finishingDateAndTimeFormat = dateConverter.parseDate(_tmp_2);
                if (_cursor.isNull(_cursorIndexOfLocationUri)) {
                    _item.locationUri = null;
                } else {
                    _item.locationUri = _cursor.getString(_cursorIndexOfLocationUri);
                }
                if (_cursor.isNull(_cursorIndexOfAddress)) {
                    _item.address = null;
                } else {
                    _item.address = _cursor.getString(_cursorIndexOfAddress);
                }
                if (_cursor.isNull(_cursorIndexOfCreatedBy)) {
                    _item.createdBy = null;
                } else {
                    _item.createdBy = _cursor.getString(_cursorIndexOfCreatedBy);
                }
                if (_cursor.isNull(_cursorIndexOfPostedDate)) {
                    _item.postedDate = null;
                } else {
                    _item.postedDate = _cursor.getString(_cursorIndexOfPostedDate);
                }
                if (_cursor.isNull(_cursorIndexOfUserId)) {
                    _item.userId = null;
                } else {
                    _item.userId = _cursor.getString(_cursorIndexOfUserId);
                }
                if (_cursor.isNull(_cursorIndexOfContactNo)) {
                    _item.contactNo = null;
                } else {
                    _item.contactNo = _cursor.getString(_cursorIndexOfContactNo);
                }
                final boolean _tmpRead;
                final int _tmp_3;
                // The isUploaded column is read next with the same rule. Here isRead becomes true
                // for any non-zero value.
                _tmp_3 = _cursor.getInt(_cursorIndexOfRead);
                _tmpRead = _tmp_3 != 0;
                _item.read = _tmpRead;
                final boolean _tmpUploaded;
                final int _tmp_4;
                _tmp_4 = _cursor.getInt(_cursorIndexOfUploaded);
                _tmpUploaded = _tmp_4 != 0;
                _item.uploaded = _tmpUploaded;
                if (_cursor.isNull(_cursorIndexOfStatus)) {
                    _item.status = null;
                } else {
                    _item.status = _cursor.getString(_cursorIndexOfStatus);
                }
                // The model is added only after all twenty fields are set. An exception in a
                // converter stops the loop before a partly filled model is added.
                _result.add(_item);
            }
            return _result;
        } finally {
            // The cursor is closed and the pooled query returned on every path, as in the other
            // three queries.
            _cursor.close();
            _statement.release();
        }
    }

}

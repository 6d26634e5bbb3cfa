/*
 * A hand-written Room DAO for the KithabNaath table that maps LibraryItem objects to rows and
 * back. Writes go through an insert-or-replace adapter or a shared UPDATE statement, each inside
 * its own transaction. Reads build a RoomSQLiteQuery, bind string arguments with bind, and either
 * read a single value or turn every row into a LibraryItem with query. Dates cross the database as
 * text through a RecentlyViewedItem.DateConverter that this object owns.
 */
package com.pellania.eKithab.database;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import app.chat.store.LibraryItem;
import store.UploadKithabDao;

/**
 * Stores LibraryItem rows in the KithabNaath table, one row per FileName (its unique index).
 */
public final class KithabDaoImpl implements UploadKithabDao {
    private final RoomDatabase database;
    private final EntityInsertionAdapter<LibraryItem> insertionAdapter;
    private final SharedSQLiteStatement setSectionStatement;
    /**
     * Turns the Date in uploadedDateTimeFormat into text for binding, and parses that text back
     * when reading rows.
     */
    private final RecentlyViewedItem.DateConverter converters = new RecentlyViewedItem.DateConverter();

    public KithabDaoImpl(RoomDatabase __db) {
        this.database = __db;
        this.insertionAdapter = new EntityInsertionAdapter<LibraryItem>(__db) {
            @Override
            public String createQuery() {
                // OR REPLACE swaps out a row that clashes on a unique key instead of failing.
                // nullif sends an id of 0 as NULL, which for an integer primary key makes SQLite
                // assign a new one.
                return "INSERT OR REPLACE INTO `KithabNaath` (`id`,`Category`,`DownloadUri`,`FileName`,`FileSize`,`Section`,`Status`,`UploadedDateTime`,`UploadedDateTimeFormat`,`itemId`,`CheckSum`,`Author`,`Publisher`,`Language`,`IsRead`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, LibraryItem entity) {
                // Placeholder 1 is id. The 13 strings fill placeholders 2 to 14 (hence i + 2), so
                // the array order must match the column list of the query. IsRead at 15 is stored
                // as 1 or 0.
                statement.bindLong(1, entity.id);
                String[] values = {entity.category, entity.downloadUri, entity.fileName, entity.fileSize, entity.section, entity.status, entity.uploadedDateTime, converters.formatDate(entity.uploadedDateTimeFormat), entity.itemId, entity.checkSum, entity.author, entity.publisher, entity.language};
                for (int i = 0; i < values.length; i++) {
                    if (values[i] == null) {
                        statement.bindNull(i + 2);
                    } else {
                        statement.bindString(i + 2, values[i]);
                    }
                }
                statement.bindLong(15, entity.read ? 1L : 0L);
            }
        };
        // Compiled once and reused; each acquire must be paired with a release, as setSection does
        // in its finally block.
        this.setSectionStatement = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "UPDATE KithabNaath SET Section = ? WHERE FileName = ?";
            }
        };
    }

    /**
     * Room asks this for converters the database must provide; none are needed, since dates are
     * converted inline through the converters field.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public void insert(LibraryItem libraryItem) {
        database.assertNotSuspendingTransaction();
        // setTransactionSuccessful runs only if the insert did not throw, so endTransaction
        // commits on success and rolls back on failure.
        database.beginTransaction();
        try {
            insertionAdapter.insert(libraryItem);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public List<LibraryItem> getAllItems() {
        // Sorted on the stored text of UploadedDateTimeFormat, so the order is the descending
        // order of that text.
        return query(RoomSQLiteQuery.acquire("SELECT * FROM KithabNaath ORDER BY UploadedDateTimeFormat DESC", 0));
    }

    @Override
    public boolean isDownloaded(String fileName) {
        // COUNT always yields one row. A null fileName binds NULL, and FileName = NULL matches
        // nothing, so the answer is false.
        RoomSQLiteQuery statement = bind(RoomSQLiteQuery.acquire("SELECT COUNT(id) FROM KithabNaath WHERE FileName = ?", 1), fileName);
        database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(database, statement, false, null);
        try {
            return cursor.moveToFirst() && cursor.getInt(0) > 0;
        } finally {
            cursor.close();
            statement.release();
        }
    }

    @Override
    public void setSection(String section, String fileName) {
        database.assertNotSuspendingTransaction();
        // The statement is bound before the transaction starts and is released in the finally
        // block even if the update throws; a null fileName updates no row.
        SupportSQLiteStatement statement = setSectionStatement.acquire();
        String[] values = {section, fileName};
        for (int i = 0; i < values.length; i++) {
            if (values[i] == null) {
                statement.bindNull(i + 1);
            } else {
                statement.bindString(i + 1, values[i]);
            }
        }
        database.beginTransaction();
        try {
            statement.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            setSectionStatement.release(statement);
        }
    }

    /**
     * The upload time in milliseconds, as text, of the named file; empty when it is not stored.
     */
    @Override
    public String getUploadedDateTime(String fileName) {
        RoomSQLiteQuery statement = bind(RoomSQLiteQuery.acquire("SELECT UploadedDateTime FROM KithabNaath WHERE FileName = ?", 1), fileName);
        database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(database, statement, false, null);
        try {
            // No row, or a NULL value, gives "". If several rows share the name, only the first
            // one's value is returned.
            return cursor.moveToFirst() && !cursor.isNull(0) ? cursor.getString(0) : "";
        } finally {
            cursor.close();
            statement.release();
        }
    }

    @Override
    public List<LibraryItem> getByCategoryAndLanguage(String category, String language) {
        // Both columns must equal the arguments exactly; a null argument binds NULL and so matches
        // no row.
        return query(bind(RoomSQLiteQuery.acquire("SELECT * FROM KithabNaath WHERE Category = ? AND Language = ?", 2), category, language));
    }

    @Override
    public List<LibraryItem> getByFilters(String category, String section, String searchText) {
        // Matches file names containing searchText, e.g. "dua" finds "Daily dua.pdf"; SQLite's
        // LIKE ignores ASCII case by default. A null searchText makes the LIKE NULL, so no row
        // matches.
        return query(bind(RoomSQLiteQuery.acquire("SELECT * FROM KithabNaath WHERE Category = ? AND Section = ? AND FileName LIKE '%' || ? || '%'", 3), category, section, searchText));
    }

    /**
     * SQLite placeholders are 1-based, so args[0] goes to position 1; null arguments are bound as
     * NULL instead of being passed to bindString.
     */
    private static RoomSQLiteQuery bind(RoomSQLiteQuery statement, String... args) {
        for (int i = 0; i < args.length; i++) {
            if (args[i] == null) {
                statement.bindNull(i + 1);
            } else {
                statement.bindString(i + 1, args[i]);
            }
        }
        return statement;
    }

    /**
     * Columns are looked up by name, so the column order of SELECT * does not matter, but a
     * missing column throws. The cursor is closed and the query released even when mapping fails.
     */
    private List<LibraryItem> query(RoomSQLiteQuery statement) {
        database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(database, statement, false, null);
        try {
            List<LibraryItem> result = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                LibraryItem item = new LibraryItem();
                item.id = cursor.getInt(CursorUtil.getColumnIndexOrThrow(cursor, "id"));
                item.category = string(cursor, "Category");
                item.downloadUri = string(cursor, "DownloadUri");
                item.fileName = string(cursor, "FileName");
                item.fileSize = string(cursor, "FileSize");
                item.section = string(cursor, "Section");
                item.status = string(cursor, "Status");
                item.uploadedDateTime = string(cursor, "UploadedDateTime");
                // The text column is parsed back into the Date written by the insertion adapter.
                item.uploadedDateTimeFormat = converters.parseDate(string(cursor, "UploadedDateTimeFormat"));
                item.itemId = string(cursor, "itemId");
                item.checkSum = string(cursor, "CheckSum");
                item.author = string(cursor, "Author");
                item.publisher = string(cursor, "Publisher");
                item.language = string(cursor, "Language");
                // Any nonzero stored value reads as true.
                item.read = cursor.getInt(CursorUtil.getColumnIndexOrThrow(cursor, "IsRead")) != 0;
                result.add(item);
            }
            return result;
        } finally {
            cursor.close();
            statement.release();
        }
    }

    /**
     * Keeps SQL NULL as Java null instead of reading it as a string.
     */
    private static String string(Cursor cursor, String column) {
        int index = CursorUtil.getColumnIndexOrThrow(cursor, column);
        return cursor.isNull(index) ? null : cursor.getString(index);
    }
}

package com.pellania.eKithab.database;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.chat.store.LibraryItem;
import q0.i_2;
import q0.k0_2;
import q0.n0_2;
import q0.q0_2;
import androidx.room.util.CursorUtil;
import s0.b_2;
import store.UploadKithabDao;
import u0.n_2;

/**
 * Stores LibraryItem rows in the KithabNaath table, one row per FileName (its unique index).
 */
public final class KithabDaoImpl implements UploadKithabDao {
    private final k0_2 database;
    private final i_2<LibraryItem> insertionAdapter;
    private final q0_2 setSectionStatement;
    private final RecentlyViewedItem.DateConverter converters = new RecentlyViewedItem.DateConverter();

    public KithabDaoImpl(k0_2 __db) {
        this.database = __db;
        this.insertionAdapter = new i_2<LibraryItem>(__db) {
            @Override
            public String e() {
                return "INSERT OR REPLACE INTO `KithabNaath` (`id`,`Category`,`DownloadUri`,`FileName`,`FileSize`,`Section`,`Status`,`UploadedDateTime`,`UploadedDateTimeFormat`,`itemId`,`CheckSum`,`Author`,`Publisher`,`Language`,`IsRead`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void i(n_2 statement, LibraryItem entity) {
                statement.P(1, entity.id);
                String[] values = {entity.category, entity.downloadUri, entity.fileName, entity.fileSize, entity.section, entity.status, entity.uploadedDateTime, converters.formatDate(entity.uploadedDateTimeFormat), entity.itemId, entity.checkSum, entity.author, entity.publisher, entity.language};
                for (int i = 0; i < values.length; i++) {
                    if (values[i] == null) {
                        statement.o0(i + 2);
                    } else {
                        statement.v(i + 2, values[i]);
                    }
                }
                statement.P(15, entity.read ? 1L : 0L);
            }
        };
        this.setSectionStatement = new q0_2(__db) {
            @Override
            public String e() {
                return "UPDATE KithabNaath SET Section = ? WHERE FileName = ?";
            }
        };
    }

    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public void insert(LibraryItem libraryItem) {
        database.d();
        database.e();
        try {
            insertionAdapter.j(libraryItem);
            database.A();
        } finally {
            database.i();
        }
    }

    @Override
    public List<LibraryItem> getAllItems() {
        return query(n0_2.m("SELECT * FROM KithabNaath ORDER BY UploadedDateTimeFormat DESC", 0));
    }

    @Override
    public boolean isDownloaded(String fileName) {
        n0_2 statement = bind(n0_2.m("SELECT COUNT(id) FROM KithabNaath WHERE FileName = ?", 1), fileName);
        database.d();
        Cursor cursor = b_2.b(database, statement, false, null);
        try {
            return cursor.moveToFirst() && cursor.getInt(0) > 0;
        } finally {
            cursor.close();
            statement.V();
        }
    }

    @Override
    public void setSection(String section, String fileName) {
        database.d();
        n_2 statement = setSectionStatement.b();
        String[] values = {section, fileName};
        for (int i = 0; i < values.length; i++) {
            if (values[i] == null) {
                statement.o0(i + 1);
            } else {
                statement.v(i + 1, values[i]);
            }
        }
        database.e();
        try {
            statement.x();
            database.A();
        } finally {
            database.i();
            setSectionStatement.h(statement);
        }
    }

    /**
     * The upload time in milliseconds, as text, of the named file; empty when it is not stored.
     */
    @Override
    public String getTitle(String fileName) {
        n0_2 statement = bind(n0_2.m("SELECT UploadedDateTime FROM KithabNaath WHERE FileName = ?", 1), fileName);
        database.d();
        Cursor cursor = b_2.b(database, statement, false, null);
        try {
            return cursor.moveToFirst() && !cursor.isNull(0) ? cursor.getString(0) : "";
        } finally {
            cursor.close();
            statement.V();
        }
    }

    @Override
    public List<LibraryItem> getByCategoryAndSection(String category, String section) {
        return query(bind(n0_2.m("SELECT * FROM KithabNaath WHERE Category = ? AND Language = ?", 2), category, section));
    }

    @Override
    public List<LibraryItem> getByFilters(String category, String section, String searchText) {
        return query(bind(n0_2.m("SELECT * FROM KithabNaath WHERE Category = ? AND Section = ? AND FileName LIKE '%' || ? || '%'", 3), category, section, searchText));
    }

    private static n0_2 bind(n0_2 statement, String... args) {
        for (int i = 0; i < args.length; i++) {
            if (args[i] == null) {
                statement.o0(i + 1);
            } else {
                statement.v(i + 1, args[i]);
            }
        }
        return statement;
    }

    private List<LibraryItem> query(n0_2 statement) {
        database.d();
        Cursor cursor = b_2.b(database, statement, false, null);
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
                item.uploadedDateTimeFormat = converters.parseDate(string(cursor, "UploadedDateTimeFormat"));
                item.itemId = string(cursor, "itemId");
                item.checkSum = string(cursor, "CheckSum");
                item.author = string(cursor, "Author");
                item.publisher = string(cursor, "Publisher");
                item.language = string(cursor, "Language");
                item.read = cursor.getInt(CursorUtil.getColumnIndexOrThrow(cursor, "IsRead")) != 0;
                result.add(item);
            }
            return result;
        } finally {
            cursor.close();
            statement.V();
        }
    }

    private static String string(Cursor cursor, String column) {
        int index = CursorUtil.getColumnIndexOrThrow(cursor, column);
        return cursor.isNull(index) ? null : cursor.getString(index);
    }
}

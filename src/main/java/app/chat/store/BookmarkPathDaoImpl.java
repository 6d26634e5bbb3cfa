package app.chat.store;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import androidx.room.util.CursorUtil;
import q0.k0_2;
import q0.n0_2;
import q0.q0_2;

/**
 * Reads and writes BookmarkPath rows. SQL strings live in statement objects built once in the
 * constructor.
 */
public final class BookmarkPathDaoImpl implements BookmarkPathDao {
    private final k0_2 database;
    private final q0.i_2<BookmarkPath> insertionAdapter;
    private final q0.h_2<BookmarkPath> updateAdapter;
    private final q0_2 deleteByItemStatement;
    private final q0_2 deleteAllStatement;
    private final q0_2 updatePageStatement;

    public BookmarkPathDaoImpl(final k0_2 database) {
        this.database = database;
        this.insertionAdapter = new q0.i_2<BookmarkPath>(database) {
            @Override // q0.i_2
            public String e() {
                // nullif(?, 0) binds NULL instead of an id of 0, so a new entity gets an id from
                // the database. OR ABORT fails the insert on a constraint conflict.
                return "INSERT OR ABORT INTO `BookmarkPath` (`id`,`bookmark_root_folder`,`bookmark_parent_folder`,`bookmark_item`,`bookmark_item_pageno`) VALUES (nullif(?, 0),?,?,?,?)";
            }

            @Override // q0.i_2
            public void i(u0.n_2 statement, BookmarkPath entity) {
                // The bind positions follow the column list: 1 id, 2 root folder, 3 parent folder,
                // 4 item, 5 page number.
                statement.P(1, entity.getId());
                // Each nullable string takes its own branch on null; the two int columns are
                // always bound directly.
                if (entity.getRootFolder() == null) {
                    statement.o0(2);
                } else {
                    statement.v(2, entity.getRootFolder());
                }
                if (entity.getParentFolder() == null) {
                    statement.o0(3);
                } else {
                    statement.v(3, entity.getParentFolder());
                }
                if (entity.getItem() == null) {
                    statement.o0(4);
                } else {
                    statement.v(4, entity.getItem());
                }
                statement.P(5, entity.getItemPageno());
            }
        };
        this.updateAdapter = new q0.h_2<BookmarkPath>(database) {
            @Override // q0.h_2
            public String e() {
                // Six placeholders: the five new column values, then the id of the row to change.
                return "UPDATE OR ABORT `BookmarkPath` SET `id` = ?,`bookmark_root_folder` = ?,`bookmark_parent_folder` = ?,`bookmark_item` = ?,`bookmark_item_pageno` = ? WHERE `id` = ?";
            }
        };
        this.deleteByItemStatement = new q0_2(database) {
            @Override // q0.q0_2
            public String e() {
                // The lowercase table name still reaches BookmarkPath, because SQLite matches
                // table names case-insensitively.
                return "DELETE FROM bookmarkpath where bookmark_item = ?";
            }
        };
        this.deleteAllStatement = new q0_2(database) {
            @Override // q0.q0_2
            public String e() {
                return "DELETE FROM bookmarkpath";
            }
        };
        this.updatePageStatement = new q0_2(database) {
            @Override // q0.q0_2
            public String e() {
                // Placeholder 1 is the page number and placeholder 2 is the item.
                return "UPDATE bookmarkpath SET bookmark_item_pageno=? WHERE bookmark_item = ?";
            }
        };
    }

    /**
     * Every column is an int or a string, so no converters are listed.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override // app.chat.store.BookmarkPathDao
    public void deleteByItem(String item) {
        this.database.d();
        u0.n_2 acquire = this.deleteByItemStatement.b();
        // A null item is bound too, but "= NULL" never matches in SQL, so no row is deleted.
        if (item == null) {
            acquire.o0(1);
        } else {
            acquire.v(1, item);
        }
        // Parameters are bound before e is called. A runs only if x returns without throwing; i
        // and h run in every case.
        this.database.e();
        try {
            acquire.x();
            this.database.A();
        } finally {
            this.database.i();
            this.deleteByItemStatement.h(acquire);
        }
    }

    @Override // app.chat.store.BookmarkPathDao
    public void insert(BookmarkPath bookmarkPath) {
        this.database.d();
        this.database.e();
        try {
            // A is reached only when j returns normally; i runs either way.
            this.insertionAdapter.j(bookmarkPath);
            this.database.A();
        } finally {
            this.database.i();
        }
    }

    @Override // app.chat.store.BookmarkPathDao
    public List<BookmarkPath> findByItem(String item) {
        // A null item matches no rows here, and the result is then an empty list, never null.
        n0_2 _statement = n0_2.m("SELECT * FROM bookmarkpath where bookmark_item = ?", 1);
        if (item == null) {
            _statement.o0(1);
        } else {
            _statement.v(1, item);
        }
        this.database.d();
        Cursor _cursor = s0.b_2.b(this.database, _statement, false, null);
        try {
            // Columns are located by name, because SELECT * leaves their order to the table
            // definition.
            int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            int _cursorIndexOfBookmarkRootFolder = CursorUtil.getColumnIndexOrThrow(_cursor, "bookmark_root_folder");
            int _cursorIndexOfBookmarkParentFolder = CursorUtil.getColumnIndexOrThrow(_cursor, "bookmark_parent_folder");
            int _cursorIndexOfBookmarkItem = CursorUtil.getColumnIndexOrThrow(_cursor, "bookmark_item");
            int _cursorIndexOfBookmarkItemPageno = CursorUtil.getColumnIndexOrThrow(_cursor, "bookmark_item_pageno");
            List<BookmarkPath> _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                BookmarkPath _item = new BookmarkPath();
                // id and page number are read without a null check, unlike the string columns.
                _item.setId(_cursor.getInt(_cursorIndexOfId));
                _item.setRootFolder(_cursor.isNull(_cursorIndexOfBookmarkRootFolder) ? null : _cursor.getString(_cursorIndexOfBookmarkRootFolder));
                _item.setParentFolder(_cursor.isNull(_cursorIndexOfBookmarkParentFolder) ? null : _cursor.getString(_cursorIndexOfBookmarkParentFolder));
                _item.setItem(_cursor.isNull(_cursorIndexOfBookmarkItem) ? null : _cursor.getString(_cursorIndexOfBookmarkItem));
                _item.setItemPageno(_cursor.getInt(_cursorIndexOfBookmarkItemPageno));
                _result.add(_item);
            }
            return _result;
        } finally {
            // The cursor is closed and V is called even when mapping a row throws.
            _cursor.close();
            _statement.V();
        }
    }

    @Override // app.chat.store.BookmarkPathDao
    public void updateItemPageno(int itemPageno, String item) {
        this.database.d();
        u0.n_2 acquire = this.updatePageStatement.b();
        acquire.P(1, itemPageno);
        // As with deleteByItem, a null item updates no rows.
        if (item == null) {
            acquire.o0(2);
        } else {
            acquire.v(2, item);
        }
        this.database.e();
        try {
            acquire.x();
            this.database.A();
        } finally {
            this.database.i();
            this.updatePageStatement.h(acquire);
        }
    }

    @Override // app.chat.store.BookmarkPathDao
    public List<BookmarkPath> getAll() {
        // Every column is listed and aliased, so the fixed indices 0 to 4 below follow this select
        // list.
        n0_2 _statement = n0_2.m("SELECT `bookmarkpath`.`id` AS `id`, `bookmarkpath`.`bookmark_root_folder` AS `bookmark_root_folder`, `bookmarkpath`.`bookmark_parent_folder` AS `bookmark_parent_folder`, `bookmarkpath`.`bookmark_item` AS `bookmark_item`, `bookmarkpath`.`bookmark_item_pageno` AS `bookmark_item_pageno` FROM bookmarkpath", 0);
        this.database.d();
        Cursor _cursor = s0.b_2.b(this.database, _statement, false, null);
        try {
            List<BookmarkPath> _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                BookmarkPath _item = new BookmarkPath();
                _item.setId(_cursor.getInt(0));
                _item.setRootFolder(_cursor.isNull(1) ? null : _cursor.getString(1));
                _item.setParentFolder(_cursor.isNull(2) ? null : _cursor.getString(2));
                _item.setItem(_cursor.isNull(3) ? null : _cursor.getString(3));
                _item.setItemPageno(_cursor.getInt(4));
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.V();
        }
    }
}

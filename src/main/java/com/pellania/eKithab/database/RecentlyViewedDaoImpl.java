/*
 * Data access for the RecentlyViewed table, written directly against RoomDatabase. The constructor
 * builds each SQL statement once against the given database: an insertion adapter, an update
 * adapter and three shared delete statements. insert and getAll then do their work through these
 * or through a pooled query. Dates are stored as text through one DateConverter instance, which is
 * used both when binding rows and when reading them back, so writes and reads use the same
 * pattern. Rows come back newest first, at most 20.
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

import androidx.room.util.DBUtil;

import androidx.sqlite.db.SupportSQLiteStatement;

import app.chat.store.RecentlyViewedDao;

public final class RecentlyViewedDaoImpl implements RecentlyViewedDao
{
    /**
     * The database that every adapter and statement in this class is bound to; insert and getAll
     * also use it to open transactions and run queries.
     */
    private final RoomDatabase __db;

    /**
     * One converter serves both writes (formatDate in bind) and reads (parseDate in getAll), so
     * both sides use the same text pattern.
     */
    private final RecentlyViewedItem.DateConverter __datesConverter = new RecentlyViewedItem.DateConverter();

    private final EntityInsertionAdapter<RecentlyViewedItem> __insertionAdapterOfSavedItem;

    private final EntityDeletionOrUpdateAdapter<RecentlyViewedItem> __updateAdapterOfSavedItem;

    private final SharedSQLiteStatement trimQuery;
    private final SharedSQLiteStatement deleteAllQuery;
    private final SharedSQLiteStatement deleteByItemQuery;

    public RecentlyViewedDaoImpl(RoomDatabase __db)
    {
        this.__db = __db;
        this.__insertionAdapterOfSavedItem = new EntityInsertionAdapter<RecentlyViewedItem>(__db)
        {
            @Override
            public String createQuery()
            {
                // nullif(?, 0) turns an id of 0 into NULL, so SQLite assigns a fresh id. Any other
                // id matches the primary key, and OR REPLACE overwrites that row. Example: a new
                // item with id 0 becomes a new row, while an item read back with id 7 replaces row
                // 7.
                return "INSERT OR REPLACE INTO `RecentlyViewed` (`id`,`recent_view_root_folder`,`recent_view_parent_folder`,`recent_view_item`,`recent_view_item_date_tme`) VALUES (nullif(?, 0),?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement,
                          RecentlyViewedItem entity)
            {
                // Position 1 is the id. Positions 2–5 follow the column list above. Each null
                // field takes its own branch rather than being passed to bindString.
                statement.bindLong(1, entity.getId());
                if(entity.getRootFolder() == null)
                {
                    statement.bindNull(2);
                } else
                {
                    statement.bindString(2, entity.getRootFolder());
                }
                if(entity.getParentFolder() == null)
                {
                    statement.bindNull(3);
                } else
                {
                    statement.bindString(3, entity.getParentFolder());
                }
                if(entity.getItem() == null)
                {
                    statement.bindNull(4);
                } else
                {
                    statement.bindString(4, entity.getItem());
                }
                // The date goes in as text from formatDate; a null date yields null and is stored
                // as NULL.
                final String _tmp = __datesConverter.formatDate(entity.viewedDate);
                if(_tmp == null)
                {
                    statement.bindNull(5);
                } else
                {
                    statement.bindString(5, _tmp);
                }
            }
        };
        this.__updateAdapterOfSavedItem = new EntityDeletionOrUpdateAdapter<RecentlyViewedItem>(__db)
        {
            @Override
            public String createQuery()
            {
                // The id appears twice: once as a value to set, and once in the sixth placeholder
                // to find the row being updated.
                return "UPDATE OR ABORT `RecentlyViewed` SET `id` = ?,`recent_view_root_folder` = ?,`recent_view_parent_folder` = ?,`recent_view_item` = ?,`recent_view_item_date_tme` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, RecentlyViewedItem entity)
            {
                // Nothing is bound: this adapter is never run.
            }
        };


        this.deleteByItemQuery = new SharedSQLiteStatement(__db)
        {
            @Override
            public String createQuery()
            {
                // Removes every row whose item text equals the bound value, however many entries
                // share it.
                return "DELETE FROM RecentlyViewed where recent_view_item = ?";
            }
        };

        this.deleteAllQuery = new SharedSQLiteStatement(__db)
        {
            @Override
            public String createQuery()
            {
                return "DELETE FROM RecentlyViewed";
            }
        };

        this.trimQuery = new SharedSQLiteStatement(__db)
        {
            @Override
            public String createQuery()
            {
                // Keeps the 20 rows with the highest ids and deletes the rest. Example: with ids 1
                // to 25 present, the subquery keeps 25 down to 6, and ids 1 to 5 are deleted.
                return "DELETE FROM RecentlyViewed where id NOT IN (SELECT id from RecentlyViewed ORDER BY id DESC LIMIT 20)";
            }
        };

    }

    /**
     * The date converter is created directly as a field, so no converter class is listed for Room
     * to supply.
     */
    public static List<Class<?>> getRequiredConverters()
    {
        return Collections.emptyList();
    }

    @Override
    public void insert(RecentlyViewedItem savedItem)
    {
        // Room first checks that no suspending transaction is in progress on this thread; the
        // single insert then gets its own transaction.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try
        {
            // setTransactionSuccessful() is reached only if insert() returns without throwing.
            // endTransaction() runs in finally on every path.
            __insertionAdapterOfSavedItem.insert(savedItem);
            __db.setTransactionSuccessful();
        } finally
        {
            __db.endTransaction();
        }
    }


    @Override
    public List<RecentlyViewedItem> getAll()
    {
        // The date column holds yyyy-MM-dd HH:mm:ss text, whose character order matches time
        // order, so ordering by the text sorts newest first. SQLite places NULL dates last under
        // DESC. Only the first 20 rows come back.
        final String _sql = "SELECT " +
                "`RecentlyViewed`.`id` AS `id`, " +
                "`RecentlyViewed`.`recent_view_root_folder` AS `recent_view_root_folder`, " +
                "`RecentlyViewed`.`recent_view_parent_folder` AS `recent_view_parent_folder`, " +
                "`RecentlyViewed`.`recent_view_item` AS `recent_view_item`, " +
                "`RecentlyViewed`.`recent_view_item_date_tme` AS `recent_view_item_date_tme` " +
                "from RecentlyViewed order by recent_view_item_date_tme desc LIMIT 20";


        // The query has no bind arguments, hence 0; the pooled statement is returned in the
        // finally block.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try
        {
            // Sized to the row count, which the LIMIT holds to at most 20.
            final List<RecentlyViewedItem> _result = new ArrayList<RecentlyViewedItem>(_cursor.getCount());
            while(_cursor.moveToNext())
            {
                final RecentlyViewedItem _item_1 = new RecentlyViewedItem();
                // Column indexes 0 to 4 follow the SELECT list order; a change to that list must
                // change these indexes too.
                _item_1.setId(_cursor.getInt(0));
                final String _tmpRecentViewRoot;
                if(_cursor.isNull(1))
                {
                    _tmpRecentViewRoot = null;
                } else
                {
                    _tmpRecentViewRoot = _cursor.getString(1);
                }
                _item_1.setRootFolder(_tmpRecentViewRoot);

                final String _tmpParentViewRoot;
                if(_cursor.isNull(2))
                {
                    _tmpParentViewRoot = null;
                } else
                {
                    _tmpParentViewRoot = _cursor.getString(2);
                }
                _item_1.setParentFolder(_tmpParentViewRoot);

                final String _tmpItem;
                if(_cursor.isNull(3))
                {
                    _tmpItem = null;
                } else
                {
                    _tmpItem = _cursor.getString(3);
                }
                _item_1.setItem(_tmpItem);

                final String _tmpViewDate;
                if(_cursor.isNull(4))
                {
                    _tmpViewDate = null;
                } else
                {
                    _tmpViewDate = _cursor.getString(4);
                }
                // A NULL or unparseable date gives a null viewedDate rather than an exception.
                _item_1.viewedDate = __datesConverter.parseDate(_tmpViewDate);
                _result.add(_item_1);
            }
            return _result;
        } finally
        {
            // The cursor is closed and release() is called even when mapping a row throws.
            _cursor.close();
            _statement.release();
        }
    }

}

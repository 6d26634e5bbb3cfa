package com.pellania.eKithab.database;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import q0.h_2;
import q0.i_2;
import q0.k0_2;
import q0.n0_2;
import q0.q0_2;

import s0.b_2;

import u0.n_2;

import app.chat.store.SavedItemDao;

/**
 * DAO for the RecentlyViewed table. Statement texts, bind positions and cursor column indexes must
 * all follow the column order id, root, parent, item, date.
 */
public final class RecentlyViewedDaoImpl implements SavedItemDao
{
    private final k0_2 __db;

    /**
     * Holds its own converter, and so its own SimpleDateFormat. That class is not thread-safe, so
     * don't share an instance across threads.
     */
    private final RecentlyViewedItem.DateConverter __datesConverter = new RecentlyViewedItem.DateConverter();

    private final i_2<RecentlyViewedItem> __insertionAdapterOfSavedItem;

    private final h_2<RecentlyViewedItem> __updateAdapterOfSavedItem;

    private final q0_2 trimQuery;
    private final q0_2 deleteAllQuery;
    private final q0_2 deleteByItemQuery;

    public RecentlyViewedDaoImpl(k0_2 __db)
    {
        this.__db = __db;
        this.__insertionAdapterOfSavedItem = new i_2<RecentlyViewedItem>(__db)
        {
            @Override
            public String e()
            {
                // OR REPLACE overwrites the row that has the same id. nullif(?, 0) turns id 0 into
                // NULL so SQLite generates the key.
                return "INSERT OR REPLACE INTO `RecentlyViewed` (`id`,`recent_view_root_folder`,`recent_view_parent_folder`,`recent_view_item`,`recent_view_item_date_tme`) VALUES (nullif(?, 0),?,?,?,?)";
            }

            @Override
            public void i(n_2 statement,
                          RecentlyViewedItem entity)
            {
                // Position 1 is the id. Positions 2–5 follow the column list above. Each null
                // field takes its own branch rather than being passed to v.
                statement.P(1, entity.getId());
                if(entity.getRootFolder() == null)
                {
                    statement.o0(2);
                } else
                {
                    statement.v(2, entity.getRootFolder());
                }
                if(entity.getParentFolder() == null)
                {
                    statement.o0(3);
                } else
                {
                    statement.v(3, entity.getParentFolder());
                }
                if(entity.getItem() == null)
                {
                    statement.o0(4);
                } else
                {
                    statement.v(4, entity.getItem());
                }
                // A null date gives null text. Otherwise the text has the form "yyyy-MM-dd
                // HH:mm:ss".
                final String _tmp = __datesConverter.formatDate(entity.viewedDate);
                if(_tmp == null)
                {
                    statement.o0(5);
                } else
                {
                    statement.v(5, _tmp);
                }
            }
        };
        this.__updateAdapterOfSavedItem = new h_2<RecentlyViewedItem>(__db)
        {
            @Override
            public String e()
            {
                // id appears in both SET and WHERE, so this statement has six placeholders, the
                // last matching the existing row.
                return "UPDATE OR ABORT `RecentlyViewed` SET `id` = ?,`recent_view_root_folder` = ?,`recent_view_parent_folder` = ?,`recent_view_item` = ?,`recent_view_item_date_tme` = ? WHERE `id` = ?";
            }
        };


        this.deleteByItemQuery = new q0_2(__db)
        {
            @Override
            public String e()
            {
                // Removes every row whose item text equals the argument, duplicates included.
                return "DELETE FROM RecentlyViewed where recent_view_item = ?";
            }
        };

        this.deleteAllQuery = new q0_2(__db)
        {
            @Override
            public String e()
            {
                return "DELETE FROM RecentlyViewed";
            }
        };

        this.trimQuery = new q0_2(__db)
        {
            @Override
            public String e()
            {
                // Keeps only the 20 highest ids. For example, ids 1–25 leave 6–25.
                return "DELETE FROM RecentlyViewed where id NOT IN (SELECT id from RecentlyViewed ORDER BY id DESC LIMIT 20)";
            }
        };

    }

    public static List<Class<?>> getRequiredConverters()
    {
        // The entity converts dates through its own nested DateConverter, so no extra converter
        // classes are listed.
        return Collections.emptyList();
    }

    @Override
    public void insert(RecentlyViewedItem savedItem)
    {
        __db.d();
        __db.e();
        try
        {
            // A() is reached only if j() returns without throwing. i() runs in finally on every
            // path.
            __insertionAdapterOfSavedItem.j(savedItem);
            __db.A();
        } finally
        {
            __db.i();
        }
    }


    @Override
    public List<RecentlyViewedItem> getAll()
    {
        // Returns at most 20 rows, most recently viewed first. In SQLite, rows with a NULL date
        // sort last under DESC.
        final String _sql = "SELECT " +
                "`RecentlyViewed`.`id` AS `id`, " +
                "`RecentlyViewed`.`recent_view_root_folder` AS `recent_view_root_folder`, " +
                "`RecentlyViewed`.`recent_view_parent_folder` AS `recent_view_parent_folder`, " +
                "`RecentlyViewed`.`recent_view_item` AS `recent_view_item`, " +
                "`RecentlyViewed`.`recent_view_item_date_tme` AS `recent_view_item_date_tme` " +
                "from RecentlyViewed order by recent_view_item_date_tme desc LIMIT 20";


        // The query has no placeholders, hence 0 arguments.
        final n0_2 _statement = n0_2.m(_sql, 0);
        __db.d();
        final Cursor _cursor = b_2.b(__db, _statement, false, null);
        try
        {
            final List<RecentlyViewedItem> _result = new ArrayList<RecentlyViewedItem>(_cursor.getCount());
            while(_cursor.moveToNext())
            {
                final RecentlyViewedItem _item_1 = new RecentlyViewedItem();
                // Indexes 0–4 follow the order of the SELECT list.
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
                // Null or unparseable text leaves viewedDate null.
                _item_1.viewedDate = __datesConverter.parseDate(_tmpViewDate);
                _result.add(_item_1);
            }
            return _result;
        } finally
        {
            // The cursor is closed and V() is called even when mapping a row throws.
            _cursor.close();
            _statement.V();
        }
    }

}

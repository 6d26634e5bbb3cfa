/*
 * Implements a Room database that creates, validates, tracks and clears thirteen SQLite tables at
 * schema version 4. It also hands out one lazily built DAO object per DAO interface.
 * createOpenHelper wires a RoomOpenHelper delegate into the configured SQLite open helper factory.
 * When the file is opened, that delegate either builds the tables on a fresh database or checks
 * every table against the expected layout after migrations, then starts invalidation tracking. The
 * same thirteen table names appear in createInvalidationTracker, createAllTables, dropAllTables,
 * onValidateSchema and clearAllTables, so a table added or renamed in one place must change in all
 * of them. The DAO getters share this instance as their lock, and each caches its object in its
 * own volatile field.
 */
package com.pellania.eKithab.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.chat.store.AddRemainderDao;
import app.chat.store.BookmarkPathDao;
import app.chat.store.ChatPacketDao;
import app.chat.store.FavouritesPathDao;
import dao.HomeDashboardDao;
import app.chat.store.EventDao;
import dao.HomeDashboardDao_Impl;
import dao.OrganizedDao;
import dao.OrganizedDao_Impl;
import app.chat.store.ParentPathDao;
import app.chat.store.ParentPathDaoImpl;
import app.chat.store.RecentlyUploadedDao;
import app.chat.store.DatabaseConfig;
import app.chat.store.RecentlyViewedDao;
import app.chat.store.BookmarkPathDaoImpl;
import app.chat.store.RootPathDao;
import app.chat.store.RootPathDaoImpl;
import app.chat.store.ChatPacketDaoImpl;
import app.chat.store.FavouritesPathDaoImpl;
import app.chat.store.ItemListFileDao;
import app.chat.store.LibraryItemDao;
import store.UploadKithabDao;

/**
 * Every DAO built here receives this database instance in its constructor, so all of them share
 * the same open helper, connection and transactions.
 */
public final class AppKithabDatabase_Impl extends AppKithabDatabase {
  /**
   * Each DAO field stays null until its getter first runs. The volatile modifier lets a DAO
   * published by one thread under the lock be seen by another thread's unsynchronized null check
   * in the getter's fast path.
   */
  private volatile EventDao majlisEventDao;

  private volatile RecentlyViewedDao recentlyViewedDao;

  private volatile BookmarkPathDao bookmarkDao;

  private volatile RootPathDao rootPathDao;

  private volatile ParentPathDao parentPathDao;

  private volatile FavouritesPathDao favouritesDao;

  /**
   * Caches the ChatPacketDao. The AddRemainderDao lives in addRemainderDao and is returned by
   * chatMessageDao().
   */
  private volatile ChatPacketDao chatMessagesDao;

  private volatile HomeDashboardDao homeDashboardDao;

  private volatile AddRemainderDao addRemainderDao;

  private volatile OrganizedDao organizedDao;

  private volatile ItemListFileDao itemListFileDao;

  /**
   * Also reached through libraryItemDao(), which calls uploadKithabDao(), so both accessors yield
   * the same object.
   */
  private volatile UploadKithabDao uploadKithabDao;

  /**
   * Tells the tracker which tables to watch for writes. An observer that names a table missing
   * from this list is rejected by the tracker, so the list must stay in step with createAllTables.
   */
  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // No FTS shadow tables exist in this schema, so the map is empty and sized zero.
    HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    // No database views are declared, so no view maps to underlying tables.
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "RootPath","ParentPath","ItemListFile","FavouritesPath","BookmarkPath","HomeDashboardPath","RecentlyViewed","RecentlyUploaded","MajlisEvent","KithabNaath","AddRemainder","Organized","ChatMessages");
  }

  /**
   * Builds the helper without opening the file. The delegate callbacks below run later, when a
   * readable or writable database is first requested.
   */
  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config
  ) {
    // Schema version 4, followed by the identity hash and the legacy identity hash.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(4) {
      // Runs only when the database file is new. Each table is created before its unique index
      // because the index statement needs the table to exist, and IF NOT EXISTS keeps a repeated
      // run from failing.
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("CREATE TABLE IF NOT EXISTS `RootPath` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `root_folder` TEXT)");
        // Allows at most one row per root_folder value. SQLite treats NULLs as distinct in unique
        // indexes, so several rows with a NULL root_folder can still coexist.
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_RootPath_root_folder` ON `RootPath` (`root_folder`)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `ParentPath` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `root_folder` TEXT, `parent_folder` TEXT)");
        // The uniqueness applies to the pair. Rows ("A","x") and ("A","y") can coexist, but a
        // second ("A","x") violates the index.
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_ParentPath_root_folder_parent_folder` ON `ParentPath` (`root_folder`, `parent_folder`)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `ItemListFile` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `root_folder` TEXT, `parent_folder` TEXT, `item_file_name` TEXT, `Favourites` TEXT)");
        // Unique on parent_folder alone. For example, ("r","p","a.pdf") followed by
        // ("r","p","b.pdf") conflicts on the second insert, even though the file names differ.
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_ItemListFile_parent_folder` ON `ItemListFile` (`parent_folder`)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `FavouritesPath` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `fav_root_folder` TEXT, `fav_parent_folder` TEXT, `fav_item` TEXT)");
        // bookmark_item_pageno is NOT NULL with no default, so every insert must supply a page
        // number.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `BookmarkPath` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `bookmark_root_folder` TEXT, `bookmark_parent_folder` TEXT, `bookmark_item` TEXT, `bookmark_item_pageno` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `HomeDashboardPath` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `home_dashboard_root_folder` TEXT, `home_dashboard_parent_folder` TEXT, `home_dashboard_item` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `RecentlyViewed` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `recent_view_root_folder` TEXT, `recent_view_parent_folder` TEXT, `recent_view_item` TEXT, `recent_view_item_date_tme` TEXT)");
        // Unique on the item value alone, across all folders. The same item name viewed from two
        // different folders can occupy only one row.
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_RecentlyViewed_recent_view_item` ON `RecentlyViewed` (`recent_view_item`)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `RecentlyUploaded` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `recent_uploaded_root_folder` TEXT, `recent_uploaded_parent_folder` TEXT, `recent_uploaded_item` TEXT, `recent_uploaded_item_date_tme` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `MajlisEvent` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `eventId` TEXT, `eventName` TEXT, `eventRecitals` TEXT, `eventType` TEXT, `eventDesc` TEXT, `eventLeadBy` TEXT, `eventStartDateAndTime` TEXT, `eventStartDateAndTimeFormat` TEXT, `eventFinishingDateAndTime` TEXT, `eventFinishingDateAndTimeFormat` TEXT, `eventLocationUri` TEXT, `eventAddress` TEXT, `eventCreatedBy` TEXT, `eventPostedDate` TEXT, `eventUserId` TEXT, `contactNo` TEXT, `isRead` INTEGER NOT NULL, `isUploaded` INTEGER NOT NULL, `status` TEXT)");
        // At most one MajlisEvent row per eventId. Whether a duplicate replaces the row or fails
        // depends on the conflict strategy of the DAO doing the insert.
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_MajlisEvent_eventId` ON `MajlisEvent` (`eventId`)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `KithabNaath` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `Category` TEXT, `DownloadUri` TEXT, `FileName` TEXT, `FileSize` TEXT, `Section` TEXT, `Status` TEXT, `UploadedDateTime` TEXT, `UploadedDateTimeFormat` TEXT, `itemId` TEXT, `CheckSum` TEXT, `Author` TEXT, `Publisher` TEXT, `Language` TEXT, `IsRead` INTEGER NOT NULL)");
        // KithabNaath rows are unique by FileName only, not by folder or itemId.
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_KithabNaath_FileName` ON `KithabNaath` (`FileName`)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `AddRemainder` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `eventId` TEXT, `eventName` TEXT, `eventUriCalendar` TEXT, `eventUriRemainder` TEXT, `eventAlarmId` TEXT, `eventStartDateAndTime` TEXT, `eventStartDateAndTimeFormat` TEXT, `eventRemainderTime` TEXT, `eventFinishingDateAndTime` TEXT, `eventFinishingDateAndTimeFormat` TEXT)");
        // AddRemainder is keyed uniquely by eventId, the same column name MajlisEvent indexes, but
        // no foreign key links the two tables.
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_AddRemainder_eventId` ON `AddRemainder` (`eventId`)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Organized` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `organized_title_name` TEXT, `organized_file_list` TEXT)");
        // Each organized_title_name may appear once, and organized_file_list is stored as a single
        // TEXT value.
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_Organized_organized_title_name` ON `Organized` (`organized_title_name`)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `ChatMessages` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `Uuid` TEXT, `Uname` TEXT, `UserToken` TEXT, `UserMessage` TEXT, `ReceiverUid` TEXT, `TimeStamp` TEXT, `MessageType` INTEGER NOT NULL, `SendStatus` INTEGER NOT NULL)");
        // A chat row is unique per (Uuid, TimeStamp) pair. Two messages from the same Uuid with
        // identical TimeStamp text collide.
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_ChatMessages_Uuid_TimeStamp` ON `ChatMessages` (`Uuid`, `TimeStamp`)");
        // room_master_table holds one row with the schema identity hash. On later opens
        // RoomOpenHelper reads it and compares it with the identity hash passed to its
        // constructor.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The hash stored here must equal the first hash string given to RoomOpenHelper after the
        // delegate. If they differ, the open fails the identity check.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '8ab17c9234500deb4bd4cd453dc89bdf')");
      }

      // RoomOpenHelper calls this during a destructive fallback, when no migration path leads from
      // the stored version to 4 and the builder allowed destruction. createAllTables then rebuilds
      // empty tables.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `RootPath`");
        _db.execSQL("DROP TABLE IF EXISTS `ParentPath`");
        _db.execSQL("DROP TABLE IF EXISTS `ItemListFile`");
        _db.execSQL("DROP TABLE IF EXISTS `FavouritesPath`");
        _db.execSQL("DROP TABLE IF EXISTS `BookmarkPath`");
        _db.execSQL("DROP TABLE IF EXISTS `HomeDashboardPath`");
        _db.execSQL("DROP TABLE IF EXISTS `RecentlyViewed`");
        _db.execSQL("DROP TABLE IF EXISTS `RecentlyUploaded`");
        _db.execSQL("DROP TABLE IF EXISTS `MajlisEvent`");
        _db.execSQL("DROP TABLE IF EXISTS `KithabNaath`");
        _db.execSQL("DROP TABLE IF EXISTS `AddRemainder`");
        _db.execSQL("DROP TABLE IF EXISTS `Organized`");
        _db.execSQL("DROP TABLE IF EXISTS `ChatMessages`");
        // The callbacks list inherited from RoomDatabase can be null when the builder registered
        // none, hence the guard before each loop.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            // Callbacks learn of the destructive migration only after every table has already been
            // dropped.
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      // Called after createAllTables on a new file, so callbacks can insert seed rows into tables
      // that already exist.
      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // Keeps this connection in RoomDatabase so later operations use the opened database.
        mDatabase = _db;
        // Prepares tracking on this connection before any callback's onOpen runs, so the tracker
        // is ready if a callback writes to a table.
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      // No FTS tables exist, so nothing has to be done before migrations run.
      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
        // Removes any FTS content-sync triggers left on the connection after migrating.
        // createAllTables never adds such triggers, because the schema declares no FTS tables.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      // Checks the tables in creation order and returns at the first mismatch, so one call reports
      // at most one bad table. When the result is false, RoomOpenHelper aborts the open with an
      // IllegalStateException that carries the message built here.
      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // The initial capacity is only a sizing hint equal to the column count. The map contents
        // are what the comparison uses.
        final HashMap<String, TableInfo.Column> _columnsRootPath = new HashMap<String, TableInfo.Column>(2);
        // The arguments are the column name, declared type, notNull, primary key position and
        // default value. The id column is NOT NULL and the only key column, at position 1, while
        // every other column uses position 0.
        _columnsRootPath.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsRootPath.put("root_folder", new TableInfo.Column("root_folder", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysRootPath = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesRootPath = new HashSet<TableInfo.Index>(1);
        // Expects a unique ascending index on root_folder, matching the CREATE UNIQUE INDEX
        // statement in createAllTables.
        _indicesRootPath.add(new TableInfo.Index("index_RootPath_root_folder", true, Arrays.asList("root_folder"), Arrays.asList("ASC")));
        final TableInfo _infoRootPath = new TableInfo("RootPath", _columnsRootPath, _foreignKeysRootPath, _indicesRootPath);
        // TableInfo.read inspects the live schema. A missing table yields no columns, so the
        // equality check below fails instead of throwing.
        final TableInfo _existingRootPath = TableInfo.read(_db, "RootPath");
        // Compares the table name, columns, foreign keys and indices, so a changed type,
        // nullability, key position or index shows up as a mismatch.
        if (!_infoRootPath.equals(_existingRootPath)) {
          // The message names the table and its entity class, then prints the expected and found
          // layouts so the differing field can be spotted.
          return new RoomOpenHelper.ValidationResult(false, "RootPath(com.pellania.eKithab.database.RootPath).\n"
                  + " Expected:\n" + _infoRootPath + "\n"
                  + " Found:\n" + _existingRootPath);
        }
        final HashMap<String, TableInfo.Column> _columnsParentPath = new HashMap<String, TableInfo.Column>(3);
        _columnsParentPath.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsParentPath.put("root_folder", new TableInfo.Column("root_folder", "TEXT", false, 0, null, 1));
        _columnsParentPath.put("parent_folder", new TableInfo.Column("parent_folder", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysParentPath = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesParentPath = new HashSet<TableInfo.Index>(1);
        // Column order in the index list matters. Declaring parent_folder before root_folder here,
        // or in the CREATE statement, would fail validation.
        _indicesParentPath.add(new TableInfo.Index("index_ParentPath_root_folder_parent_folder", true, Arrays.asList("root_folder", "parent_folder"), Arrays.asList("ASC", "ASC")));
        final TableInfo _infoParentPath = new TableInfo("ParentPath", _columnsParentPath, _foreignKeysParentPath, _indicesParentPath);
        final TableInfo _existingParentPath = TableInfo.read(_db, "ParentPath");
        if (!_infoParentPath.equals(_existingParentPath)) {
          return new RoomOpenHelper.ValidationResult(false, "ParentPath(com.pellania.eKithab.database.ParentPath).\n"
                  + " Expected:\n" + _infoParentPath + "\n"
                  + " Found:\n" + _existingParentPath);
        }
        final HashMap<String, TableInfo.Column> _columnsItemListFile = new HashMap<String, TableInfo.Column>(5);
        _columnsItemListFile.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsItemListFile.put("root_folder", new TableInfo.Column("root_folder", "TEXT", false, 0, null, 1));
        _columnsItemListFile.put("parent_folder", new TableInfo.Column("parent_folder", "TEXT", false, 0, null, 1));
        _columnsItemListFile.put("item_file_name", new TableInfo.Column("item_file_name", "TEXT", false, 0, null, 1));
        _columnsItemListFile.put("Favourites", new TableInfo.Column("Favourites", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysItemListFile = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesItemListFile = new HashSet<TableInfo.Index>(1);
        // Must stay a single-column unique index on parent_folder to match createAllTables.
        // Widening it in one place alone makes every open of an existing file fail.
        _indicesItemListFile.add(new TableInfo.Index("index_ItemListFile_parent_folder", true, Arrays.asList("parent_folder"), Arrays.asList("ASC")));
        final TableInfo _infoItemListFile = new TableInfo("ItemListFile", _columnsItemListFile, _foreignKeysItemListFile, _indicesItemListFile);
        final TableInfo _existingItemListFile = TableInfo.read(_db, "ItemListFile");
        if (!_infoItemListFile.equals(_existingItemListFile)) {
          return new RoomOpenHelper.ValidationResult(false, "ItemListFile(com.pellania.eKithab.database.ItemListFile).\n"
                  + " Expected:\n" + _infoItemListFile + "\n"
                  + " Found:\n" + _existingItemListFile);
        }
        final HashMap<String, TableInfo.Column> _columnsFavouritesPath = new HashMap<String, TableInfo.Column>(4);
        _columnsFavouritesPath.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsFavouritesPath.put("fav_root_folder", new TableInfo.Column("fav_root_folder", "TEXT", false, 0, null, 1));
        _columnsFavouritesPath.put("fav_parent_folder", new TableInfo.Column("fav_parent_folder", "TEXT", false, 0, null, 1));
        _columnsFavouritesPath.put("fav_item", new TableInfo.Column("fav_item", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFavouritesPath = new HashSet<TableInfo.ForeignKey>(0);
        // FavouritesPath declares no index, so an index later added to the file without updating
        // this empty set is reported as a mismatch.
        final HashSet<TableInfo.Index> _indicesFavouritesPath = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoFavouritesPath = new TableInfo("FavouritesPath", _columnsFavouritesPath, _foreignKeysFavouritesPath, _indicesFavouritesPath);
        final TableInfo _existingFavouritesPath = TableInfo.read(_db, "FavouritesPath");
        if (!_infoFavouritesPath.equals(_existingFavouritesPath)) {
          return new RoomOpenHelper.ValidationResult(false, "FavouritesPath(com.pellania.eKithab.database.FavouritesPath).\n"
                  + " Expected:\n" + _infoFavouritesPath + "\n"
                  + " Found:\n" + _existingFavouritesPath);
        }
        final HashMap<String, TableInfo.Column> _columnsBookmarkPath = new HashMap<String, TableInfo.Column>(5);
        _columnsBookmarkPath.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsBookmarkPath.put("bookmark_root_folder", new TableInfo.Column("bookmark_root_folder", "TEXT", false, 0, null, 1));
        _columnsBookmarkPath.put("bookmark_parent_folder", new TableInfo.Column("bookmark_parent_folder", "TEXT", false, 0, null, 1));
        _columnsBookmarkPath.put("bookmark_item", new TableInfo.Column("bookmark_item", "TEXT", false, 0, null, 1));
        // notNull is true here to mirror the NOT NULL on bookmark_item_pageno. Dropping either
        // side alone breaks validation.
        _columnsBookmarkPath.put("bookmark_item_pageno", new TableInfo.Column("bookmark_item_pageno", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysBookmarkPath = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesBookmarkPath = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoBookmarkPath = new TableInfo("BookmarkPath", _columnsBookmarkPath, _foreignKeysBookmarkPath, _indicesBookmarkPath);
        final TableInfo _existingBookmarkPath = TableInfo.read(_db, "BookmarkPath");
        if (!_infoBookmarkPath.equals(_existingBookmarkPath)) {
          return new RoomOpenHelper.ValidationResult(false, "BookmarkPath(com.pellania.eKithab.database.BookmarkPath).\n"
                  + " Expected:\n" + _infoBookmarkPath + "\n"
                  + " Found:\n" + _existingBookmarkPath);
        }
        final HashMap<String, TableInfo.Column> _columnsHomeDashboardPath = new HashMap<String, TableInfo.Column>(4);
        _columnsHomeDashboardPath.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsHomeDashboardPath.put("home_dashboard_root_folder", new TableInfo.Column("home_dashboard_root_folder", "TEXT", false, 0, null, 1));
        _columnsHomeDashboardPath.put("home_dashboard_parent_folder", new TableInfo.Column("home_dashboard_parent_folder", "TEXT", false, 0, null, 1));
        _columnsHomeDashboardPath.put("home_dashboard_item", new TableInfo.Column("home_dashboard_item", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysHomeDashboardPath = new HashSet<TableInfo.ForeignKey>(0);
        // HomeDashboardPath, like FavouritesPath and RecentlyUploaded, has an empty index set, so
        // any index on it in the file causes a mismatch.
        final HashSet<TableInfo.Index> _indicesHomeDashboardPath = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoHomeDashboardPath = new TableInfo("HomeDashboardPath", _columnsHomeDashboardPath, _foreignKeysHomeDashboardPath, _indicesHomeDashboardPath);
        final TableInfo _existingHomeDashboardPath = TableInfo.read(_db, "HomeDashboardPath");
        if (!_infoHomeDashboardPath.equals(_existingHomeDashboardPath)) {
          return new RoomOpenHelper.ValidationResult(false, "HomeDashboardPath(com.pellania.eKithab.database.HomeDashboardPath).\n"
                  + " Expected:\n" + _infoHomeDashboardPath + "\n"
                  + " Found:\n" + _existingHomeDashboardPath);
        }
        final HashMap<String, TableInfo.Column> _columnsRecentlyViewed = new HashMap<String, TableInfo.Column>(5);
        _columnsRecentlyViewed.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsRecentlyViewed.put("recent_view_root_folder", new TableInfo.Column("recent_view_root_folder", "TEXT", false, 0, null, 1));
        _columnsRecentlyViewed.put("recent_view_parent_folder", new TableInfo.Column("recent_view_parent_folder", "TEXT", false, 0, null, 1));
        _columnsRecentlyViewed.put("recent_view_item", new TableInfo.Column("recent_view_item", "TEXT", false, 0, null, 1));
        _columnsRecentlyViewed.put("recent_view_item_date_tme", new TableInfo.Column("recent_view_item_date_tme", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysRecentlyViewed = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesRecentlyViewed = new HashSet<TableInfo.Index>(1);
        // Mirrors the unique index on recent_view_item. The recent_view_item_date_tme column above
        // is plain TEXT and carries no index.
        _indicesRecentlyViewed.add(new TableInfo.Index("index_RecentlyViewed_recent_view_item", true, Arrays.asList("recent_view_item"), Arrays.asList("ASC")));
        final TableInfo _infoRecentlyViewed = new TableInfo("RecentlyViewed", _columnsRecentlyViewed, _foreignKeysRecentlyViewed, _indicesRecentlyViewed);
        final TableInfo _existingRecentlyViewed = TableInfo.read(_db, "RecentlyViewed");
        if (!_infoRecentlyViewed.equals(_existingRecentlyViewed)) {
          return new RoomOpenHelper.ValidationResult(false, "RecentlyViewed(com.pellania.eKithab.database.RecentlyViewed).\n"
                  + " Expected:\n" + _infoRecentlyViewed + "\n"
                  + " Found:\n" + _existingRecentlyViewed);
        }
        final HashMap<String, TableInfo.Column> _columnsRecentlyUploaded = new HashMap<String, TableInfo.Column>(5);
        _columnsRecentlyUploaded.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsRecentlyUploaded.put("recent_uploaded_root_folder", new TableInfo.Column("recent_uploaded_root_folder", "TEXT", false, 0, null, 1));
        _columnsRecentlyUploaded.put("recent_uploaded_parent_folder", new TableInfo.Column("recent_uploaded_parent_folder", "TEXT", false, 0, null, 1));
        _columnsRecentlyUploaded.put("recent_uploaded_item", new TableInfo.Column("recent_uploaded_item", "TEXT", false, 0, null, 1));
        _columnsRecentlyUploaded.put("recent_uploaded_item_date_tme", new TableInfo.Column("recent_uploaded_item_date_tme", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysRecentlyUploaded = new HashSet<TableInfo.ForeignKey>(0);
        // RecentlyUploaded has the same column shape as RecentlyViewed but no unique index, so
        // duplicate items are allowed there.
        final HashSet<TableInfo.Index> _indicesRecentlyUploaded = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoRecentlyUploaded = new TableInfo("RecentlyUploaded", _columnsRecentlyUploaded, _foreignKeysRecentlyUploaded, _indicesRecentlyUploaded);
        final TableInfo _existingRecentlyUploaded = TableInfo.read(_db, "RecentlyUploaded");
        if (!_infoRecentlyUploaded.equals(_existingRecentlyUploaded)) {
          return new RoomOpenHelper.ValidationResult(false, "RecentlyUploaded(com.pellania.eKithab.database.RecentlyUploaded).\n"
                  + " Expected:\n" + _infoRecentlyUploaded + "\n"
                  + " Found:\n" + _existingRecentlyUploaded);
        }
        // Twenty columns are expected, and isRead and isUploaded are the only NOT NULL ones
        // besides id.
        final HashMap<String, TableInfo.Column> _columnsMajlisEvent = new HashMap<String, TableInfo.Column>(20);
        _columnsMajlisEvent.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsMajlisEvent.put("eventId", new TableInfo.Column("eventId", "TEXT", false, 0, null, 1));
        _columnsMajlisEvent.put("eventName", new TableInfo.Column("eventName", "TEXT", false, 0, null, 1));
        _columnsMajlisEvent.put("eventRecitals", new TableInfo.Column("eventRecitals", "TEXT", false, 0, null, 1));
        _columnsMajlisEvent.put("eventType", new TableInfo.Column("eventType", "TEXT", false, 0, null, 1));
        _columnsMajlisEvent.put("eventDesc", new TableInfo.Column("eventDesc", "TEXT", false, 0, null, 1));
        _columnsMajlisEvent.put("eventLeadBy", new TableInfo.Column("eventLeadBy", "TEXT", false, 0, null, 1));
        _columnsMajlisEvent.put("eventStartDateAndTime", new TableInfo.Column("eventStartDateAndTime", "TEXT", false, 0, null, 1));
        _columnsMajlisEvent.put("eventStartDateAndTimeFormat", new TableInfo.Column("eventStartDateAndTimeFormat", "TEXT", false, 0, null, 1));
        _columnsMajlisEvent.put("eventFinishingDateAndTime", new TableInfo.Column("eventFinishingDateAndTime", "TEXT", false, 0, null, 1));
        _columnsMajlisEvent.put("eventFinishingDateAndTimeFormat", new TableInfo.Column("eventFinishingDateAndTimeFormat", "TEXT", false, 0, null, 1));
        _columnsMajlisEvent.put("eventLocationUri", new TableInfo.Column("eventLocationUri", "TEXT", false, 0, null, 1));
        _columnsMajlisEvent.put("eventAddress", new TableInfo.Column("eventAddress", "TEXT", false, 0, null, 1));
        _columnsMajlisEvent.put("eventCreatedBy", new TableInfo.Column("eventCreatedBy", "TEXT", false, 0, null, 1));
        _columnsMajlisEvent.put("eventPostedDate", new TableInfo.Column("eventPostedDate", "TEXT", false, 0, null, 1));
        _columnsMajlisEvent.put("eventUserId", new TableInfo.Column("eventUserId", "TEXT", false, 0, null, 1));
        _columnsMajlisEvent.put("contactNo", new TableInfo.Column("contactNo", "TEXT", false, 0, null, 1));
        // isRead and isUploaded are INTEGER NOT NULL, matching the CREATE statement, so inserts
        // must always supply them.
        _columnsMajlisEvent.put("isRead", new TableInfo.Column("isRead", "INTEGER", true, 0, null, 1));
        _columnsMajlisEvent.put("isUploaded", new TableInfo.Column("isUploaded", "INTEGER", true, 0, null, 1));
        _columnsMajlisEvent.put("status", new TableInfo.Column("status", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMajlisEvent = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMajlisEvent = new HashSet<TableInfo.Index>(1);
        _indicesMajlisEvent.add(new TableInfo.Index("index_MajlisEvent_eventId", true, Arrays.asList("eventId"), Arrays.asList("ASC")));
        final TableInfo _infoMajlisEvent = new TableInfo("MajlisEvent", _columnsMajlisEvent, _foreignKeysMajlisEvent, _indicesMajlisEvent);
        final TableInfo _existingMajlisEvent = TableInfo.read(_db, "MajlisEvent");
        if (!_infoMajlisEvent.equals(_existingMajlisEvent)) {
          return new RoomOpenHelper.ValidationResult(false, "MajlisEvent(com.pellania.eKithab.database.MajlisEvent).\n"
                  + " Expected:\n" + _infoMajlisEvent + "\n"
                  + " Found:\n" + _existingMajlisEvent);
        }
        // Fifteen columns are expected. Only id and IsRead are NOT NULL, and IsRead is spelled
        // with a capital I, unlike isRead in MajlisEvent.
        final HashMap<String, TableInfo.Column> _columnsKithabNaath = new HashMap<String, TableInfo.Column>(15);
        _columnsKithabNaath.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsKithabNaath.put("Category", new TableInfo.Column("Category", "TEXT", false, 0, null, 1));
        _columnsKithabNaath.put("DownloadUri", new TableInfo.Column("DownloadUri", "TEXT", false, 0, null, 1));
        _columnsKithabNaath.put("FileName", new TableInfo.Column("FileName", "TEXT", false, 0, null, 1));
        _columnsKithabNaath.put("FileSize", new TableInfo.Column("FileSize", "TEXT", false, 0, null, 1));
        _columnsKithabNaath.put("Section", new TableInfo.Column("Section", "TEXT", false, 0, null, 1));
        _columnsKithabNaath.put("Status", new TableInfo.Column("Status", "TEXT", false, 0, null, 1));
        _columnsKithabNaath.put("UploadedDateTime", new TableInfo.Column("UploadedDateTime", "TEXT", false, 0, null, 1));
        _columnsKithabNaath.put("UploadedDateTimeFormat", new TableInfo.Column("UploadedDateTimeFormat", "TEXT", false, 0, null, 1));
        _columnsKithabNaath.put("itemId", new TableInfo.Column("itemId", "TEXT", false, 0, null, 1));
        _columnsKithabNaath.put("CheckSum", new TableInfo.Column("CheckSum", "TEXT", false, 0, null, 1));
        _columnsKithabNaath.put("Author", new TableInfo.Column("Author", "TEXT", false, 0, null, 1));
        _columnsKithabNaath.put("Publisher", new TableInfo.Column("Publisher", "TEXT", false, 0, null, 1));
        _columnsKithabNaath.put("Language", new TableInfo.Column("Language", "TEXT", false, 0, null, 1));
        _columnsKithabNaath.put("IsRead", new TableInfo.Column("IsRead", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysKithabNaath = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesKithabNaath = new HashSet<TableInfo.Index>(1);
        // Expects the unique index on FileName, the only index this table has.
        _indicesKithabNaath.add(new TableInfo.Index("index_KithabNaath_FileName", true, Arrays.asList("FileName"), Arrays.asList("ASC")));
        final TableInfo _infoKithabNaath = new TableInfo("KithabNaath", _columnsKithabNaath, _foreignKeysKithabNaath, _indicesKithabNaath);
        final TableInfo _existingKithabNaath = TableInfo.read(_db, "KithabNaath");
        if (!_infoKithabNaath.equals(_existingKithabNaath)) {
          return new RoomOpenHelper.ValidationResult(false, "KithabNaath(com.pellania.eKithab.database.KithabNaath).\n"
                  + " Expected:\n" + _infoKithabNaath + "\n"
                  + " Found:\n" + _existingKithabNaath);
        }
        // Eleven columns, all nullable TEXT apart from the id key.
        final HashMap<String, TableInfo.Column> _columnsAddRemainder = new HashMap<String, TableInfo.Column>(11);
        _columnsAddRemainder.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsAddRemainder.put("eventId", new TableInfo.Column("eventId", "TEXT", false, 0, null, 1));
        _columnsAddRemainder.put("eventName", new TableInfo.Column("eventName", "TEXT", false, 0, null, 1));
        _columnsAddRemainder.put("eventUriCalendar", new TableInfo.Column("eventUriCalendar", "TEXT", false, 0, null, 1));
        _columnsAddRemainder.put("eventUriRemainder", new TableInfo.Column("eventUriRemainder", "TEXT", false, 0, null, 1));
        _columnsAddRemainder.put("eventAlarmId", new TableInfo.Column("eventAlarmId", "TEXT", false, 0, null, 1));
        _columnsAddRemainder.put("eventStartDateAndTime", new TableInfo.Column("eventStartDateAndTime", "TEXT", false, 0, null, 1));
        _columnsAddRemainder.put("eventStartDateAndTimeFormat", new TableInfo.Column("eventStartDateAndTimeFormat", "TEXT", false, 0, null, 1));
        _columnsAddRemainder.put("eventRemainderTime", new TableInfo.Column("eventRemainderTime", "TEXT", false, 0, null, 1));
        _columnsAddRemainder.put("eventFinishingDateAndTime", new TableInfo.Column("eventFinishingDateAndTime", "TEXT", false, 0, null, 1));
        _columnsAddRemainder.put("eventFinishingDateAndTimeFormat", new TableInfo.Column("eventFinishingDateAndTimeFormat", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAddRemainder = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAddRemainder = new HashSet<TableInfo.Index>(1);
        _indicesAddRemainder.add(new TableInfo.Index("index_AddRemainder_eventId", true, Arrays.asList("eventId"), Arrays.asList("ASC")));
        final TableInfo _infoAddRemainder = new TableInfo("AddRemainder", _columnsAddRemainder, _foreignKeysAddRemainder, _indicesAddRemainder);
        final TableInfo _existingAddRemainder = TableInfo.read(_db, "AddRemainder");
        if (!_infoAddRemainder.equals(_existingAddRemainder)) {
          return new RoomOpenHelper.ValidationResult(false, "AddRemainder(com.pellania.eKithab.database.AddRemainder).\n"
                  + " Expected:\n" + _infoAddRemainder + "\n"
                  + " Found:\n" + _existingAddRemainder);
        }
        final HashMap<String, TableInfo.Column> _columnsOrganized = new HashMap<String, TableInfo.Column>(3);
        _columnsOrganized.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsOrganized.put("organized_title_name", new TableInfo.Column("organized_title_name", "TEXT", false, 0, null, 1));
        _columnsOrganized.put("organized_file_list", new TableInfo.Column("organized_file_list", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysOrganized = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesOrganized = new HashSet<TableInfo.Index>(1);
        // The unique title index means two organized groups cannot share a name.
        _indicesOrganized.add(new TableInfo.Index("index_Organized_organized_title_name", true, Arrays.asList("organized_title_name"), Arrays.asList("ASC")));
        final TableInfo _infoOrganized = new TableInfo("Organized", _columnsOrganized, _foreignKeysOrganized, _indicesOrganized);
        final TableInfo _existingOrganized = TableInfo.read(_db, "Organized");
        if (!_infoOrganized.equals(_existingOrganized)) {
          return new RoomOpenHelper.ValidationResult(false, "Organized(com.pellania.eKithab.database.Organized).\n"
                  + " Expected:\n" + _infoOrganized + "\n"
                  + " Found:\n" + _existingOrganized);
        }
        // Nine columns; MessageType and SendStatus are the NOT NULL integers.
        final HashMap<String, TableInfo.Column> _columnsChatMessages = new HashMap<String, TableInfo.Column>(9);
        _columnsChatMessages.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsChatMessages.put("Uuid", new TableInfo.Column("Uuid", "TEXT", false, 0, null, 1));
        _columnsChatMessages.put("Uname", new TableInfo.Column("Uname", "TEXT", false, 0, null, 1));
        _columnsChatMessages.put("UserToken", new TableInfo.Column("UserToken", "TEXT", false, 0, null, 1));
        _columnsChatMessages.put("UserMessage", new TableInfo.Column("UserMessage", "TEXT", false, 0, null, 1));
        _columnsChatMessages.put("ReceiverUid", new TableInfo.Column("ReceiverUid", "TEXT", false, 0, null, 1));
        _columnsChatMessages.put("TimeStamp", new TableInfo.Column("TimeStamp", "TEXT", false, 0, null, 1));
        _columnsChatMessages.put("MessageType", new TableInfo.Column("MessageType", "INTEGER", true, 0, null, 1));
        _columnsChatMessages.put("SendStatus", new TableInfo.Column("SendStatus", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysChatMessages = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesChatMessages = new HashSet<TableInfo.Index>(1);
        // The pair order (Uuid, TimeStamp) must match the CREATE INDEX statement exactly.
        _indicesChatMessages.add(new TableInfo.Index("index_ChatMessages_Uuid_TimeStamp", true, Arrays.asList("Uuid", "TimeStamp"), Arrays.asList("ASC", "ASC")));
        final TableInfo _infoChatMessages = new TableInfo("ChatMessages", _columnsChatMessages, _foreignKeysChatMessages, _indicesChatMessages);
        final TableInfo _existingChatMessages = TableInfo.read(_db, "ChatMessages");
        if (!_infoChatMessages.equals(_existingChatMessages)) {
          return new RoomOpenHelper.ValidationResult(false, "ChatMessages(com.pellania.eKithab.database.ChatMessages).\n"
                  + " Expected:\n" + _infoChatMessages + "\n"
                  + " Found:\n" + _existingChatMessages);
        }
        // Reached only when all thirteen tables match their expected layouts.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "8ab17c9234500deb4bd4cd453dc89bdf", "1f2f6e355deb724c5a8307cb988e10ea");
    // Passes the database name and the RoomOpenHelper callback to the helper. A null name gives an
    // in-memory database under the SupportSQLiteOpenHelper contract.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context)
        .name(config.name)
        .callback(_openCallback)
        .build();
    // The factory comes from the configuration the builder produced, so a custom factory given to
    // the builder replaces the default SQLite helper here.
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  /**
   * No auto-migrations are declared. Upgrading from a version below 4 therefore needs Migration
   * objects given to the builder, or else the destructive fallback through dropAllTables.
   */
  @Override
  public List<Migration> getAutoMigrations(
      Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    return Arrays.asList();
  }

  /**
   * With no auto-migrations, no AutoMigrationSpec classes have to be supplied.
   */
  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    return new HashSet<Class<? extends AutoMigrationSpec>>();
  }

  // Maps each DAO interface to the type converters its implementation needs.
  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Room reads this map during initialization to check that any converter instances the DAOs
    // require were given to the builder. An entry with an empty list requires nothing.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(EventDao.class, MajlisEventDaoImpl.emptyClassList());
    _typeConvertersMap.put(RecentlyViewedDao.class, RecentlyViewedDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(BookmarkPathDao.class, BookmarkPathDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(RootPathDao.class, RootPathDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(ParentPathDao.class, ParentPathDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(FavouritesPathDao.class, FavouritesPathDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(RecentlyUploadedDao.class, DatabaseConfig.getRequiredConverters());
    _typeConvertersMap.put(ChatPacketDao.class, ChatPacketDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(HomeDashboardDao.class, HomeDashboardDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(AddRemainderDao.class, AddRemainderDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(ItemListFileDao.class, ItemListFileDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(UploadKithabDao.class, KithabDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(OrganizedDao.class, OrganizedDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  /**
   * Returns the AddRemainderDao backed by AddRemainderDaoImpl. The unsynchronized check serves
   * every call after the first without taking the lock.
   */
  @Override
  public AddRemainderDao chatMessageDao() {
    if (addRemainderDao != null) {
      return addRemainderDao;
    } else {
      // Double-checked creation. If threads A and B both see null, A builds the DAO under the
      // lock, and B then enters, finds it set and returns A's object.
      synchronized(this) {
        if(addRemainderDao == null) {
          addRemainderDao = new AddRemainderDaoImpl(this);
        }
        return addRemainderDao;
      }
    }
  }

  /**
   * Builds ParentPathDaoImpl once, under the same lock on this instance that every other getter
   * uses.
   */
  @Override
  public ParentPathDao parentPathDao() {
    if (parentPathDao != null) {
      return parentPathDao;
    } else {
      synchronized(this) {
        if(parentPathDao == null) {
          parentPathDao = new ParentPathDaoImpl(this);
        }
        return parentPathDao;
      }
    }
  }

  /**
   * Same lazy, locked creation for OrganizedDao_Impl, cached in organizedDao.
   */
  @Override
  public OrganizedDao organizedDao() {
    if (organizedDao != null) {
      return organizedDao;
    } else {
      synchronized(this) {
        if(organizedDao == null) {
          organizedDao = new OrganizedDao_Impl(this);
        }
        return organizedDao;
      }
    }
  }

  /**
   * Returns the RootPathDao, cached in the rootPathDao field.
   */
  @Override
  public RootPathDao settingDao() {
    if (rootPathDao != null) {
      return rootPathDao;
    } else {
      synchronized(this) {
        if(rootPathDao == null) {
          rootPathDao = new RootPathDaoImpl(this);
        }
        return rootPathDao;
      }
    }
  }

  /**
   * Caches the BookmarkPathDao in bookmarkDao. Locking on this instance means that concurrent
   * first calls to different getters wait for one another.
   */
  @Override
  public BookmarkPathDao bookmarkPathDao() {
    if (bookmarkDao != null) {
      return bookmarkDao;
    } else {
      synchronized(this) {
        if(bookmarkDao == null) {
          bookmarkDao = new BookmarkPathDaoImpl(this);
        }
        return bookmarkDao;
      }
    }
  }

  /**
   * Lazily builds HomeDashboardDao_Impl. Later calls return the same instance for the life of this
   * database object.
   */
  @Override
  public HomeDashboardDao homeDashboardDao() {
    if (homeDashboardDao != null) {
      return homeDashboardDao;
    } else {
      synchronized(this) {
        if(homeDashboardDao == null) {
          homeDashboardDao = new HomeDashboardDao_Impl(this);
        }
        return homeDashboardDao;
      }
    }
  }

  /**
   * Returns the ChatPacketDao cached in chatMessagesDao.
   */
  @Override
  public ChatPacketDao chatPacketDao() {
    if (chatMessagesDao != null) {
      return chatMessagesDao;
    } else {
      synchronized(this) {
        if(chatMessagesDao == null) {
          chatMessagesDao = new ChatPacketDaoImpl(this);
        }
        return chatMessagesDao;
      }
    }
  }

  /**
   * Lazily builds RecentlyViewedDaoImpl and caches it in recentlyViewedDao.
   */
  @Override
  public RecentlyViewedDao recentlyViewedItemDao() {
    if (recentlyViewedDao != null) {
      return recentlyViewedDao;
    } else {
      synchronized(this) {
        if(recentlyViewedDao == null) {
          recentlyViewedDao = new RecentlyViewedDaoImpl(this);
        }
        return recentlyViewedDao;
      }
    }
  }

  /**
   * Returns the FavouritesPathDao cached in favouritesDao.
   */
  @Override
  public FavouritesPathDao pathItemDao() {
    if (favouritesDao != null) {
      return favouritesDao;
    } else {
      synchronized(this) {
        if(favouritesDao == null) {
          favouritesDao = new FavouritesPathDaoImpl(this);
        }
        return favouritesDao;
      }
    }
  }

  /**
   * Returns the EventDao implementation, MajlisEventDaoImpl, cached in majlisEventDao.
   */
  @Override
  public EventDao eventModelDao() {
    if (majlisEventDao != null) {
      return majlisEventDao;
    } else {
      synchronized(this) {
        if(majlisEventDao == null) {
          majlisEventDao = new MajlisEventDaoImpl(this);
        }
        return majlisEventDao;
      }
    }
  }

  /**
   * Lazily builds ItemListFileDaoImpl and caches it in itemListFileDao.
   */
  @Override
  public ItemListFileDao itemListFileDao() {
    if (itemListFileDao != null) {
      return itemListFileDao;
    } else {
      synchronized(this) {
        if(itemListFileDao == null) {
          itemListFileDao = new ItemListFileDaoImpl(this);
        }
        return itemListFileDao;
      }
    }
  }

  /**
   * Builds KithabDaoImpl once. libraryItemDao() delegates here, so creation and caching happen in
   * this method only.
   */
  @Override
  public UploadKithabDao uploadKithabDao() {
    if (uploadKithabDao != null) {
      return uploadKithabDao;
    } else {
      synchronized(this) {
        if(uploadKithabDao == null) {
          uploadKithabDao = new KithabDaoImpl(this);
        }
        return uploadKithabDao;
      }
    }
  }

  // The KithabNaath DAO under its other name.
  @Override
  public LibraryItemDao libraryItemDao() {
    return uploadKithabDao();
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread unless the builder allowed main-thread queries.
    super.assertNotMainThread();
    // Asks for the writable database, which opens the file and runs the open-helper callbacks if
    // no earlier call has done so.
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Using RoomDatabase's transaction methods rather than calling _db directly lets Room's
      // invalidation tracking see the deletes, so observers of these tables are notified after the
      // transaction ends.
      super.beginTransaction();
      // No table declares a foreign key, so the deletion order does not matter.
      for (String _table : new String[] {"RootPath","ParentPath","ItemListFile","FavouritesPath","BookmarkPath","HomeDashboardPath","RecentlyViewed","RecentlyUploaded","MajlisEvent","KithabNaath","AddRemainder","Organized","ChatMessages"}) {
        // DELETE FROM removes rows but leaves the AUTOINCREMENT counters in sqlite_sequence in
        // place. For example, if RootPath had reached id 7, the next insert after clearing gets id
        // 8, not 1.
        _db.execSQL("DELETE FROM `" + _table + "`");
      }
      // Skipped if any DELETE throws, and endTransaction then rolls back every delete made in this
      // call.
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Runs even after a failure. It forces a full WAL checkpoint and closes the returned cursor
      // at once so that no cursor stays open.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite refuses VACUUM inside a transaction, so when an outer transaction is still active
      // the file is not compacted.
      if (!_db.inTransaction()) {
        // Rebuilds the database file to give back the pages freed by the deletes.
        _db.execSQL("VACUUM");
      }
    }
  }
}

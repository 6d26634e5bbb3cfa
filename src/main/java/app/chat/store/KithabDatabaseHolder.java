/*
 * Keeps one shared Room database named "Kithab", built from AppKithabDatabase on first request and
 * brought up to version 4 by three chained migrations. getInstance creates the holder lazily under
 * the class lock, and getDatabase hands the same database object to every caller. Each migration
 * runs raw SQL that adds tables, unique indexes or columns, so that an older database file reaches
 * the schema the entity classes expect.
 */
package app.chat.store;

import android.content.Context;

import com.pellania.eKithab.database.AppKithabDatabase;

import androidx.room.Room;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

public class KithabDatabaseHolder {
    /**
     * Stays null until the first call to getInstance and is never cleared afterwards.
     */
    private static KithabDatabaseHolder instance;

    /**
     * Holds the context from the first getInstance call; contexts passed in later calls are
     * ignored.
     */
    private Context context;

    private AppKithabDatabase database;

    private KithabDatabaseHolder(Context context) {
        this.context = context;
        // The migration fields are static, so they are initialised when the class loads, before
        // this constructor can run. Room chains them, so a version 1 file passes through 1→2, 2→3
        // and 3→4 in turn.
        database = Room.databaseBuilder(context, AppKithabDatabase.class, "Kithab")
                .addMigrations(MIGRATION_1_2)
                .addMigrations(MIGRATION_2_3)
                .addMigrations(MIGRATION_3_4).build();
    }

    /**
     * The class lock stops two threads that both see a null instance from each building a
     * database.
     */
    public static synchronized KithabDatabaseHolder getInstance(Context context) {
        if (instance == null) {
            instance = new KithabDatabaseHolder(context);
        }
        return instance;
    }

    public AppKithabDatabase getDatabase() {
        return database;
    }

    final static Migration MIGRATION_1_2 = new Migration(1, 2) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // IF NOT EXISTS lets each statement succeed even if the table or index is already
            // present.
            database.execSQL("CREATE TABLE IF NOT EXISTS `HomeDashboardPath` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `home_dashboard_root_folder` TEXT, `home_dashboard_parent_folder` TEXT, `home_dashboard_item` TEXT)");
            database.execSQL("CREATE TABLE IF NOT EXISTS `RecentlyViewed` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `recent_view_root_folder` TEXT, `recent_view_parent_folder` TEXT, `recent_view_item` TEXT, `recent_view_item_date_tme` TEXT)");
            database.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_RecentlyViewed_recent_view_item` ON `RecentlyViewed` (`recent_view_item`)");
            database.execSQL("CREATE TABLE IF NOT EXISTS `RecentlyUploaded` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `recent_uploaded_root_folder` TEXT, `recent_uploaded_parent_folder` TEXT, `recent_uploaded_item` TEXT, `recent_uploaded_item_date_tme` TEXT)");

            database.execSQL("CREATE TABLE IF NOT EXISTS `MajlisEvent` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `eventId` TEXT, `eventName` TEXT, `eventRecitals` TEXT, `eventType` TEXT, `eventDesc` TEXT, `eventLeadBy` TEXT, `eventStartDateAndTime` TEXT, `eventStartDateAndTimeFormat` TEXT, `eventFinishingDateAndTime` TEXT, `eventFinishingDateAndTimeFormat` TEXT, `eventLocationUri` TEXT, `eventAddress` TEXT, `eventCreatedBy` TEXT, `eventPostedDate` TEXT, `eventUserId` TEXT, `contactNo` TEXT, `isRead`  INTEGER NOT NULL, `isUploaded`  INTEGER NOT NULL, `status` TEXT)");
            database.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_MajlisEvent_eventId` ON `MajlisEvent` (`eventId`)");

            database.execSQL("CREATE TABLE IF NOT EXISTS `KithabNaath` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `Category` TEXT, `DownloadUri` TEXT, `FileName` TEXT, `FileSize` TEXT, `Section` TEXT, `Status` TEXT, `UploadedDateTime` TEXT, `UploadedDateTimeFormat` TEXT, `itemId` TEXT, `CheckSum` TEXT,`IsRead` INTEGER NOT NULL)");
            database.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_KithabNaath_FileName` ON `KithabNaath` (`FileName`)");

            database.execSQL("CREATE TABLE IF NOT EXISTS `AddRemainder` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `eventId` TEXT, `eventName` TEXT, `eventUriCalendar` TEXT, `eventUriRemainder` TEXT, `eventAlarmId` TEXT, `eventStartDateAndTime` TEXT, `eventStartDateAndTimeFormat` TEXT, `eventRemainderTime` TEXT, `eventFinishingDateAndTime` TEXT, `eventFinishingDateAndTimeFormat` TEXT)");
            database.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_AddRemainder_eventId` ON `AddRemainder` (`eventId`)");
        }
    };

    final static Migration MIGRATION_2_3 = new Migration(2, 3) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // This migration does not create RootPath, ParentPath or ItemListFile, so those tables
            // must already exist at version 2, or execSQL throws and the upgrade fails.
            database.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_RootPath_root_folder` ON `RootPath` (`root_folder`)");
            database.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_ParentPath_root_folder_parent_folder` ON `ParentPath` (`root_folder`, `parent_folder`)");
            database.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_ItemListFile_parent_folder` ON `ItemListFile` (`parent_folder`)");
            // ADD COLUMN with DEFAULT '' gives every existing KithabNaath row an empty string in
            // the new column rather than NULL.
            database.execSQL("ALTER TABLE KithabNaath ADD COLUMN Author TEXT DEFAULT ''");
            database.execSQL("ALTER TABLE KithabNaath ADD COLUMN Publisher TEXT DEFAULT ''");
            database.execSQL("ALTER TABLE KithabNaath ADD COLUMN Language TEXT DEFAULT ''");
            database.execSQL("CREATE TABLE IF NOT EXISTS `Organized` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `organized_title_name` TEXT, `organized_file_list` TEXT)");
            database.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_Organized_organized_title_name` ON `Organized` (`organized_title_name`)");
            // ChatMessages starts without ReceiverUid; that column is added by the version 3 to 4
            // migration.
            database.execSQL("CREATE TABLE IF NOT EXISTS `ChatMessages` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `Uuid` TEXT, `Uname` TEXT, `UserToken` TEXT, `UserMessage` TEXT," +
                    "`TimeStamp` TEXT, `MessageType` INTEGER NOT NULL, `SendStatus` INTEGER NOT NULL)");
            // Together with the DAO's INSERT OR REPLACE, this unique index makes a second packet
            // with the same Uuid and TimeStamp replace the first. Rows where either value is NULL
            // never clash, because SQLite treats NULLs as distinct.
            database.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_ChatMessages_Uuid_TimeStamp` ON `ChatMessages` (`Uuid`, `TimeStamp`)");
        }
    };

    final static Migration MIGRATION_3_4 = new Migration(3, 4) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // Rows that existed before this step get '' in ReceiverUid, not NULL.
            database.execSQL("ALTER TABLE ChatMessages ADD COLUMN ReceiverUid TEXT DEFAULT ''");
        }
    };
}

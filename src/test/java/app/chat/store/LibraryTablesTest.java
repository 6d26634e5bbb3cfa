/*
 * Tests the library and catalogue tables through their DAOs on the worker thread from
 * `DatabaseTestBase`. They cover one row per category, section and file list, and removing a
 * section's rows from both tables. They also cover favourites and bookmarks looked up by folder
 * and item, and the recently viewed list. Further tests cover the library item queries and opening
 * a hand-built version-1 file through the migrations.
 */
package app.chat.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.pellania.eKithab.database.ItemListFile;
import com.pellania.eKithab.database.RecentlyViewedItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LibraryTablesTest extends DatabaseTestBase {

    @Test
    public void catalogueSyncKeepsOneRowPerCategorySectionAndFileListAndDeletesASection() throws Exception {
        onWorker(db -> {
            Setting category = new Setting();
            category.setLabel("Kithab");
            // The same label is inserted twice; the count of 1 below shows the second insert does
            // not add a row.
            db.settingDao().insert(category);
            db.settingDao().insert(category);
            ParentPath section = new ParentPath();
            section.setRootFolder("Kithab");
            section.setParentFolder("Tafsir");
            db.parentPathDao().insert(section);
            // A repeat of the same root and parent pair adds no row; only the `Hadith` insert
            // below adds one, so `Kithab` ends with 2 sections.
            db.parentPathDao().insert(section);
            section.setParentFolder("Hadith");
            db.parentPathDao().insert(section);
            ItemListFile files = new ItemListFile();
            files.setRootFolder("Kithab");
            files.setParentFolder("Tafsir");
            // The file names are a list column, and it is read back in the same order.
            files.setItemFileNames(new ArrayList<>(Arrays.asList("a.pdf", "b.pdf")));
            files.setFavourites(new ArrayList<>());
            db.itemListFileDao().insert(files);

            assertEquals(1, db.settingDao().getCount());
            assertEquals("Kithab", db.settingDao().getAll().get(0).getLabel());
            List<ParentPath> sections = db.parentPathDao().getByRootFolder("Kithab");
            assertEquals(2, sections.size());
            // `Tafsir` comes first, ahead of the later `Hadith`.
            assertEquals("Tafsir", sections.get(0).getParentFolder());
            ItemListFile stored = db.itemListFileDao().getByItem("Kithab").get(0);
            assertEquals(Arrays.asList("a.pdf", "b.pdf"), stored.getItemFileNames());
            // Counting by category alone and by category plus section both find the single
            // file-list row.
            assertEquals(1, db.itemListFileDao().countByItem("Kithab"));
            assertEquals(1, db.itemListFileDao().countByRootAndParent("Kithab", "Tafsir"));

            // "DeleteSection": the section's rows go from ParentPath and ItemListFile.
            db.parentPathDao().deleteByRootAndParent("Kithab", "Tafsir");
            db.itemListFileDao().deleteByRootAndParent("Kithab", "Tafsir");
            // Only the `Hadith` section remains, and the one file list belonged to `Tafsir`.
            assertEquals(1, db.parentPathDao().getAll().size());
            assertEquals(0, db.itemListFileDao().getAll().size());
        });
    }

    @Test
    public void favouritesAndBookmarksAreFoundByTheirFoldersAndItems() throws Exception {
        onWorker(db -> {
            PathItem favourite = new PathItem();
            favourite.setRootFolder("Naath");
            favourite.setParentFolder("Qasida");
            favourite.setItem("burda.pdf");
            db.pathItemDao().insert(favourite);
            // A favourite is found by its section alone, without its category.
            PathItem found = db.pathItemDao().getByParentFolder("Qasida").get(0);
            assertEquals("Naath", found.getRootFolder());
            assertEquals("burda.pdf", found.getItem());
            assertEquals(1, db.pathItemDao().getByRootFolder("Naath").size());
            // Deleting by category clears every favourite under `Naath`.
            db.pathItemDao().deleteByRootFolder("Naath");
            assertTrue(db.pathItemDao().getAll().isEmpty());

            BookmarkPath bookmark = new BookmarkPath();
            bookmark.setRootFolder("Fiqh");
            bookmark.setParentFolder("Salah");
            bookmark.setItem("wudu.pdf");
            bookmark.setItemPageno(12);
            db.bookmarkPathDao().insert(bookmark);
            // The new page number comes first and the file name second; the row goes from page 12
            // to 30.
            db.bookmarkPathDao().updateItemPageno(30, "wudu.pdf");
            BookmarkPath page = db.bookmarkPathDao().findByItem("wudu.pdf").get(0);
            assertEquals(30, page.getItemPageno());
            assertEquals("Salah", page.getParentFolder());
            db.bookmarkPathDao().deleteByItem("wudu.pdf");
            assertTrue(db.bookmarkPathDao().getAll().isEmpty());
        });
    }

    @Test
    public void recentlyViewedListsTheNewestTwentyAndAReopenedBookOnce() throws Exception {
        onWorker(db -> {
            // One object is reused for every insert, and only its fields change between inserts.
            RecentlyViewedItem item = new RecentlyViewedItem();
            for (int i = 0; i < 25; i++) {
                item.setRootFolder("Kithab");
                item.setItem("book" + i + ".pdf");
                // Each book is viewed one minute after the previous one; for example book24 is at
                // 1_700_000_000_000 + 24 × 60_000 = 1_700_001_440_000.
                item.setViewedDate(new Date(1_700_000_000_000L + i * 60_000L));
                db.recentlyViewedItemDao().insert(item);
            }
            item.setItem("book3.pdf");
            // book3's new view time is far later than all 25 earlier ones, so it should sort
            // first.
            item.setViewedDate(new Date(1_800_000_000_000L));
            db.recentlyViewedItemDao().insert(item);

            List<RecentlyViewedItem> recent = db.recentlyViewedItemDao().getAll();
            // 26 inserts go in, but only 20 rows come back, newest first: book3's new view, then
            // book24, book23 and so on.
            assertEquals(20, recent.size());
            assertEquals("book3.pdf", recent.get(0).getItem());
            assertEquals("book24.pdf", recent.get(1).getItem());
            assertEquals(new Date(1_800_000_000_000L), recent.get(0).viewedDate);
        });
    }

    @Test
    public void kithabNaathKeepsOneRowPerFileAndAnswersTheLibraryQueries() throws Exception {
        onWorker(db -> {
            LibraryItem book = new LibraryItem();
            book.fileName = "sirah.pdf";
            book.category = "Kithab";
            book.section = "History";
            book.language = "English";
            book.author = "An author";
            book.uploadedDateTime = "1700000000000";
            book.uploadedDateTimeFormat = new Date(1_700_000_000_000L);
            book.read = true;
            db.libraryItemDao().insert(book);
            book.uploadedDateTime = "1710000000000";
            // The same file goes in again through the upload DAO with a later upload time; the
            // single row below shows both DAOs write one row per file name.
            db.uploadKithabDao().insert(book);

            assertTrue(db.libraryItemDao().isDownloaded("sirah.pdf"));
            assertFalse(db.libraryItemDao().isDownloaded("other.pdf"));
            // The second insert's upload time replaced the first's.
            assertEquals("1710000000000", db.libraryItemDao().getUploadedDateTime("sirah.pdf"));
            // A file with no row gives an empty string, not null.
            assertEquals("", db.libraryItemDao().getUploadedDateTime("other.pdf"));
            List<LibraryItem> all = db.libraryItemDao().getAllItems();
            assertEquals(1, all.size());
            assertEquals("An author", all.get(0).author);
            // The stored date and boolean survive the round trip unchanged.
            assertEquals(new Date(1_700_000_000_000L), all.get(0).uploadedDateTimeFormat);
            assertTrue(all.get(0).read);
            assertEquals(1, db.libraryItemDao().getByCategoryAndLanguage("Kithab", "English").size());
            // `ira` occurs only in the file name `sirah.pdf`, so the search term matches part of a
            // name; `zz` matches nothing.
            assertEquals(1, db.libraryItemDao().getByFilters("Kithab", "History", "ira").size());
            assertTrue(db.libraryItemDao().getByFilters("Kithab", "History", "zz").isEmpty());

            // The new section comes first and the file name second; an empty search term then
            // matches the moved book.
            db.libraryItemDao().setSection("Seerah", "sirah.pdf");
            assertEquals(1, db.libraryItemDao().getByFilters("Kithab", "Seerah", "").size());
        });
    }

    @Test
    public void aVersionOneFileOpensThroughTheMigrationsWithItsRows() throws Exception {
        // `openOrCreateDatabase` does not create missing folders, so the databases folder is made
        // first.
        context.getDatabasePath("Kithab").getParentFile().mkdirs();
        // The file is created at the path the holder opens, so the holder finds these tables and
        // this row instead of a new empty database.
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(context.getDatabasePath("Kithab"), null);
        old.execSQL("CREATE TABLE `RootPath` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `root_folder` TEXT)");
        old.execSQL("CREATE TABLE `ParentPath` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `root_folder` TEXT, `parent_folder` TEXT)");
        old.execSQL("CREATE TABLE `ItemListFile` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `root_folder` TEXT, `parent_folder` TEXT, `item_file_name` TEXT, `Favourites` TEXT)");
        old.execSQL("CREATE TABLE `FavouritesPath` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `fav_root_folder` TEXT, `fav_parent_folder` TEXT, `fav_item` TEXT)");
        old.execSQL("CREATE TABLE `BookmarkPath` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `bookmark_root_folder` TEXT, `bookmark_parent_folder` TEXT, `bookmark_item` TEXT, `bookmark_item_pageno` INTEGER NOT NULL)");
        ContentValues row = new ContentValues();
        row.put("root_folder", "Aqeeda");
        old.insert("RootPath", null, row);
        // With version 1 stored in the file, Room opens it by running every migration from version
        // 1 upward.
        old.setVersion(1);
        old.close();

        onWorker(db -> {
            // The row from `RootPath` is now read back as a `Setting` label after migration.
            assertEquals("Aqeeda", db.settingDao().getAll().get(0).getLabel());
            ChatPacket packet = new ChatPacket();
            packet.uuid = "u1";
            packet.receiverUid = "admin";
            packet.timeStamp = "t1";
            // The chat packet and library tables were absent from the version-1 file, so these
            // inserts check that the migrations created them, including the `publisher` column.
            db.chatPacketDao().insert(packet);
            assertEquals("admin", db.chatPacketDao().findByUuidOrReceiverUid("u1").get(0).receiverUid);
            LibraryItem book = new LibraryItem();
            book.fileName = "x.pdf";
            book.publisher = "P";
            db.libraryItemDao().insert(book);
            assertEquals("P", db.libraryItemDao().getAllItems().get(0).publisher);
        });
    }
}

package com.pellania.eKithab.database;

import androidx.room.RoomDatabase;

import app.chat.store.BookmarkPathDao;
import app.chat.store.ChatMessageDao;
import app.chat.store.ChatPacketDao;
import app.chat.store.EventDao;
import app.chat.store.FavouritesPathRepository;
import app.chat.store.LibraryItemDao;
import app.chat.store.ParentPathDao;
import app.chat.store.PathDao;
import app.chat.store.RootPathDao;
import app.chat.store.SavedItemDao;
import dao.HomeDashboardDao;
import dao.OrganizedDao;
import store.UploadKithabDao;

/**
 * One accessor for each table's DAO; libraryItemDao and uploadKithabDao both serve KithabNaath.
 */
public abstract class AppKithabDatabase extends RoomDatabase {
	public abstract ChatMessageDao chatMessageDao();

	public abstract FavouritesPathRepository itemListFileDao();

	public abstract BookmarkPathDao bookmarkPathDao();

	public abstract EventDao eventModelDao();

	public abstract LibraryItemDao libraryItemDao();

	public abstract UploadKithabDao uploadKithabDao();

	public abstract ChatPacketDao chatPacketDao();

	public abstract PathDao pathItemDao();

	public abstract RootPathDao settingDao();

	public abstract ParentPathDao parentPathDao();

	public abstract SavedItemDao recentlyViewedItemDao();

	public abstract HomeDashboardDao homeDashboardDao();

	public abstract OrganizedDao organizedDao();

}

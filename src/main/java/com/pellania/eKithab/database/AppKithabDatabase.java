/*
 * Room database whose abstract accessors each return one DAO interface; Room supplies the
 * implementations from a single database instance. AddRemainderDaoImpl and ItemListFileDaoImpl
 * implement two of these interfaces.
 */
package com.pellania.eKithab.database;

import androidx.room.RoomDatabase;

import app.chat.store.BookmarkPathDao;
import app.chat.store.AddRemainderDao;
import app.chat.store.ChatPacketDao;
import app.chat.store.EventDao;
import app.chat.store.ItemListFileDao;
import app.chat.store.LibraryItemDao;
import app.chat.store.ParentPathDao;
import app.chat.store.FavouritesPathDao;
import app.chat.store.RootPathDao;
import app.chat.store.RecentlyViewedDao;
import dao.HomeDashboardDao;
import dao.OrganizedDao;
import store.UploadKithabDao;

/**
 * One accessor for each table's DAO; libraryItemDao and uploadKithabDao both serve KithabNaath.
 */
public abstract class AppKithabDatabase extends RoomDatabase {
	/**
	 * Named chatMessageDao but typed AddRemainderDao, whose implementation stores ChatMessage rows
	 * in the AddRemainder table.
	 */
	public abstract AddRemainderDao chatMessageDao();

	/**
	 * Typed ItemListFileDao, which ItemListFileDaoImpl implements over the itemlistfile table.
	 */
	public abstract ItemListFileDao itemListFileDao();

	public abstract BookmarkPathDao bookmarkPathDao();

	public abstract EventDao eventModelDao();

	public abstract LibraryItemDao libraryItemDao();

	public abstract UploadKithabDao uploadKithabDao();

	public abstract ChatPacketDao chatPacketDao();

	public abstract FavouritesPathDao pathItemDao();

	public abstract RootPathDao settingDao();

	public abstract ParentPathDao parentPathDao();

	public abstract RecentlyViewedDao recentlyViewedItemDao();

	public abstract HomeDashboardDao homeDashboardDao();

	public abstract OrganizedDao organizedDao();

}

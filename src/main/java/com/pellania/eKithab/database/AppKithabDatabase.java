package com.pellania.eKithab.database;

import q0.k0_2;

import app.chat.store.BookmarkPathDao;
import app.chat.store.ChatMessageDao;
import app.chat.store.ChatPacketDao;
import app.chat.store.EventDao;
import app.chat.store.FavouritesPathRepository;
import app.chat.store.LibraryItemDao;
import app.chat.store.ParentPathDao;
import app.chat.store.PathDao;
import app.chat.store.RootPathDao;
import store.UploadKithabDao;

/**
 * Accessor names do not match the DAO types they return; for example, addRemainderDao returns a
 * ChatMessageDao. Callers should go by the return type.
 */
public abstract class AppKithabDatabase extends k0_2 {
	public abstract ChatMessageDao addRemainderDao();

	public abstract FavouritesPathRepository itemListFileDao();

	public abstract BookmarkPathDao categoryDao();

	public abstract EventDao eventDao();

	public abstract LibraryItemDao calendarDao();

	public abstract UploadKithabDao uploadKithabDao();

	public abstract ChatPacketDao uploadAudioDao();

	public abstract PathDao recentlyViewedNotesDao();

	public abstract RootPathDao recentlyViewedTasksDao();

	public abstract ParentPathDao uploadDoneDao();

}

package store;

import app.chat.store.LibraryItemDao;

/**
 * The KithabNaath DAO under the name AppKithabDatabase.uploadKithabDao gives it.
 */
public interface UploadKithabDao extends LibraryItemDao {
}

package app.chat.store;

/**
 * DAO of the RecentlyUploaded table; nothing reads or writes that table yet.
 */
public interface RecentlyUploadedDao {
}

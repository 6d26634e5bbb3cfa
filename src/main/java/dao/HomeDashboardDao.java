package dao;

/**
 * DAO of the HomeDashboardPath table; nothing reads or writes that table yet.
 */
public interface HomeDashboardDao {
}

package dao;

/**
 * DAO of the Organized table; nothing reads or writes that table yet.
 */
public interface OrganizedDao {
}

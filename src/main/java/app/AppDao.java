package app;

/**
 * The DAO of table App (installed packages). Nothing in the app queries it.
 */
public interface AppDao {
}

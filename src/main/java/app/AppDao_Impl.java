/*
 * Holds the database for the App table's DAO; it runs no queries.
 */
package app;

import roomdb.Database;

public final class AppDao_Impl implements AppDao {
    public final Database database;

    public AppDao_Impl(Database database) {
        this.database = database;
    }
}

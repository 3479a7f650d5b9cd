/*
 * Holds the SQL that deletes AppLog rows of every app whose time is below the bound cutoff. A row
 * at exactly the cutoff stays.
 */
package app.log.dao;

import roomdb.Database;
import roomdb.SharedStatement;

public final class DeleteOldLogsStatement extends SharedStatement {

    public DeleteOldLogsStatement(Database database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM AppLog WHERE time < ?";
    }
}

/*
 * Holds the SQL that empties table AppLog. The statement itself names no other table.
 */
package app.log.dao;

import roomdb.Database;
import roomdb.SharedStatement;

public final class DeleteAllLogsStatement extends SharedStatement {

    public DeleteAllLogsStatement(Database database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM AppLog";
    }
}

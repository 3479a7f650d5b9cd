/*
 * Holds the SQL that deletes AppLog rows that no AppLogConnection row points to. This includes a
 * row whose connections have not been written yet.
 */
package app.log.dao;

import roomdb.Database;
import roomdb.SharedStatement;

public final class DeleteStaleLogsStatement extends SharedStatement {

    public DeleteStaleLogsStatement(Database database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        // Stale: a log whose connections were all deleted.
        return "DELETE FROM AppLog WHERE id NOT IN (SELECT appLogId FROM AppLogConnection)";
    }
}

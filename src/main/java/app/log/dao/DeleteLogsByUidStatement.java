/*
 * Holds the SQL that deletes every AppLog row of the uid bound to its one placeholder.
 */
package app.log.dao;

import roomdb.Database;
import roomdb.SharedStatement;

public final class DeleteLogsByUidStatement extends SharedStatement {

    public DeleteLogsByUidStatement(Database database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM AppLog WHERE uid = ?";
    }
}

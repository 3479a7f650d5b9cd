/*
 * Holds the SQL that empties table AppLogConnection in one go; it has nothing to bind.
 */
package app.log.dao;

import roomdb.Database;
import roomdb.SharedStatement;

public final class DeleteAllConnectionsStatement extends SharedStatement {

    public DeleteAllConnectionsStatement(Database database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM AppLogConnection";
    }
}

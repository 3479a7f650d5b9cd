/*
 * Holds the SQL that deletes the single AppLog row whose id is bound to its one placeholder.
 */
package app.log.dao;

import roomdb.Database;
import roomdb.SharedStatement;

public final class DeleteLogByIdStatement extends SharedStatement {

    public DeleteLogByIdStatement(Database database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM AppLog WHERE id = ?";
    }
}

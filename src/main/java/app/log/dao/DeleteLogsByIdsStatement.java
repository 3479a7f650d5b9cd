/*
 * Holds a DELETE on AppLog with a single placeholder inside IN, so one execution removes at most
 * one row.
 */
package app.log.dao;

import roomdb.Database;
import roomdb.SharedStatement;

public final class DeleteLogsByIdsStatement extends SharedStatement {

    public DeleteLogsByIdsStatement(Database database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        // The DAO builds its own IN list per call; this form takes one id.
        return "DELETE FROM AppLog WHERE id IN (?)";
    }
}

/*
 * Holds the SQL that deletes one uid's AppLog rows older than the bound time. A row at exactly
 * that time is kept, since the test is strictly less than.
 */
package app.log.dao;

import roomdb.Database;
import roomdb.SharedStatement;

public final class DeleteLogsByUidAndTimeStatement extends SharedStatement {

    public DeleteLogsByUidAndTimeStatement(Database database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM AppLog WHERE uid = ? AND time < ?";
    }
}

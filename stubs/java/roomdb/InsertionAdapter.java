// Stands in for androidx.room.EntityInsertionAdapter: binds each entity into the shared INSERT and
// runs it.
package roomdb;

import sqlite.SqlStatement;

public abstract class InsertionAdapter extends SharedStatement {

    public InsertionAdapter(Database database) {
        super(database);
    }

    public abstract void bind(SqlStatement statement, Object entity);

    public final void insert(Object[] entities) {
        final SqlStatement statement = acquire();
        try {
            for (Object entity : entities) {
                bind(statement, entity);
                statement.executeInsert();
            }
        } finally {
            release(statement);
        }
    }
}

// Stands in for androidx.room.SharedSQLiteStatement: one compiled statement per query text, lent to
// one caller at a time (a second caller at the same time gets its own).
package roomdb;

import java.util.concurrent.atomic.AtomicBoolean;

import sqlite.SqlStatement;

public abstract class SharedStatement {
    public final Database database;
    public final AtomicBoolean inUse = new AtomicBoolean(false);
    public SqlStatement statement;

    public SharedStatement(Database database) {
        this.database = database;
    }

    public abstract String createQuery();

    public SqlStatement acquire() {
        if (!inUse.compareAndSet(false, true)) {
            return database.compileStatement(createQuery());
        }
        // Handing back the cached statement runs no main-thread check, whereas Room's acquire
        // checks on every call.
        if (statement == null) {
            statement = database.compileStatement(createQuery());
        }
        return statement;
    }

    public void release(SqlStatement released) {
        if (released == statement) {
            inUse.set(false);
        }
    }
}

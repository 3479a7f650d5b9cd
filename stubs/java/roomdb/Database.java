// Stands in for the part of androidx.room.RoomDatabase that the DAOs call: transactions, compiled
// statements and queries on the android.database.sqlite file it opens.
package roomdb;

import android.database.Cursor;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;

import sqlite.SqlStatement;

public abstract class Database {
    /** Set from the builder option; without it the UI thread may not touch the file. */
    public boolean allowMainThreadQueries;

    /** The open file; the first call opens (and creates or checks) it. */
    public abstract SQLiteDatabase writable();

    // There are no coroutines here, so no transaction can be suspended.
    public void assertNotSuspendingTransaction() {
    }

    public void assertNotMainThread() {
        if (!allowMainThreadQueries && Looper.getMainLooper().isCurrentThread()) {
            throw new IllegalStateException("Cannot access the database on the main thread");
        }
    }

    public void beginTransaction() {
        assertNotMainThread();
        writable().beginTransaction();
    }

    public void setTransactionSuccessful() {
        writable().setTransactionSuccessful();
    }

    public void endTransaction() {
        // This only ends the file's transaction, whereas Room's endTransaction also lets its
        // invalidation tracker refresh once no transaction is left open.
        writable().endTransaction();
    }

    public SqlStatement compileStatement(String sql) {
        assertNotMainThread();
        return new SqlStatement(writable().compileStatement(sql));
    }

    /** Runs the query with each argument bound as its own type (a number stays a number). */
    public Cursor query(final SqlQuery query) {
        assertNotMainThread();
        return writable().rawQueryWithFactory((db, driver, editTable, program) -> {
            query.bindTo(program);
            return new SQLiteCursor(driver, editTable, program);
        }, query.sql, null, null);
    }
}

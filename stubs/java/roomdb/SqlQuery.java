// Stands in for androidx.room.RoomSQLiteQuery: a query text whose arguments keep their own types
// until it runs.
package roomdb;

import android.database.sqlite.SQLiteProgram;

public class SqlQuery {
    public final String sql;
    /** Argument i (1-based) is at i - 1: a Long, a String or null. */
    public final Object[] args;

    public SqlQuery(int argCount, String sql) {
        this.sql = sql;
        this.args = new Object[argCount];
    }

    public static SqlQuery acquire(int argCount, String sql) {
        // Makes a new query each time, whereas RoomSQLiteQuery.acquire reuses a pooled query with
        // room for at least this many arguments.
        return new SqlQuery(argCount, sql);
    }

    public void bindLong(int index, long value) {
        args[index - 1] = value;
    }

    public void bindString(int index, String value) {
        args[index - 1] = value;
    }

    public void bindNull(int index) {
        args[index - 1] = null;
    }

    // Nothing is pooled here, so there is nothing to give back.
    public void release() {
    }

    public void bindTo(SQLiteProgram program) {
        for (int i = 0; i < args.length; i++) {
            if (args[i] == null) {
                program.bindNull(i + 1);
            } else if (args[i] instanceof Long) {
                program.bindLong(i + 1, (Long) args[i]);
            } else {
                program.bindString(i + 1, (String) args[i]);
            }
        }
    }
}

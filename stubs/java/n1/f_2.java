// Stands in for androidx.sqlite.db.SupportSQLiteStatement under its minified name and members
// (K bindLong, m bindString, s bindNull, p executeUpdateDelete).
package n1;

import android.database.sqlite.SQLiteStatement;

import sqlite.SqlStatement;

public class f_2 extends SqlStatement {

    public f_2(SQLiteStatement statement) {
        super(statement);
    }

    public final void K(int index, long value) {
        bindLong(index, value);
    }

    public final void m(int index, String value) {
        bindString(index, value);
    }

    public final void s(int index) {
        bindNull(index);
    }

    public final int p() {
        return executeUpdateDelete();
    }
}

// Stands in for androidx.sqlite.db.framework.FrameworkSQLiteDatabase: the open file as the
// generated create and check code sees it.
package o1;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public final class c_2 {
    public final SQLiteDatabase db;

    public c_2(SQLiteDatabase db) {
        this.db = db;
    }

    public final void l(String sql) {
        db.execSQL(sql);
    }

    public final Cursor query(String sql, String... args) {
        return db.rawQuery(sql, args);
    }
}

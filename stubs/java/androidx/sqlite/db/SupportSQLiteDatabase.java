// Stands in for androidx.sqlite.db.SupportSQLiteDatabase (its framework implementation): the open
// file as the generated create and check code sees it.
package androidx.sqlite.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public final class SupportSQLiteDatabase {
    public final SQLiteDatabase db;

    public SupportSQLiteDatabase(SQLiteDatabase db) {
        this.db = db;
    }

    public final void execSQL(String sql) {
        db.execSQL(sql);
    }

    public final Cursor query(String sql, String... args) {
        // Only strings bind here; the library's query takes any objects.
        return db.rawQuery(sql, args);
    }
}

// Stands in for androidx.room.DatabaseConfiguration: the context (a), the file name (b) and the
// open-helper factory (c) that the generated f() uses.
package androidx.room;

import android.content.Context;

import androidx.sqlite.db.SupportSQLiteOpenHelper;

public final class DatabaseConfiguration {
    public final Context a;
    public final String b;
    public final SupportSQLiteOpenHelper.Factory c = new SupportSQLiteOpenHelper.Factory();

    public DatabaseConfiguration(Context context, String name) {
        this.a = context;
        this.b = name;
    }
}

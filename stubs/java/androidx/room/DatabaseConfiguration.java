// Stands in for androidx.room.DatabaseConfiguration: the context, the file name and the open-helper
// factory that the generated createOpenHelper() uses.
package androidx.room;

import android.content.Context;

import androidx.sqlite.db.SupportSQLiteOpenHelper;

public final class DatabaseConfiguration {
    public final Context context;
    public final String name;
    /**
     * Always the framework-backed factory here; Room's builder lets callers supply their own.
     */
    public final SupportSQLiteOpenHelper.Factory sqliteOpenHelperFactory =
            new SupportSQLiteOpenHelper.Factory();

    public DatabaseConfiguration(Context context, String name) {
        this.context = context;
        this.name = name;
    }
}

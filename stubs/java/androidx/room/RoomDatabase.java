// Stands in for androidx.room.RoomDatabase: the members the generated database overrides, and the
// open step.
package androidx.room;

import android.database.sqlite.SQLiteDatabase;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import roomdb.Database;

public abstract class RoomDatabase extends Database {
    public SupportSQLiteOpenHelper openHelper;

    /**
     * Makes the open helper through the generated createOpenHelper(); the file opens on first use.
     */
    public void init(DatabaseConfiguration config) {
        // Only makes the open helper; the library's init also applies the configuration's journal
        // mode and query executors.
        openHelper = createOpenHelper(config);
    }

    @Override
    public SQLiteDatabase writable() {
        return openHelper.getWritableDatabase();
    }

    public abstract InvalidationTracker createInvalidationTracker();

    public abstract SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config);

    public abstract List<Migration> getAutoMigrations(LinkedHashMap autoMigrationSpecs);

    public abstract Set<Class<Object>> getRequiredAutoMigrationSpecs();

    public abstract Map<Class<?>, List<Class<?>>> getRequiredTypeConverters();
}

// Stands in for androidx.room.RoomDatabase under its minified name: the members the generated
// database overrides (e, f, g, i, j), the transaction calls b, c, n, l, and the open step.
package i1;

import android.database.sqlite.SQLiteDatabase;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import androidx.room.DatabaseConfiguration;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import roomdb.Database;

public abstract class m_2 extends Database {
    public SupportSQLiteOpenHelper openHelper;

    /** Makes the open helper through the generated f(); the file opens on first use. */
    public void init(DatabaseConfiguration config) {
        openHelper = f(config);
    }

    @Override
    public SQLiteDatabase writable() {
        return openHelper.getWritableDatabase();
    }

    public final void b() {
        assertNotSuspendingTransaction();
    }

    public final void c() {
        beginTransaction();
    }

    public final void n() {
        setTransactionSuccessful();
    }

    public final void l() {
        endTransaction();
    }

    public abstract g_2 e();

    public abstract SupportSQLiteOpenHelper f(DatabaseConfiguration config);

    public abstract List<Migration> g(LinkedHashMap autoMigrationSpecs);

    public abstract Set<Class<Object>> i();

    public abstract Map<Class<?>, List<Class<?>>> j();
}

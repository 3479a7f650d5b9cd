// Stands in for androidx.sqlite.db.SupportSQLiteOpenHelper (framework implementation) with its
// Configuration and Factory (create makes the helper), on android.database.sqlite.SQLiteOpenHelper.
package androidx.sqlite.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import androidx.room.RoomOpenHelper;

public class SupportSQLiteOpenHelper extends SQLiteOpenHelper {
    // The generated code passes no version and has no migrations, so the file stays at 1.
    public static final int VERSION = 1;

    public static final class Configuration {
        public final Context context;
        public final String name;
        public final RoomOpenHelper callback;

        public Configuration(Context context, String name, RoomOpenHelper callback) {
            this.context = context;
            this.name = name;
            this.callback = callback;
        }
    }

    public static final class Factory {
        public final SupportSQLiteOpenHelper create(Configuration configuration) {
            return new SupportSQLiteOpenHelper(configuration);
        }
    }

    public final RoomOpenHelper callback;

    public SupportSQLiteOpenHelper(Configuration configuration) {
        // Always version 1 with no cursor factory, while the library's helper takes the version
        // from the open callback.
        super(configuration.context, configuration.name, null, VERSION);
        this.callback = configuration.callback;
    }

    // On at every open, so deleting an AppLog row cascades to its connections.
    @Override
    public void onConfigure(SQLiteDatabase db) {
        db.setForeignKeyConstraintsEnabled(true);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        callback.onCreate(new SupportSQLiteDatabase(db));
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        throw new IllegalStateException("No migration from version " + oldVersion + " to " + newVersion);
    }

    @Override
    public void onOpen(SQLiteDatabase db) {
        callback.onOpen(new SupportSQLiteDatabase(db));
    }
}

// Stands in for androidx.sqlite.db.SupportSQLiteOpenHelper (framework implementation) with its
// Configuration (b_2) and Factory (c_3), on android.database.sqlite.SQLiteOpenHelper.
package n1;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class c_2 extends SQLiteOpenHelper {
    // The generated code passes no version and has no migrations, so the file stays at 1.
    public static final int VERSION = 1;

    public static final class b_2 {
        public final Context a;
        public final String b;
        public final i1.n_2 c;

        public b_2(Context context, String name, i1.n_2 callback) {
            this.a = context;
            this.b = name;
            this.c = callback;
        }
    }

    public static final class c_3 {
        public final c_2 g(b_2 configuration) {
            return new c_2(configuration);
        }
    }

    public final i1.n_2 callback;

    public c_2(b_2 configuration) {
        super(configuration.a, configuration.b, null, VERSION);
        this.callback = configuration.c;
    }

    // On at every open, so deleting an AppLog row cascades to its connections.
    @Override
    public void onConfigure(SQLiteDatabase db) {
        db.setForeignKeyConstraintsEnabled(true);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        callback.onCreate(new o1.c_2(db));
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        throw new IllegalStateException("No migration from version " + oldVersion + " to " + newVersion);
    }

    @Override
    public void onOpen(SQLiteDatabase db) {
        callback.onOpen(new o1.c_2(db));
    }
}

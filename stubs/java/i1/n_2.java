// Stands in for androidx.room.RoomOpenHelper: creates the tables through the generated delegate on
// a new file and checks the schema through it on every open.
package i1;

import androidx.room.DatabaseConfiguration;
import androidx.sqlite.db.SupportSQLiteDatabase;

public class n_2 {

    /** The generated part: a creates all tables, b compares the file with the expected schema. */
    public abstract static class a_2 {
        public abstract void a(SupportSQLiteDatabase db);

        public abstract b_2 b(SupportSQLiteDatabase db);
    }

    public static class b_2 {
        public final String expectedFoundMsg;
        public final boolean isValid;

        public b_2(String expectedFoundMsg, boolean isValid) {
            this.expectedFoundMsg = expectedFoundMsg;
            this.isValid = isValid;
        }
    }

    public final DatabaseConfiguration config;
    public final a_2 delegate;

    public n_2(DatabaseConfiguration config, a_2 delegate) {
        this.config = config;
        this.delegate = delegate;
    }

    public void onCreate(SupportSQLiteDatabase db) {
        delegate.a(db);
    }

    public void onOpen(SupportSQLiteDatabase db) {
        final b_2 result = delegate.b(db);
        if (!result.isValid) {
            throw new IllegalStateException("The database file does not match the expected schema: " + result.expectedFoundMsg);
        }
    }
}

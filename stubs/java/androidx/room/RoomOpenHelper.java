// Stands in for androidx.room.RoomOpenHelper: creates the tables through the generated delegate on
// a new file and checks the schema through it on every open.
package androidx.room;

import androidx.sqlite.db.SupportSQLiteDatabase;

public class RoomOpenHelper {

    /** The generated part: creates all tables, and compares the file with the expected schema. */
    public abstract static class Delegate {
        public abstract void createAllTables(SupportSQLiteDatabase db);

        public abstract ValidationResult onValidateSchema(SupportSQLiteDatabase db);
    }

    public static class ValidationResult {
        public final String expectedFoundMsg;
        public final boolean isValid;

        public ValidationResult(String expectedFoundMsg, boolean isValid) {
            this.expectedFoundMsg = expectedFoundMsg;
            this.isValid = isValid;
        }
    }

    public final DatabaseConfiguration config;
    public final Delegate delegate;

    public RoomOpenHelper(DatabaseConfiguration config, Delegate delegate) {
        this.config = config;
        this.delegate = delegate;
    }

    public void onCreate(SupportSQLiteDatabase db) {
        delegate.createAllTables(db);
    }

    public void onOpen(SupportSQLiteDatabase db) {
        // Checks the full schema on every open, while the library checks a stored identity hash on
        // open and validates the schema only after creating or migrating.
        final ValidationResult result = delegate.onValidateSchema(db);
        if (!result.isValid) {
            throw new IllegalStateException("The database file does not match the expected schema: " + result.expectedFoundMsg);
        }
    }
}

// Stands in for androidx.room.InvalidationTracker. Nothing here observes tables, so it only keeps
// the table names it is given.
package androidx.room;

import java.util.HashMap;
import java.util.Set;

public final class InvalidationTracker {
    public final String[] tables;

    public InvalidationTracker(RoomDatabase database, HashMap<String, String> shadowTables, HashMap<String, Set<String>> viewTables, String... tables) {
        // The database and shadow and view tables are ignored, and no changes are ever observed.
        this.tables = tables;
    }
}

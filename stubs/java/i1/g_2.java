// Stands in for androidx.room.InvalidationTracker. Nothing here observes tables, so it only keeps
// the table names it is given.
package i1;

import java.util.HashMap;
import java.util.Set;

public final class g_2 {
    public final String[] tables;

    public g_2(m_2 database, HashMap<String, String> shadowTables, HashMap<String, Set<String>> viewTables, String... tables) {
        this.tables = tables;
    }
}

/*
 * Pairs an AppLog with its connection rows and the row's expanded state on screen. count() is the
 * size of the connection list, so it throws if that list is null.
 */
package app.log.dao;

import java.util.ArrayList;

/**
 * An AppLog row with its connections, as the paged log reads return it.
 */
public class LogEntry {
    public AppLog record;
    public ArrayList<AppLogConnection> connections;
    // Whether the row shows its connections; a screen state, not stored.
    public boolean expanded;

    public int count() {
        return connections.size();
    }
}

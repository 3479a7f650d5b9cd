/*
 * Orders connection log entries newest first, by passing the two times to Long.compare in swapped
 * order.
 */
package app.list;

import app.log.dao.AppLogConnection;

import java.util.Comparator;

public final class ConnectionTimeComparator implements Comparator<AppLogConnection> {
    @Override
    public final int compare(AppLogConnection o1, AppLogConnection o2) {
       return Long.compare(o2.time, o1.time);
    }
}

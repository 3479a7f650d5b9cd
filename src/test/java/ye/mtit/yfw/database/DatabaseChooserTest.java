/*
 * Runs the LogDao queries behind the logs screen against a new database. Two logs and one
 * connection are inserted, then counted and listed by network type, enabled state and destination.
 * One log is then deleted, and a raw count checks that its connection is gone too.
 */
package ye.mtit.yfw.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.net.ConnectivityManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import app.log.dao.AppLog;
import app.log.dao.AppLogConnection;
import app.log.dao.LogDao;
import app.log.dao.LogEntry;
import roomdb.SqlQuery;

@RunWith(RobolectricTestRunner.class)
public class DatabaseChooserTest {

    @Before
    public void freshDatabase() {
        // The instance is per process; each test gets its own app files.
        DatabaseChooser.instance = null;
    }

    @Test
    public void logsListedByTheLogsScreenAndDeletedWithTheirConnections() {
        // Because freshDatabase dropped the instance, getInstance opens a new database for this
        // test.
        DatabaseChooser db = DatabaseChooser.getInstance(RuntimeEnvironment.getApplication());
        LogDao dao = db.getLogDao();
        long now = System.currentTimeMillis();

        // The allowed log is the newer one (1 s ago against 2 s ago); the asserts below expect it
        // first in the page.
        long allowedId = dao.insertAppLog(log("example.org", true, 0, ConnectivityManager.TYPE_WIFI, now - 1000));
        dao.insertAppLog(log("ads.example.net", false, 8, ConnectivityManager.TYPE_MOBILE, now - 2000));
        AppLogConnection connection = new AppLogConnection();
        // The connection points at the allowed log by the id that log's insert returned.
        connection.appLogId = allowedId;
        connection.ip = "192.0.2.1";
        connection.port = 443;
        connection.time = now - 1000;
        dao.insertConnections(connection);

        // LogsLoadTask with Allowed and Blocked on and every network type: count, then page 0.
        Integer[] types = {ConnectivityManager.TYPE_MOBILE, ConnectivityManager.TYPE_WIFI, 2};
        assertEquals(2, dao.countByNetworkTypesInTimeRange(types, 0L, now));
        ArrayList<LogEntry> page = dao.findLogsByNetworkTypesInTimeRange(types, 0, 0L, now, 99);
        assertEquals("example.org", page.get(0).record.destination);
        assertEquals(1, page.get(0).connections.size());
        assertEquals(443, page.get(0).connections.get(0).port);
        assertEquals("ads.example.net", page.get(1).record.destination);
        // The blocked log has no connection rows, so it reads back with an empty list.
        assertEquals(0, page.get(1).connections.size());

        // Blocked only: the stored reason name reads back as its code.
        ArrayList<LogEntry> blocked = dao.findLogsByEnabledInTimeRange(false, types, 0, 0L, now, 99);
        assertEquals(1, blocked.size());
        assertEquals(8, blocked.get(0).record.blockedReason);
        // Search text and a Wi-Fi-only filter narrow the list.
        assertEquals(2, dao.countByDestinationInTimeRange("%example%", types, 0L, now));
        // Only example.org was logged on Wi-Fi.
        assertEquals(1, dao.countByNetworkTypesInTimeRange(new Integer[]{ConnectivityManager.TYPE_WIFI}, 0L, now));

        // Delete selected (MultiClickListener): the connection goes with its log.
        assertEquals(1, dao.countByIds(allowedId));
        assertEquals(1, dao.deleteLogsByIds(allowedId));
        assertEquals(1, dao.countAll());
        // A raw query counts AppLogConnection rows directly to check that the connection row went
        // with its log.
        Cursor cursor = db.query(SqlQuery.acquire(0, "SELECT COUNT(*) FROM AppLogConnection"));
        assertTrue(cursor.moveToFirst());
        assertEquals(0, cursor.getInt(0));
        cursor.close();
    }

    private static AppLog log(String destination, boolean enabled, int blockedReason, int networkType, long time) {
        AppLog log = new AppLog();
        log.uid = 10123;
        log.destination = destination;
        log.isDomain = true;
        log.enabled = enabled;
        log.blockedReason = blockedReason;
        log.networkType = networkType;
        log.time = time;
        log.connectedCount = 1;
        return log;
    }
}

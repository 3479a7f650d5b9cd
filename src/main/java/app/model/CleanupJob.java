/*
 * Runs a fixed sequence of deletes on the log and DNS tables, then empties the in-memory DNS
 * cache. The finally block resets manager.initialized even when one of the deletes throws.
 */
package app.model;

import android.app.AlarmManager;
import android.content.Context;

import ye.mtit.yfw.database.DatabaseChooser;

/**
 * The periodic database clean that CleanDbService starts every 15 days: logs older than that
 * period, stale log rows and expired DNS answers go. Clearing the manager's flag afterwards lets
 * the next alarm run it again in the same process.
 */
public final class CleanupJob implements Runnable {

    /**
     * AlarmManager.INTERVAL_DAY is 86,400,000 ms, so this is 1,296,000,000 ms.
     */
    public static final long KEEP_LOGS = AlarmManager.INTERVAL_DAY * 15;

    public final FilterManager manager;
    public final DatabaseChooser database;
    public final Context context;

    public CleanupJob(FilterManager manager, DatabaseChooser database, Context context) {
        this.manager = manager;
        this.database = database;
        this.context = context;
    }

    @Override
    public final void run() {
        // One timestamp serves as both the log cutoff and the DNS expiry test, so both use the
        // same instant.
        long now = System.currentTimeMillis();
        try {
            database.getLogDao().deleteLogsOlderThan(now - KEEP_LOGS);
            database.getLogDao().deleteStaleLogs();
            database.getDnsRecordDao().deleteExpired(now);
            // The memory cache is emptied after the table, so it no longer holds answers that were
            // just deleted.
            FilterManager.dnsCache.clear();
        } finally {
            manager.initialized = false;
        }
    }
}

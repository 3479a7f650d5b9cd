/*
 * Deletes expired DNS records from the database once, using the current time as the cutoff. Unlike
 * CleanupJob, it leaves FilterManager.dnsCache untouched.
 */
package app.model;

import android.content.Context;

import ye.mtit.yfw.database.DatabaseChooser;

/**
 * Run at process start: drops the DNS answers whose time to live has passed, so host names are
 * resolved only from valid records.
 */
public final class DnsCacheTask implements Runnable {

    public final Context context;

    public DnsCacheTask(Context context) {
        this.context = context;
    }

    @Override
    public final void run() {
        DatabaseChooser.getInstance(context).getDnsRecordDao().deleteExpired(System.currentTimeMillis());
    }
}

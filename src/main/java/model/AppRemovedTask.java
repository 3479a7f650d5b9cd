/*
 * Clears a removed app's state: first the prefs entry keyed by its uid, then its rows in the log
 * table.
 */
package model;

import android.content.Context;

import prefs.PrefsWriter;

import ye.mtit.yfw.database.DatabaseChooser;

/**
 * A removed app's stored entry and logs go, so a later app with the same uid starts fresh.
 */
public final class AppRemovedTask implements Runnable {

    public final Context context;
    public final int uid;

    public AppRemovedTask(Context context, int uid) {
        this.context = context;
        this.uid = uid;
    }

    @Override
    public final void run() {
        // The prefs key is the uid as decimal text, for example 10123 becomes "10123".
        PrefsWriter.remove(String.valueOf(uid));
        DatabaseChooser.getInstance(context).getLogDao().deleteLogsByUid(uid);
    }
}

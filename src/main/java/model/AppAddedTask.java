/*
 * Runs with the context and uid captured at construction; run() makes a single
 * FilterManager.getAppEntry call for that uid, passing true.
 */
package model;

import android.content.Context;

import app.model.FilterManager;

/**
 * A newly installed app gets its stored entry at once, blocked on both networks as new apps are.
 */
public final class AppAddedTask implements Runnable {

    public final Context context;
    public final int uid;

    public AppAddedTask(Context context, int uid) {
        this.context = context;
        this.uid = uid;
    }

    @Override
    public final void run() {
        FilterManager.getAppEntry(context, uid, true);
    }
}

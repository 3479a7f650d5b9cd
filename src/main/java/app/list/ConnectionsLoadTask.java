/*
 * Loads every connection recorded for one app uid and shows them in the details screen's list.
 * doInBackground reads all of that uid's log rows and flattens their connections into one list.
 * onPostExecute receives that list and sets it on the given RecyclerView through a
 * ConnectionLogAdapter.
 */
package app.list;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.log.dao.AppLogConnection;
import app.log.dao.LogEntry;
import tasks.BackgroundTask;

import ye.mtit.yfw.database.DatabaseChooser;
import ye.mtit.yfw.ui.activity.AppInfoActivity;

/**
 * The connections logged for one app, for its details screen: read off the main thread (the
 * database refuses it), then shown newest first in the screen's connection list.
 */
public final class ConnectionsLoadTask extends BackgroundTask {
    public final AppInfoActivity activity;
    public final RecyclerView list;
    public final int uid;

    public ConnectionsLoadTask(AppInfoActivity activity, RecyclerView list, int uid) {
        this.activity = activity;
        this.list = list;
        this.uid = uid;
    }

    @Override
    public final Object doInBackground() {
        ArrayList<AppLogConnection> connections = new ArrayList<>();
        // A start time of 0 takes every row of the uid. The connections keep the order in which
        // the DAO returns the rows, then their order within each row.
        for (LogEntry entry : DatabaseChooser.getInstance(activity).getLogDao().findLogsByUidSince(uid, 0)) {
            connections.addAll(entry.connections);
        }
        return connections;
    }

    @SuppressWarnings("unchecked")
    @Override
    public final void onPostExecute(Object connections) {
        // The cast holds because doInBackground only ever returns an ArrayList<AppLogConnection>.
        list.setAdapter(new ConnectionLogAdapter(activity, (ArrayList<AppLogConnection>) connections));
    }
}

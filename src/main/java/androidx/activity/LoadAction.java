/*
 * Runs one of two deferred loads, chosen by kind: kind 10 refreshes the logs list after a new
 * connection, and kind 11 builds the app entries while the first-launch policy page is shown.
 */
package androidx.activity;

import app.list.LogsAdapter;

import ye.mtit.yfw.ui.activity.LogsActivity;

/**
 * Runnable dispatcher: kind selects what it loads for target; other kinds do nothing.
 */
public final class LoadAction implements Runnable {
    public final Object target;
    public final int kind;

    public LoadAction(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 10: {
                // A connection was logged: the logs screen shows the list up to now, unless rows
                // are being selected.
                LogsAdapter adapter = ((LogsActivity.LogsUpdateListener) target).activity.logsAdapter;
                // A null adapter means the logs screen has no list yet; a live action mode means
                // rows are selected, and skipping the reload keeps the rows the selection was made
                // on.
                if (adapter != null && adapter.actionMode == null) {
                    // The reload takes the current time as its reference point before loading.
                    adapter.defaultTime = System.currentTimeMillis();
                    adapter.loadLogs(0, 99, 1);
                }
                break;
            }
            case 11:
                // The policy page of the first launch: the app entries are built while the user
                // reads, so the first apps list needs no wait.
                app.model.FilterManager.getAppEntries((android.content.Context) target, false);
                break;
            default:
                break;
        }
    }
}

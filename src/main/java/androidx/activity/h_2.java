package androidx.activity;

import app.list.LogsAdapter;

import ye.mtit.yfw.ui.activity.LogsActivity;

/**
 * Runnable dispatcher under its minified name (R8 merged these): kind selects what it does with
 * b. Cases are added with the jobs that use them; other kinds do nothing.
 */
public final class h_2 implements Runnable {
    public final Object b;
    public final int kind;

    public h_2(Object b, int kind) {
        this.b = b;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 10: {
                // A connection was logged: the logs screen shows the list up to now, unless rows
                // are being selected.
                LogsAdapter adapter = ((LogsActivity.LogsUpdateListener) b).activity.logsAdapter;
                if (adapter != null && adapter.actionMode == null) {
                    adapter.defaultTime = System.currentTimeMillis();
                    adapter.loadLogs(0, 99, 1);
                }
                break;
            }
            case 11:
                // The policy page of the first launch: the app entries are built while the user
                // reads, so the first apps list needs no wait.
                app.model.FilterManager.getAppEntries((android.content.Context) b, false);
                break;
            default:
                break;
        }
    }
}

package tasks;

import android.content.Context;

import app.filter.FilterRule;

import ye.mtit.yfw.database.DatabaseChooser;

/**
 * Database work run in the background: kind selects the job on the two arguments; other kinds do
 * nothing.
 */
public final class DatabaseTask implements Runnable {

    public final int kind;
    public final Object first;
    public final Object second;

    public DatabaseTask(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 4:
                // FilterManager.saveFilter: the changed list is stored over the old row.
                DatabaseChooser.getInstance((Context) first).getFilterDao().insert((FilterRule) second);
                break;
            default:
                break;
        }
    }
}

package f;

import android.content.Context;

import app.filter.FilterRule;

import ye.mtit.yfw.database.DatabaseChooser;

/**
 * Background work under its minified name: kind selects the job on the two arguments. Cases are
 * added with the jobs that use them; other kinds do nothing.
 */
public final class s_2 implements Runnable {

    public final int kind;
    public final Object first;
    public final Object second;

    public s_2(int kind, Object first, Object second) {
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

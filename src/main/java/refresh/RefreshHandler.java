package refresh;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.list.LogsAdapter;

import ye.mtit.yfw.ui.activity.LogsActivity;

/**
 * Swipe-to-refresh dispatcher: kind selects the screen that target is.
 */
public final class RefreshHandler implements SwipeRefreshLayout.OnRefreshListener {
    public final Object target;
    public final int kind;

    public RefreshHandler(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onRefresh() {
        switch (kind) {
            case 5: {
                // Logs screen: the list again, up to now. LogsLoadTask stops the spinner.
                LogsAdapter adapter = ((LogsActivity) target).logsAdapter;
                adapter.defaultTime = System.currentTimeMillis();
                adapter.loadLogs(0, 99, 1);
                break;
            }
            default:
                break;
        }
    }
}

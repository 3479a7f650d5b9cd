/*
 * Turns search text on the logs screen into a new log load: each change or submit normalises the
 * query and reloads the adapter only when it differs from the stored one. Submitting also clears
 * focus from the search view.
 */
package app.ui.listeners;

import androidx.appcompat.widget.SearchView;

import app.list.LogsAdapter;
import ye.mtit.yfw.ui.activity.LogsActivity;

public final class LogsSearchListener implements SearchView.OnQueryTextListener {
    public final LogsActivity activity;

    @Override
    public void onQueryTextChange(String str) {
        LogsActivity activity2 = this.activity;
        // The first check ignores spaces and case: with "ab" stored, typing "A b" gives "ab" and
        // causes no reload. Nothing happens before the adapter exists.
        if (activity2.logsAdapter != null && !activity2.logsAdapter.searchText.replace(" ", "").equals(str.replace(" ", "").toLowerCase())) {
            LogsAdapter logsAdapter = activity2.logsAdapter;
            // The stored query keeps inner spaces and only trims the ends, so the second check
            // compares that exact lowercase form.
            String query = str.trim().toLowerCase();
            if (!logsAdapter.searchText.equals(query)) {
                logsAdapter.searchText = query;
                logsAdapter.loadLogs(0, 99, 3);
            }
        }
    }

    @Override
    public void onQueryTextSubmit(String str) {
        LogsActivity activity2 = this.activity;
        if (activity2.logsAdapter != null && !activity2.logsAdapter.searchText.replace(" ", "").equals(str.replace(" ", "").toLowerCase())) {
            LogsAdapter logsAdapter = activity2.logsAdapter;
            String query = str.trim().toLowerCase();
            if (!logsAdapter.searchText.equals(query)) {
                logsAdapter.searchText = query;
                logsAdapter.loadLogs(0, 99, 3);
            }
        }
        // Focus is cleared even when no reload happened.
        activity2.searchView.clearFocus();
    }

    public LogsSearchListener(LogsActivity activity2) {
        this.activity = activity2;
    }
}

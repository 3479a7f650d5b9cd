/*
 * Runs when the user confirms clearing logs and chooses one of four deletions on the log DAO. The
 * choice depends on whether a cutoff time applies and whether an Application filter is active.
 * Each branch counts the matching rows first, and deletes and sets adapter.dataChanged only when
 * that count is above zero. The adapter's DatabaseChooser is created on first use and then reused.
 */
package app.list;

import android.content.DialogInterface;
import android.view.ActionMode;

import app.log.dao.LogDao;
import ye.mtit.yfw.database.DatabaseChooser;
import ye.mtit.yfw.ui.activity.LogsActivity;

public final class ClearLogsConfirmListener implements DialogInterface.OnClickListener {
	
	public final LogsAdapter.LogsSelectionCallback callback;
	public final int days;
	public final long time;
	public final ActionMode actionMode;
	
	public ClearLogsConfirmListener(LogsAdapter.LogsSelectionCallback callback, int days, long time, ActionMode actionMode) {
		this.callback = callback;
		this.days = days;
		this.time = time;
		this.actionMode = actionMode;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		LogsAdapter adapter = callback.adapter;
		if (adapter.databaseChooser == null)
			adapter.databaseChooser = DatabaseChooser.getInstance(adapter.context);
		LogDao dao = adapter.databaseChooser.getLogDao();
		// A days value of -1 means no cutoff, so the else branches clear all logs or all logs of
		// the filtered app; any other value uses the time-bounded calls with time as the cutoff.
		if (days != -1) {
			if (adapter.filters.contains(LogsActivity.ConnectionFilter.Application)) {
				final int idx = adapter.filters.indexOf(LogsActivity.ConnectionFilter.Application);
				if (idx >= 0 && dao.countAppBefore(adapter.filters.get(idx).appUid, time) > 0) {
					adapter.dataChanged = true;
					dao.deleteLogsByUidAndTime(adapter.filters.get(idx).appUid, time);
				}
				
			} else if (dao.countBefore(time) > 0) {
				adapter.dataChanged = true;
				dao.deleteLogsOlderThan(time);
			}
		} else if (adapter.filters.contains(LogsActivity.ConnectionFilter.Application)) {
			final int idx = adapter.filters.indexOf(LogsActivity.ConnectionFilter.Application);
			if (idx >= 0 && dao.countAppLogs(adapter.filters.get(idx).appUid) > 0) {
				adapter.dataChanged = true;
				dao.deleteLogsForUid(adapter.filters.get(idx).appUid);
			}
		} else if (dao.countAll() > 0) {
			adapter.dataChanged = true;
			dao.deleteAll();
		}
		// The action mode is finished after every confirm, even when nothing matched and nothing
		// was deleted.
		actionMode.finish();
	}
	
}

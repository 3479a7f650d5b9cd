/*
 * Loads one page of connection-log entries from the log DAO according to the adapter's filters,
 * and then onPostExecute applies it to the adapter and the LogsActivity. doInBackground picks one
 * of eight count/find query pairs: it checks whether an Application filter is set, whether there
 * is search text, and whether both Allowed and Blocked are selected. The count goes into
 * loadedCount and the page is returned. onPostExecute replaces or appends items according to
 * loadMode and sets hasMore from loadedCount. It then updates the refresh spinner, the date filter
 * row and the empty view before clearing adapter.loading.
 */
package app.list;

import android.net.ConnectivityManager;
import android.view.View;

import androidx.fragment.app.FilterCallback;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import sorting.TypeComparator;
import app.log.dao.LogDao;
import app.log.dao.LogEntry;
import app.model.FilterManager;
import app.apps.AppInfo;
import com.annimon.stream.Stream;
import tasks.BackgroundTask;
import app.pkg.DateUtils;
import ye.mtit.yfw.R;
import ye.mtit.yfw.database.DatabaseChooser;
import ye.mtit.yfw.ui.activity.LogsActivity;

public final class LogsLoadTask extends BackgroundTask {
	
	public final LogsAdapter adapter;
	public final int offset;
	public final int limit;
	/**
	 * Sets how onPostExecute applies the page: 4 appends it, 3 replaces the items and scrolls to
	 * the top, and any other value just replaces them.
	 */
	public final int loadMode;
	/**
	 * The total number of rows that match the filters, written by doInBackground and read by
	 * onPostExecute to compute hasMore; it stays 0 when no query runs.
	 */
	public int loadedCount = 0;
	
	public LogsLoadTask(LogsAdapter adapter, int offset, int limit, int loadMode) {
		this.adapter = adapter;
		this.offset = offset;
		this.limit = limit;
		this.loadMode = loadMode;
	}
	
	@Override
	public final Object doInBackground() {
		LogsAdapter adapter = this.adapter;
		List<LogEntry> results;
		// Nothing is queried unless Allowed or Blocked is selected and the task has not been
		// cancelled; otherwise an empty list is returned.
		if ((adapter.filters.contains(LogsActivity.ConnectionFilter.Allowed) ||
				adapter.filters.contains(LogsActivity.ConnectionFilter.Blocked))
				&& !cancelled) {
			// The network types to include come from the Wifi, Mobile and Roaming filters; with
			// none of them selected, the result is empty.
			List<Integer> types = new ArrayList<>();
			if (adapter.filters.contains(LogsActivity.ConnectionFilter.Wifi))
				types.add(ConnectivityManager.TYPE_WIFI);
			if (adapter.filters.contains(LogsActivity.ConnectionFilter.Mobile))
				types.add(ConnectivityManager.TYPE_MOBILE);
			if (adapter.filters.contains(LogsActivity.ConnectionFilter.Roaming))
				types.add(2);
			if (!types.isEmpty() && !cancelled) {
				if (adapter.databaseChooser == null)
					adapter.databaseChooser = DatabaseChooser.getInstance(adapter.context);
				LogDao dao = adapter.databaseChooser.getLogDao();
				int idx = adapter.filters.indexOf(LogsActivity.ConnectionFilter.Date);
				// Without a Date filter the range runs from 0 to adapter.defaultTime. With one, it
				// starts at the filter's lastSeen and ends at the next midnight, so lastSeen at
				// 15:00 on the 5th gives an end of 00:00 on the 6th.
				long start = (idx < 0 ? 0L : adapter.filters.get(idx).lastSeen);
				long end;
				if (idx >= 0) {
					// end of the selected day
					Calendar calendar = Calendar.getInstance();
					calendar.setTimeInMillis(adapter.filters.get(idx).lastSeen);
					calendar.add(Calendar.DAY_OF_MONTH, 1);
					end = DateUtils.startOfDay(calendar.getTimeInMillis()).getTime();
				} else
					end = adapter.defaultTime;
				idx = adapter.filters.indexOf(LogsActivity.ConnectionFilter.Application);
				if (idx < 0) {
					if (!adapter.searchText.isEmpty()) {
						//query apps
						Stream apps = Stream.of(FilterManager.getAppEntries(adapter.context, false))
								.filter(new FilterCallback(this, 9));
						// These uids of the app entries the FilterCallback keeps are used only
						// when both Allowed and Blocked are selected; the single-state branch
						// below matches on search text alone.
						List<Integer> appUids = new ArrayList<>();
						Iterator appIterator = apps.iterator();
						while (appIterator.hasNext())
							appUids.add(((AppInfo) appIterator.next()).uid);
						if (adapter.filters.contains(LogsActivity.ConnectionFilter.Allowed) &&
								adapter.filters.contains(LogsActivity.ConnectionFilter.Blocked)) {
							// The search text is wrapped in % for a LIKE substring match. It is
							// not escaped, so any % or _ typed by the user also acts as a
							// wildcard. The total is the size of the whole result that the pages
							// are cut from (a negative limit has no bound), so it counts the
							// app-name matches too.
							loadedCount = dao.findLogsByUidsOrDestination(LogsAdapter.toIdArray(appUids),
									"%" + adapter.searchText + "%", LogsAdapter.toIdArray(types),
									0, start, end, -1).size();
							// offset and limit select one page.
							results = dao.findLogsByUidsOrDestination(LogsAdapter.toIdArray(appUids),
									"%" + adapter.searchText + "%", LogsAdapter.toIdArray(types),
									offset, start, end, limit);
						} else {
							// With only one of Allowed and Blocked selected, the flag passed is
							// true when Allowed is the one selected; the count and the page use
							// the same arguments, so the total matches the rows the pages come
							// from.
							loadedCount = dao.countByDestinationEnabledInTimeRange("%" + adapter.searchText + "%",
									adapter.filters.contains(LogsActivity.ConnectionFilter.Allowed),
									LogsAdapter.toIdArray(types),
									start, end);
							results = dao.findLogsByDestinationEnabledInTimeRange("%" + adapter.searchText + "%",
									adapter.filters.contains(LogsActivity.ConnectionFilter.Allowed),
									LogsAdapter.toIdArray(types),
									offset, start, end, limit);
						}
					} else {
						// With no search text and no app filter, only the network types and the
						// time range narrow the result.
						if (adapter.filters.contains(LogsActivity.ConnectionFilter.Allowed) &&
								adapter.filters.contains(LogsActivity.ConnectionFilter.Blocked)) {
							loadedCount = dao.countByNetworkTypesInTimeRange(LogsAdapter.toIdArray(types),
									start, end);
							results = dao.findLogsByNetworkTypesInTimeRange(LogsAdapter.toIdArray(types),
									offset, start, end, limit);
						} else {
							loadedCount = dao.countByEnabledInTimeRange(adapter.filters.contains(LogsActivity.ConnectionFilter.Allowed),
									LogsAdapter.toIdArray(types),
									start, end);
							results = dao.findLogsByEnabledInTimeRange(adapter.filters.contains(LogsActivity.ConnectionFilter.Allowed),
									LogsAdapter.toIdArray(types),
									offset, start, end, limit);
						}
					}
				} else {
					// An Application filter limits every query to that app's uid, and search text
					// is then matched through the Destination query variants.
					int appUid = adapter.filters.get(idx).appUid;
					if (adapter.searchText.isEmpty()) {
						if (adapter.filters.contains(LogsActivity.ConnectionFilter.Allowed) &&
								adapter.filters.contains(LogsActivity.ConnectionFilter.Blocked)) {
							loadedCount = dao.countByUidInTimeRange(appUid,
									LogsAdapter.toIdArray(types),
									start, end);
							results = dao.findLogsByUidInTimeRange(appUid,
									LogsAdapter.toIdArray(types),
									offset, start, end, limit);
						} else {
							loadedCount = dao.countByUidEnabledInTimeRange(appUid,
									adapter.filters.contains(LogsActivity.ConnectionFilter.Allowed),
									LogsAdapter.toIdArray(types),
									start, end);
							results = dao.findLogsByUidEnabledInTimeRange(appUid,
									adapter.filters.contains(LogsActivity.ConnectionFilter.Allowed),
									LogsAdapter.toIdArray(types),
									offset, start, end, limit);
						}
					} else {
						if (adapter.filters.contains(LogsActivity.ConnectionFilter.Allowed) &&
								adapter.filters.contains(LogsActivity.ConnectionFilter.Blocked)) {
							loadedCount = dao.countByUidDestinationInTimeRange(appUid, "%" + adapter.searchText + "%",
									LogsAdapter.toIdArray(types),
									start, end);
							results = dao.findLogsByUidDestinationInTimeRange(appUid, "%" + adapter.searchText + "%",
									LogsAdapter.toIdArray(types),
									offset, start, end, limit);
						} else {
							loadedCount = dao.countByUidDestinationEnabledInTimeRange(appUid, "%" + adapter.searchText + "%",
									adapter.filters.contains(LogsActivity.ConnectionFilter.Allowed),
									LogsAdapter.toIdArray(types),
									start, end);
							results = dao.findLogsByUidDestinationEnabledInTimeRange(appUid, "%" + adapter.searchText + "%",
									adapter.filters.contains(LogsActivity.ConnectionFilter.Allowed),
									LogsAdapter.toIdArray(types),
									offset, start, end, limit);
						}
					}
				}
			} else {
				// An empty result here and in the outer else leaves loadedCount at 0.
				results = new ArrayList<>();
			}
		} else {
			results = new ArrayList<>();
		}
		return results;
	}
	
	@Override
	public final void onPostExecute(Object result) {
		final List<LogEntry> postResults = (List<LogEntry>) result;
		LogsAdapter adapter = this.adapter;
		switch (loadMode) {
			default:
				adapter.items = postResults;
				// hasMore stays true while fewer items are shown than the total; for example, a
				// total of 120 with 50 items loaded keeps it true.
				adapter.hasMore = loadedCount != adapter.getItemCount();
				adapter.notifyDataSetChanged();
				break;
			case 4:
				// An empty page adds nothing, but it redraws the last row so that row reflects the
				// new hasMore.
				if (postResults.isEmpty()) {
					adapter.hasMore = loadedCount != adapter.getItemCount();
					adapter.notifyItemChanged((adapter.getItemCount() - 1));
				} else {
					int oldCount = adapter.getItemCount();
					adapter.items.addAll(postResults);
					adapter.hasMore = loadedCount != adapter.getItemCount();
					// The old last row is redrawn and the new rows are announced after it; with 50
					// items and a page of 20, row 49 changes and rows 50 to 69 are inserted.
					adapter.notifyItemChanged((oldCount - 1));
					adapter.notifyItemRangeInserted(oldCount, postResults.size());
				}
				break;
			case 3:
				adapter.items = postResults;
				adapter.hasMore = loadedCount != adapter.getItemCount();
				adapter.notifyDataSetChanged();
				adapter.layoutManager.scrollToPositionWithOffset(0, 0);
				break;
		}
		// adapter.host must be a LogsActivity, or this cast throws.
		LogsActivity activity = (LogsActivity) adapter.host;
		if (activity.swipeRefresh != null)
			activity.swipeRefresh.setRefreshing(false);
		// Without an active Date filter, the date filter layout's second child is removed if
		// present and the add-date button is shown again; a failure while removing is only logged.
		if (activity.logsAdapter != null && !activity.logsAdapter.filters.contains(LogsActivity.ConnectionFilter.Date)) {
			try {
				if (activity.dateFilterLayout != null && activity.dateFilterLayout.getChildCount() > 1)
					activity.dateFilterLayout.removeViewAt(1);
			} catch (Throwable throwable) {
				throwable.printStackTrace();
			}
			activity.addDateButton.setVisibility(View.VISIBLE);
		}
		// The filter list is re-sorted in place only when the adapter ends up empty, and the empty
		// view is shown just in that case.
		if (activity.logsAdapter != null && activity.logsAdapter.getItemCount() == 0) {
			Collections.sort(activity.logsAdapter.filters, new TypeComparator(3));
			activity.findViewById(R.id.empty).setVisibility(View.VISIBLE);
		} else
			activity.findViewById(R.id.empty).setVisibility(View.GONE);
		// loading is cleared only after the adapter and the activity views have been updated.
		adapter.loading = false;
	}
	
}

/*
 * Feeds the logs screen's RecyclerView from pages of LogEntry rows and drives its filter chips and
 * selection mode. Filters live in the filters list, and every change to them restarts loading at
 * offset 0 through loadLogs. loadLogs marks the adapter loading, flags the previous task, and runs
 * a LogsLoadTask on the shared executor. onBindViewHolder draws each row, hides the day header
 * under rows of the same day, and asks for the next page when the last row binds.
 * LogsSelectionCallback sets actionMode, which changes what a tap on the host does, and on exit
 * clears selectedIds and redraws or reloads.
 */
package app.list;

import android.content.Context;
import android.text.format.DateFormat;
import android.view.ActionMode;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import app.apps.AppInfo;
import app.locale.LocaleManager;
import app.log.dao.AppLogConnection;
import app.log.dao.LogEntry;
import app.model.FilterManager;
import prefs.PrefsWriter;
import app.ui.DialogHelper;
import app.ui.listeners.LogEntryClickListener;
import app.ui.listeners.LogsMultiClickListener;
import app.update.MultiClickListener;
import app.update.ViewClickListener;
import compat.ColorCompat;
import host.LogsHost;
import tasks.AppExecutors;
import ui.balloon.ActionClickListener;

import ye.mtit.yfw.R;
import ye.mtit.yfw.database.DatabaseChooser;
import ye.mtit.yfw.ui.activity.LogsActivity;

/**
 * The logged connections of the logs screen, newest first, one page of 99 rows at a time. The
 * active filters and the search text pick the rows; LogsLoadTask reads them.
 */
public final class LogsAdapter extends RecyclerView.Adapter<LogsAdapter.LogsViewHolder> {

    public final Context context;
    public final LogsHost host;
    /**
     * The active filters. applyFilter adds or removes depending on contains(), and addFilter never
     * adds an entry that is already present.
     */
    public final ArrayList<LogsActivity.ConnectionFilter> filters = new ArrayList<>();
    /**
     * Record ids of the selected rows. A row is drawn selected when its record.id is in here, and
     * the list's size is the action mode title.
     */
    public final ArrayList<Long> selectedIds = new ArrayList<>();
    // One text per day: rows whose texts differ start a new day.
    public final SimpleDateFormat dateFormat = new SimpleDateFormat("EEEE, d MMMM yyyy", LocaleManager.getLocale());
    /**
     * Follows the device's 12/24-hour setting: the time 13:05:09 shows as "13:05:09" or as
     * "1:05:09 PM".
     */
    public final SimpleDateFormat timeFormat;
    public final LogsSelectionCallback actionCallback = new LogsSelectionCallback(this);
    /**
     * The rows on screen, in the order the loader delivers them. getItem and the day-header check
     * index straight into this list.
     */
    public List<LogEntry> items = new ArrayList<>();
    public String searchText = "";
    public ActionMode actionMode;
    /**
     * hasMore and loading together gate the next-page request in onBindViewHolder. dataChanged
     * makes onDestroyActionMode reload from the start instead of only redrawing.
     */
    public boolean hasMore, loading, dataChanged;
    public DatabaseChooser databaseChooser;
    /**
     * Taken from the RecyclerView when the adapter is attached, so it is null before that.
     */
    public LinearLayoutManager layoutManager;
    // Rows logged after this time are left out until the next refresh.
    public long defaultTime = System.currentTimeMillis();
    /**
     * The most recently started load; each new load flags this one as cancelled before replacing
     * it.
     */
    public LogsLoadTask currentTask;
    // The app that an export covers: the Application filter's uid, -200 for all apps.
    public int filterUid = -200;

    public LogsAdapter(LogsActivity context, LogsHost host, LogsActivity.ConnectionFilter initial) {
        this.context = context;
        this.host = host;
        timeFormat = new SimpleDateFormat(DateFormat.is24HourFormat(context) ? "HH:mm:ss" : "h:mm:ss a", LocaleManager.getLocale());
        // The chips stay as they were last left.
        if (PrefsWriter.getBoolean("show_allowed", true)) filters.add(LogsActivity.ConnectionFilter.Allowed);
        if (PrefsWriter.getBoolean("show_blocked", true)) filters.add(LogsActivity.ConnectionFilter.Blocked);
        if (PrefsWriter.getBoolean("show_wifi", true)) filters.add(LogsActivity.ConnectionFilter.Wifi);
        if (PrefsWriter.getBoolean("show_mobile", true)) filters.add(LogsActivity.ConnectionFilter.Mobile);
        if (PrefsWriter.getBoolean("show_roaming", true)) filters.add(LogsActivity.ConnectionFilter.Roaming);
        // An initial filter joins the saved chips, and its appUid becomes filterUid whatever kind
        // of filter it is.
        if (initial != null) {
            filters.add(initial);
            filterUid = initial.appUid;
        }
        // The first page holds rows 0 to 98 and uses mode 1, which replaces the list without
        // scrolling.
        loadLogs(0, 99, 1);
    }

    /**
     * Copies the ids into a new Integer[] of the list's size, the array form that the DAO's uid
     * arguments take.
     */
    public static Integer[] toIdArray(List<Integer> ids) {
        return ids.toArray(new Integer[0]);
    }

    /**
     * Loads rows [offset, offset + limit) in the background. Mode 4 appends them, 3 replaces the
     * list and scrolls to the top, any other replaces it. A load still running is dropped.
     */
    public void loadLogs(int offset, int limit, int mode) {
        // The old task is only flagged, not interrupted; currentTask then points at the new one.
        if (currentTask != null) {
            currentTask.cancelled = true;
        }
        // Set before the task starts, so a bind of the last row during this load does not queue
        // another page.
        loading = true;
        currentTask = new LogsLoadTask(this, offset, limit, mode);
        AppExecutors.shared.execute(currentTask);
    }

    public void addFilter(LogsActivity.ConnectionFilter filter) {
        // A filter that is already present is not added twice. The list still reloads from the top
        // (mode 3), and an Application filter still refreshes filterUid.
        if (!filters.contains(filter)) {
            filters.add(filter);
        }
        if (filter == LogsActivity.ConnectionFilter.Application) {
            filterUid = filter.appUid;
        }
        loadLogs(0, 99, 3);
    }

    public void removeFilter(LogsActivity.ConnectionFilter filter) {
        filters.remove(filter);
        // Back to -200, so an export made after the app filter is removed covers every app.
        if (filter == LogsActivity.ConnectionFilter.Application) {
            filterUid = -200;
        }
        loadLogs(0, 99, 3);
    }

    public void applyFilter(LogsActivity.ConnectionFilter filter) {
        // Either branch ends in a reload of the first page with mode 3.
        if (filters.contains(filter)) {
            removeFilter(filter);
        } else {
            addFilter(filter);
        }
    }

    // The chip of a Date filter; its close button drops the filter.
    public View createChipView(LogsActivity.ConnectionFilter filter) {
        // Inflated without a parent, so the caller must attach it. The text is the filter's
        // lastSeen in the weekday, day, month-name and year format.
        View chip = LayoutInflater.from(context).inflate(R.layout.chip_date_filter, null);
        ((TextView) chip.findViewById(R.id.chipText)).setText(dateFormat.format(new Date(filter.lastSeen)));
        chip.findViewById(R.id.chipClose).setOnClickListener(new LogsMultiClickListener(1, this, filter));
        return chip;
    }

    public LogEntry getItem(int position) {
        return items.get(position);
    }

    /**
     * Compares formatted day texts rather than timestamps, so two times count as the same day
     * exactly when they format to equal text in the default time zone.
     */
    public boolean isSameDay(int position, String date) {
        return dateFormat.format(new Date(getItem(position).record.time)).equals(date);
    }

    public void updateSelectionUi() {
        if (actionMode != null) {
            // The title is the count alone, for example "3" when three rows are selected.
            actionMode.setTitle(String.valueOf(selectedIds.size()));
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public LogsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new LogsViewHolder(LayoutInflater.from(context).inflate(R.layout.adapter_logs, parent, false));
    }

    @Override
    public void onBindViewHolder(LogsViewHolder holder, int position) {
        LogEntry entry = getItem(position);
        String day = dateFormat.format(new Date(entry.record.time));
        // The floating header shows the day of the first visible row.
        holder.itemView.setTag(day);
        holder.dateView.setText(day);
        // The header shows on the first row and on any row whose previous row formats to a
        // different day. For example, rows at 23:59 and 00:01 on consecutive days give the second
        // row a header.
        holder.dateView.setVisibility(position == 0 || !isSameDay(position - 1, day) ? View.VISIBLE : View.GONE);
        holder.dateView.setOnClickListener(new DateSelectListener(this, entry, position));

        AppInfo app = FilterManager.getAppEntry(context, entry.record.uid, false);
        // Resolving the package or loading its icon can throw, for instance for an app no longer
        // installed. Any Throwable falls back to the stock app icon.
        try {
            holder.appIcon.setImageDrawable(context.getPackageManager().getApplicationIcon(app.resolvePackage(context)));
        } catch (Throwable ex) {
            holder.appIcon.setImageResource(android.R.drawable.sym_def_app_icon);
        }
        holder.appIcon.setOnClickListener(new LogItemClickListener(this, app, entry, true, position, holder));
        holder.appName.setText(app.name);
        holder.appName.setOnClickListener(new ViewClickListener(3, this, app));

        holder.domainView.setText(entry.record.destination);
        // Blocked rows are drawn in accentRed and allowed rows in the primary text colour.
        holder.domainView.setTextColor(ColorCompat.getColor(context, entry.record.enabled ? R.color.primaryTextColor : R.color.accentRed));
        // In selection mode a tap on the host selects the row instead of opening its stats.
        holder.domainView.setOnClickListener(actionMode != null
                ? new ViewClickListener(2, this, holder.row)
                : new LogEntryClickListener(this, null, entry, 1));
        // The verdict picks the string, which is filled with the formatted time and
        // connectedCount.
        holder.detailView.setText(context.getString(entry.record.enabled ? R.string.log_row_allowed : R.string.log_row_blocked,
                timeFormat.format(new Date(entry.record.time)), entry.record.connectedCount));

        holder.newView.setVisibility(entry.record.newConnectionAllTime ? View.VISIBLE : View.GONE);
        holder.newView.setOnClickListener(new ActionClickListener(4, this, entry.record.destination));

        // The button blocks a host that no list blocks, and unblocks one that a list blocks.
        String ip = entry.connections.isEmpty() ? null : entry.connections.get(0).ip;
        String match = FilterManager.getInstance(context).matchFilterForHosts(entry.record.destination, ip, true);
        // Any match other than "whitelist_id" counts as blocked; a whitelist match or no match at
        // all counts as not blocked.
        boolean blocked = match != null && !match.equals("whitelist_id");
        holder.blockView.setImageResource(blocked ? R.drawable.ic_log_unblock : R.drawable.ic_log_block);
        // The listener gets the block state in a mutable AtomicBoolean rather than as a plain
        // value.
        holder.blockView.setOnClickListener(new DomainBlockClickListener(this, entry.record.destination, ip, new AtomicBoolean(blocked), entry));

        StringBuilder lines = new StringBuilder();
        for (AppLogConnection connection : entry.connections) {
            lines.append(lines.length() == 0 ? "" : "\n").append(timeFormat.format(new Date(connection.time)))
                    .append("  ").append(connection.getAddress());
        }
        holder.connectionsView.setText(lines);
        // The text is built even for collapsed rows; only the visibility follows entry.expanded.
        holder.connectionsView.setVisibility(entry.expanded ? View.VISIBLE : View.GONE);

        // Selection is tracked by record id rather than by position, so it follows the row when
        // positions shift.
        holder.row.setSelected(selectedIds.contains(entry.record.id));
        holder.row.setOnClickListener(new ToggleClickListener(this, entry, position, 1));
        holder.row.setOnLongClickListener(new LogItemLongClickListener(this, entry, holder));

        // The last row asks for the next page.
        if (position == items.size() - 1 && hasMore && !loading) {
            // With 99-row pages, binding row 98 requests rows 99 to 197 and appends them (mode 4).
            // hasMore being false, or a load already running, stops the request.
            loadLogs(items.size(), 99, 4);
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        // Assumes a LinearLayoutManager was set on the view beforehand; any other manager type
        // throws ClassCastException here.
        layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
    }

    /**
     * Looks up each child view once per inflated row, so binding needs no findViewById calls.
     */
    public static final class LogsViewHolder extends RecyclerView.ViewHolder {
        public final LinearLayout row;
        public final TextView dateView;
        public final ImageView appIcon;
        public final TextView appName;
        public final TextView domainView;
        public final TextView detailView;
        public final ImageView newView;
        public final ImageView blockView;
        public final TextView connectionsView;

        public LogsViewHolder(View itemView) {
            super(itemView);
            row = itemView.findViewById(R.id.logRow);
            dateView = itemView.findViewById(R.id.logDate);
            appIcon = itemView.findViewById(R.id.appIcon);
            appName = itemView.findViewById(R.id.logApp);
            domainView = itemView.findViewById(R.id.logHost);
            detailView = itemView.findViewById(R.id.logDetail);
            newView = itemView.findViewById(R.id.logNew);
            blockView = itemView.findViewById(R.id.logBlock);
            connectionsView = itemView.findViewById(R.id.logConnections);
        }
    }

    /**
     * Selection mode: delete the selected rows, or clear the logs older than a chosen day (only
     * the filtered app's when an Application filter is on).
     */
    public static final class LogsSelectionCallback implements ActionMode.Callback {
        public final LogsAdapter adapter;
        /**
         * The open clear-range dialog, kept so that onDestroyActionMode can close it.
         */
        public AlertDialog rangeDialog;

        public LogsSelectionCallback(LogsAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            mode.getMenuInflater().inflate(R.menu.menu_logs_action_mode, menu);
            // Rows bound from now on send a tap on the host to selection instead of opening its
            // stats.
            adapter.actionMode = mode;
            adapter.updateSelectionUi();
            return true;
        }

        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            // Returning false tells the framework that the menu was not changed.
            return false;
        }

        @Override
        public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
            Context context = adapter.context;
            if (item.getItemId() == R.id.action_delete_selected) {
                // With nothing selected, the item does nothing but still counts as handled.
                if (!adapter.selectedIds.isEmpty()) {
                    AlertDialog.Builder builder = DialogHelper.createBuilder(context);
                    builder.setTitle(context.getString(R.string.waring));
                    builder.setMessage(context.getString(R.string.delete_selected_logs, adapter.selectedIds.size()));
                    builder.setPositiveButton(context.getString(R.string.yes), new MultiClickListener(2, this, mode));
                    builder.setNegativeButton(context.getString(R.string.cancel), null);
                    builder.create().show();
                }
                return true;
            }
            if (item.getItemId() == R.id.action_clear_logs) {
                // Each range pairs its label with a day count, and the all_logs label carries -1.
                LogFileDeleteAdapter ranges = new LogFileDeleteAdapter(context, new LogFileDeleteAdapter.LogFileItem[]{
                        new LogFileDeleteAdapter.LogFileItem(context.getString(R.string.clear_older_day), 1),
                        new LogFileDeleteAdapter.LogFileItem(context.getString(R.string.clear_older_week), 7),
                        new LogFileDeleteAdapter.LogFileItem(context.getString(R.string.clear_older_month), 30),
                        new LogFileDeleteAdapter.LogFileItem(context.getString(R.string.all_logs), -1)});
                AlertDialog.Builder builder = DialogHelper.createBuilder(context);
                builder.setTitle(context.getString(R.string.clear_logs));
                // The click listener is null here because the list view's own listener is set
                // after create().
                builder.setAdapter(ranges, null);
                // create() must run before getListView(), which has a list only once the dialog is
                // built.
                rangeDialog = builder.create();
                // A range asks for confirmation first; the list stays open until the mode ends.
                rangeDialog.getListView().setOnItemClickListener(new ClearLogsItemClickListener(this, ranges, mode));
                rangeDialog.show();
                return true;
            }
            return false;
        }

        @Override
        public void onDestroyActionMode(ActionMode mode) {
            if (rangeDialog != null) {
                rangeDialog.dismiss();
                rangeDialog = null;
            }
            // Clearing the ids and the mode first means every row rebinds unselected and with
            // normal taps.
            adapter.selectedIds.clear();
            adapter.actionMode = null;
            // After a data change, the flag resets and page one reloads with mode 1; otherwise a
            // redraw is enough.
            if (adapter.dataChanged) {
                adapter.dataChanged = false;
                adapter.loadLogs(0, 99, 1);
            } else {
                adapter.notifyDataSetChanged();
            }
        }
    }
}

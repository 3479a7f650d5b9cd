/*
 * Handles a tap on a log row in three ways. Outside selection mode it filters the log by the row's
 * app. In selection mode with groupSelect, it toggles a run of consecutive rows from the same app
 * and day. Otherwise it forwards the tap to the row's own click handler.
 */
package app.list;

import android.view.View;

import java.util.ArrayList;
import java.util.Date;

import app.log.dao.LogEntry;
import app.apps.AppInfo;
import ye.mtit.yfw.ui.activity.LogsActivity;

public final class LogItemClickListener implements View.OnClickListener {

    public final AppInfo          appInfo;
    public final LogEntry entry;
    public final boolean                     groupSelect;
    public final int                        startPosition;
    public final LogsAdapter.LogsViewHolder holder;
    public final LogsAdapter                 adapter;

    public LogItemClickListener(LogsAdapter adapter, AppInfo appInfo, LogEntry entry,
                                boolean groupSelect, int startPosition,
                                LogsAdapter.LogsViewHolder holder) {
        this.adapter = adapter;
        this.appInfo = appInfo;
        this.entry   = entry;
        this.groupSelect = groupSelect;
        this.startPosition = startPosition;
        this.holder  = holder;
    }

    @Override
    public void onClick(View v) {
        // Set before the branch, so filterUid changes even when the tap only adjusts the
        // selection.
        this.adapter.filterUid = this.appInfo.uid;
        if (this.adapter.actionMode == null) {
            if (this.adapter.host != null) {
                ((LogsActivity) this.adapter.host).filteredByUid = false;
            }
            LogsActivity.ConnectionFilter cf =
                    LogsActivity.ConnectionFilter.Application;
            // Application is a single enum instance, so the appUid written here is seen by every
            // other user of that constant.
            cf.appUid = this.entry.record.uid;
            this.adapter.addFilter(cf);

        } else if (this.groupSelect) {
            try {
                ArrayList<Long> ids =
                        this.adapter.selectedIds;
                // The tapped entry's state sets the direction: if it is selected the whole run is
                // deselected, otherwise every unselected row in the run is added.
                boolean inList = ids.contains(this.entry.record.id);
                String date = this.adapter.dateFormat
                        .format(new Date(this.entry.record.time));

                // select or deselect the following rows of the same app and day
                for (int k = this.startPosition; k < this.adapter.getItemCount(); k++) {
                    boolean sameUid = false;
                    try {
                        sameUid = this.entry.record.uid
                                == this.adapter.getItem(k).record.uid;
                    } catch (Throwable ignored) { }

                    if (!sameUid || !this.adapter.isSameDay(k, date)) break;

                    LogEntry item = this.adapter.getItem(k);
                    if (inList) {
                        ids.remove(Long.valueOf(item.record.id));
                    } else if (!ids.contains(item.record.id)) {
                        ids.add(Long.valueOf(item.record.id));
                    }
                }
                // The whole list is redrawn because the run can span many rows.
                this.adapter.notifyDataSetChanged();
                this.adapter.updateSelectionUi();
            } catch (Exception ex) {
                ex.printStackTrace();
            }

        } else {
            // Delegates to the row so that this view and the row behave the same.
            this.holder.row.performClick();
        }
    }
}

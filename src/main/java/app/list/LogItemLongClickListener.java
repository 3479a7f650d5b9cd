/*
 * A long press on a log row starts selection mode with that row already selected; in selection
 * mode it behaves like a tap on the row.
 */
package app.list;

import android.view.View;

import app.log.dao.LogEntry;
import ye.mtit.yfw.ui.activity.LogsActivity;

public final class LogItemLongClickListener implements View.OnLongClickListener {

    public final LogsAdapter.LogsViewHolder holder;
    public final LogsAdapter                 adapter;
    public final LogEntry entry;

    public LogItemLongClickListener(LogsAdapter adapter,
                                    LogEntry entry,
                                    LogsAdapter.LogsViewHolder holder) {
        this.adapter = adapter;
        this.entry   = entry;
        this.holder  = holder;
    }

    @Override
    public boolean onLongClick(View v) {
        if (this.adapter.actionMode == null) {
            // The id is added before the action mode starts, so the mode opens with this entry
            // included; the search box loses focus first.
            this.adapter.selectedIds.add(Long.valueOf(this.entry.record.id));
            if (this.adapter.host != null) {
                LogsActivity host = (LogsActivity) this.adapter.host;
                host.searchView.clearFocus();
                host.startActionMode(host.logsAdapter.actionCallback);
            }
            this.adapter.notifyDataSetChanged();
        } else {
            this.holder.row.performClick();
        }
        // Returning true consumes the long press, so no ordinary click follows it.
        return true;
    }
}

/*
 * Click handler with two modes. Mode 0 flips an app's mobile setting in the apps list and saves
 * it; any other mode toggles a log entry's selection or expansion in the logs list. target is cast
 * according to mode, so mode 0 needs an AppInfo and other modes a LogEntry.
 */
package app.list;

import android.view.View;

import java.util.ArrayList;

import app.model.FilterManager;
import app.log.dao.LogEntry;
import app.apps.AppInfo;

public final class ToggleClickListener implements View.OnClickListener {

    public final int position;
    public final LogsAdapter adapter;
    public final Object target;
    public final int mode;
    // The apps list of mode 0 (AppsAdapter's mobile icon, which calls it AppToggleListener).
    public AppsAdapter appsAdapter;

    public ToggleClickListener(LogsAdapter adapter, Object target,
                               int position, int mode) {
        this.mode   = mode;
        this.adapter = adapter;
        this.target  = target;
        this.position = position;
    }

    public ToggleClickListener(AppsAdapter appsAdapter, Object target, int position) {
        // Passes a null logs adapter; mode 0 uses only appsAdapter, so this constructor is only
        // for app rows.
        this(null, target, position, 0);
        this.appsAdapter = appsAdapter;
    }

    @Override
    public void onClick(View v) {
        switch (this.mode) {
            case 0: {
                // mobile toggle for AppInfo rows
                AppInfo info = (AppInfo) this.target;
                if (info.excluded) { return; }   // excluded rows ignore taps
                boolean newState = !info.mobileEnabled;
                // Example: with mobile and roaming both on, a tap turns mobile off and also clears
                // roaming, so turning mobile back on shows the plain mobile icon.
                if (!newState && info.roaming) {
                    info.roaming = false;   // turning off clears roaming
                }
                info.mobileEnabled = newState;
                FilterManager.saveAppEntry(info);
                this.appsAdapter.notifyItemChanged(position);
                break;
            }
            default: {
                // DNS log row: toggle selection or expand/collapse
                LogEntry entry = (LogEntry) this.target;
                // In selection mode the tap toggles this entry's id. Outside it, only entries with
                // more than one record expand or collapse, and a single entry ignores the tap.
                if (this.adapter.actionMode != null) {
                    ArrayList<Long> ids =
                            this.adapter.selectedIds;
                    if (ids.contains(entry.record.id)) {
                        ids.remove(Long.valueOf(entry.record.id));
                    } else {
                        ids.add(Long.valueOf(entry.record.id));
                    }
                    this.adapter.notifyItemChanged(position);
                    this.adapter.updateSelectionUi();
                } else if (entry.count() > 1) {
                    entry.expanded = !entry.expanded;
                    this.adapter.notifyItemChanged(position);
                }
                break;
            }
        }
    }
}

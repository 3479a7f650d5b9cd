/*
 * Toggles the selection of a run of log rows from one day when this row's view is tapped, but only
 * while action mode is active. The tapped entry's current state sets the direction for the whole
 * run. Afterwards the adapter is redrawn and its selection UI refreshed, and any exception is only
 * logged.
 */
package app.list;

import android.view.View;

import java.util.Date;

import app.log.dao.LogEntry;

public final class DateSelectListener implements View.OnClickListener {
	
	public final LogsAdapter adapter;
	public final LogEntry item;
	public final int position;
	
	public DateSelectListener(LogsAdapter adapter, LogEntry item, int position) {
		this.adapter = adapter;
		this.item = item;
		this.position = position;
	}
	
	@Override
	public void onClick(View v) {
		if (adapter.actionMode != null) {
			try {
				// If the tapped entry was selected, every row of the day is deselected; otherwise
				// only the unselected ones are added, so no id is added twice.
				final boolean selected = adapter.selectedIds.contains(item.record.id);
				String date = adapter.dateFormat.format(new Date(item.record.time));
				// The walk starts at the tapped position and stops at the first row from another
				// day, so only consecutive rows from here on are touched.
				for (int i = position; i < adapter.getItemCount(); i++) {
					if (adapter.isSameDay(i, date)) {
						LogEntry entry = adapter.getItem(i);
						if (selected)
							adapter.selectedIds.remove(Long.valueOf(entry.record.id));
						else if (!adapter.selectedIds.contains(entry.record.id))
							adapter.selectedIds.add(Long.valueOf(entry.record.id));
					} else
						break;
				}
				adapter.notifyDataSetChanged();
				adapter.updateSelectionUi();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}

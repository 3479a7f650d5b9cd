/*
 * Builds the fixed list of export ranges for the log export screen, each item pairing a label with
 * a number: 1, 3 and 7 for the day ranges.
 */
package app.ui.listeners;

import java.util.ArrayList;

import app.list.LogFileDeleteAdapter;
import ye.mtit.yfw.R;
import ye.mtit.yfw.ui.activity.ExportLogsActivity;

public final class ExportOptionList extends ArrayList<Object> {
    public ExportOptionList(ExportLogsActivity exportLogsActivity) {
        add(new LogFileDeleteAdapter.LogFileItem(exportLogsActivity.getString(R.string.export_today), 1));
        add(new LogFileDeleteAdapter.LogFileItem(exportLogsActivity.getString(R.string.export_last_3), 3));
        add(new LogFileDeleteAdapter.LogFileItem(exportLogsActivity.getString(R.string.export_last_7), 7));
        // The all logs item carries 0 rather than a day count.
        add(new LogFileDeleteAdapter.LogFileItem(exportLogsActivity.getString(R.string.all_logs), 0));
    }
}

/*
 * On any broadcast it is registered for, re-enables the log export screen's button and sets its
 * label back to the export text; the intent's contents are not read.
 */
package app.ui.listeners;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import ye.mtit.yfw.R;
import ye.mtit.yfw.ui.activity.ExportLogsActivity;

public final class ExportLogsReceiver extends BroadcastReceiver {
    public final ExportLogsActivity activity;

    @Override
    public void onReceive(Context context, Intent intent) {
        activity.exportButton.setEnabled(true);
        activity.exportButton.setText(activity.getString(R.string.export_logs));
    }

    public ExportLogsReceiver(ExportLogsActivity exportLogsActivity) {
        this.activity = exportLogsActivity;
    }
}

/*
 * Applies an update result on the UI. It re-enables the button, then shows a retry toast on
 * failure. On success it may send the auto-update broadcast, then refreshes the last-check display
 * and reports whether filters changed.
 */
package app.ui.listeners;

import android.content.Intent;
import android.widget.Button;

import app.ui.ToastHelper;
import ye.mtit.yfw.R;
import ye.mtit.yfw.ui.activity.settings.SettingsGeneral;

public final class UpdateResultRunnable implements Runnable {

    public final SettingsGeneral settings;
    public final Button button;
    public final boolean succeeded;
    public final boolean skipBroadcast;
    public final boolean hasUpdate;

    public UpdateResultRunnable(SettingsGeneral activity, Button button2, boolean flag, boolean flag2, boolean flag3) {
        this.settings = activity;
        this.button = button2;
        this.succeeded = flag;
        this.skipBroadcast = flag2;
        this.hasUpdate = flag3;
    }

    @Override
    public final void run() {
        final Button button = this.button;
        // Re-enabled before any branch, so the button is usable again whatever the outcome,
        // including failure.
        button.setEnabled(true);
        // Failure returns early, so the broadcast and the last-check refresh happen only after a
        // successful check.
        if (!succeeded) {
            ToastHelper.showAppToast(settings.getString(R.string.try_again_later));
            return;
        }
        if (!skipBroadcast) {
            Intent intent = new Intent("ye.mtit.yfw.auto_update_filters");
            settings.sendBroadcast(intent);
        }
        settings.showLastCheck();
        // hasUpdate picks the toast text: true gives the successful-update message, false the
        // up-to-date one.
        ToastHelper.showAppToast(settings.getString(hasUpdate ? R.string.successfull_update : R.string.up_to_date));
    }
}

/*
 * Takes the filter update result and posts an UpdateResultRunnable to the main thread, which
 * updates the button and reports the outcome.
 */
package app.ui.listeners;

import android.widget.Button;

import app.dialog.ConfirmDialog;
import app.pkg.MainThreadRunner;
import ye.mtit.yfw.ui.activity.settings.SettingsGeneral;

public final class UpdateFiltersCallback implements ConfirmDialog.ConfirmCallback {

    public final SettingsGeneral settings;
    public final Button button;
    /**
     * Fixed at true and passed on as the runnable's skipBroadcast flag, so results delivered
     * through this callback do not send the auto-update broadcast.
     */
    public final boolean autoUpdate = true;

    public UpdateFiltersCallback(SettingsGeneral activity, Button button2) {
        this.settings = activity;
        this.button = button2;
    }

    @Override
    public final void onResult(boolean succeeded, boolean hasUpdate) {
        final Button button = this.button;
        final boolean autoUpdate = this.autoUpdate;
        MainThreadRunner.runOnMainThread(
                new UpdateResultRunnable(
                        settings, button, succeeded, autoUpdate, hasUpdate
                )
        );
    }
}

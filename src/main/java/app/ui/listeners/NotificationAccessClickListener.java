/*
 * One click listener covering three settings actions, chosen by the constructor's int. 0 opens the
 * app's notification settings with fallbacks, 1 handles battery optimisation, and any other value
 * runs the filter-list check on the activity's update button. The settings activity is shared
 * state: case 1 sets and clears its pendingResumeCheck flag.
 */
package app.ui.listeners;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.view.View;

import app.ui.MessageDialogBuilder;
import app.ui.ToastHelper;
import app.update.OptimiseClickListener;
import util.DeviceUtils;
import ye.mtit.yfw.R;
import ye.mtit.yfw.ui.activity.settings.SettingsGeneral;

public final class NotificationAccessClickListener implements View.OnClickListener {

    public final SettingsGeneral settings;

    public NotificationAccessClickListener(SettingsGeneral activity, int i) {
        this.action = i;
        this.settings = activity;
    }

    /**
     * Fixed at construction; for example 1 selects the battery path, while 2 or any negative value
     * falls to the default branch.
     */
    public final int action;

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0: {
                try {
                    try {
                        // Below API 26 nothing is started, and the click has no effect on this
                        // branch.
                        if (Build.VERSION.SDK_INT >= 26) {
                            Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.putExtra(Settings.EXTRA_APP_PACKAGE, settings.getPackageName());

                            settings.startActivity(intent);
                        }
                    } catch (ActivityNotFoundException ignored) {
                        final Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        intent.setData(Uri.fromParts("package", settings.getPackageName(), null));

                        settings.startActivity(intent);
                    }
                } catch (Exception ignored) {
                    try {
                        ToastHelper.showToastText(settings, settings.getString(R.string.error_occurred));
                    } catch (ActivityNotFoundException tryException3) {

                        settings.startActivity(new Intent(Settings.ACTION_SETTINGS));
                    }
                }
                break;
            }
            case 1: {
                // When this check returns true, the system battery optimisation list opens (API 23
                // and up). Otherwise a dialog explains the setting and offers an optimise button
                // and a cancel button.
                if (DeviceUtils.isIgnoringBatteryOptimizations(settings)) {
                    if (Build.VERSION.SDK_INT >= 23) {
                        try {
                            // Set before starting the activity and reset if nothing handles the
                            // intent, so it stays true only when the settings screen actually
                            // opened.
                            settings.pendingResumeCheck = true;
                            settings.startActivity(new Intent(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS));
                        } catch (ActivityNotFoundException ignored) {
                            settings.pendingResumeCheck = false;
                        }
                    }
                } else {

                    MessageDialogBuilder builder = new MessageDialogBuilder(settings);
                    builder.setTitle(settings.getString(R.string.settings_title_battery));
                    builder.showMessage(settings.getString(R.string.settings_desc_battery));
                    builder.setPositiveButton(settings.getString(R.string.optimise), new OptimiseClickListener(settings, 1));
                    builder.setNegativeButton(settings.getString(android.R.string.cancel), null);
                    builder.showDialog();
                }
                break;
            }
            default:
                settings.checkFilterLists(settings.filterUpdateButton);
                break;
        }
    }
}

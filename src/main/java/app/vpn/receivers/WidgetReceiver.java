/*
 * Handles a widget tap by checking the preferences, then starting or stopping the VPN service with
 * a toast. When the app is not enabled it opens MainActivity instead. With timed protection on, it
 * stops the service, and for a positive delay it arms the service's TaskRunner to run its task
 * once after that delay. Without timed protection it starts the service.
 */
package app.vpn.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import prefs.AppPrefs;
import prefs.PrefsWriter;
import scheduler.TaskRunner;
import app.ui.ToastHelper;

import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import ye.mtit.yfw.R;
import ye.mtit.yfw.service.YfwVpnService;
import ye.mtit.yfw.ui.activity.MainActivity;

public final class WidgetReceiver extends BroadcastReceiver {

    public final YfwVpnService service;

    public WidgetReceiver(YfwVpnService service) {
        this.service = service;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {

        boolean isEnabled = AppPrefs.isEnabled();
        YfwVpnService yfwVpnService = this.service;
        if (!isEnabled) {
            // FLAG_ACTIVITY_NEW_TASK is required because the activity is started from a service
            // context, not from an activity.
            yfwVpnService.startActivity(new Intent(yfwVpnService, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            return;
        }
        if (AppPrefs.isTimedProtection()) {
            yfwVpnService.getClass();
            int defaultMillis = (int) TimeUnit.MINUTES.toMillis(5L);
            // The delay is in milliseconds and defaults to 300000, five minutes, when the
            // preference is unset.
            int protectionTime = PrefsWriter.getInt(defaultMillis, "auto_protection_time");
            if (protectionTime > 0) {
                // Run the restart task once after the configured delay.
                TaskRunner taskRunner = yfwVpnService.taskRunner;
                // A non-null executor skips scheduling, so repeated taps leave the first schedule
                // in place.
                if (taskRunner.executor == null) {
                    ScheduledThreadPoolExecutor scheduledThreadPoolExecutor = new ScheduledThreadPoolExecutor(1);
                    taskRunner.executor = scheduledThreadPoolExecutor;
                    scheduledThreadPoolExecutor.schedule(taskRunner.task, protectionTime, TimeUnit.MILLISECONDS);
                }
                YfwVpnService.stop("Stop over widget with auto protection.", yfwVpnService, true, false);
                // The toast shows whole minutes, truncated: 90000 ms shows 1.
                ToastHelper.showToastText(yfwVpnService, String.format(yfwVpnService.getString(R.string.firewall_diabled_min), Long.valueOf(TimeUnit.MILLISECONDS.toMinutes(protectionTime))));
                return;
            }
            // A delay of zero or less stops the service without any timed restart.
            YfwVpnService.stop("Stop over widget.", yfwVpnService, false, false);
            ToastHelper.showToastText(yfwVpnService, yfwVpnService.getString(R.string.not_protected));
            return;
        }
        YfwVpnService.start(context, "Start over widget.");
        ToastHelper.showToastText(context, yfwVpnService.getString(R.string.now_protected));
    }
}

/*
 * On each alarm broadcast, refreshes the filter lists, then unregisters this receiver and clears
 * the service's scheduled flag. It then sends the auto-update broadcast again, so a new schedule
 * is set up. It works through the service's static instance.
 */
package app.ui.dialog;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.net.FilterSync;

import ye.mtit.yfw.service.YfwVpnService;

/**
 * The automatic filter update alarm (AutoUpdateReceiver sets it): refreshes the lists as the
 * download button does, at most once in 15 minutes, reporting to no one, then has the next of the
 * chosen hours scheduled.
 */
public final class UpdateReceiver extends BroadcastReceiver {

    @Override
    public final void onReceive(Context context, Intent intent) {
        FilterSync.refreshFilters(context, true, null);
        // This receiver goes and the scheduling runs again, as it does at the service's start.
        YfwVpnService service = YfwVpnService.instance;
        service.screenMonitor.context.unregisterReceiver(this);
        // The flag is cleared before the broadcast goes out, so whoever handles that broadcast
        // sees no pending schedule.
        service.filterUpdateReceiver.scheduled = false;
        service.sendBroadcast(new Intent("ye.mtit.yfw.auto_update_filters"));
    }
}

/*
 * Clears the user's custom DNS when one is set. It removes the "user_dns_new" preference, queues a
 * database update on a background executor, reloads the VPN service with a message, and refreshes
 * the network settings screen. With no custom DNS set, a click does nothing.
 */
package app.ui.listeners;

import android.view.View;

import androidx.activity.UpdateAction;

import app.model.FilterManager;
import prefs.PrefsWriter;
import tasks.AppExecutors;

import ye.mtit.yfw.database.DatabaseChooser;
import ye.mtit.yfw.service.YfwVpnService;
import ye.mtit.yfw.ui.activity.settings.SettingsActivity;
import ye.mtit.yfw.ui.activity.settings.SettingsNetwork;

public final class ClearDnsClickListener implements View.OnClickListener {

    public final SettingsNetwork settingsNetwork;

    public ClearDnsClickListener(SettingsNetwork network) {
        this.settingsNetwork = network;
    }

    @Override
    public final void onClick(View view) {
        if (SettingsActivity.getUserDns() != null) {
            PrefsWriter.remove("user_dns_new");

            FilterManager.getInstance(settingsNetwork).getClass();

            DatabaseChooser chooser = DatabaseChooser.getInstance(settingsNetwork);
            // The database work runs off the UI thread on a new background executor, so the click
            // returns before it finishes.
            new AppExecutors.BackgroundExecutor().execute(new UpdateAction(chooser, 9));

            YfwVpnService.reload(settingsNetwork, "DNS Removed.");

            settingsNetwork.refreshState();
        }
    }
}

/*
 * Opens the DNS server chooser only when no custom DNS is stored. Before starting it, the screen's
 * off radio is checked and its service radio unchecked. When a custom DNS exists the click is
 * ignored, so that DNS has to be cleared before another server can be chosen here.
 */
package app.ui.listeners;

import android.content.Intent;
import android.view.View;

import ye.mtit.yfw.ui.activity.DnsServersActivity;
import ye.mtit.yfw.ui.activity.settings.SettingsActivity;
import ye.mtit.yfw.ui.activity.settings.SettingsNetwork;

public final class DnsServersClickListener implements View.OnClickListener {

    public final SettingsNetwork settingsNetwork;

    public DnsServersClickListener(SettingsNetwork network) {
        this.settingsNetwork = network;
    }

    @Override
    public final void onClick(View view) {

        if (SettingsActivity.getUserDns() == null) {

            settingsNetwork.offRadio.setChecked(true);
            settingsNetwork.serviceRadio.setChecked(false);

            final Intent dnsServersIntent = new Intent(settingsNetwork, DnsServersActivity.class);
            settingsNetwork.startActivity(dnsServersIntent);
        }
    }
}

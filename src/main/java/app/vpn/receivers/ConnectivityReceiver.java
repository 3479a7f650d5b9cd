/*
 * Reloads the VPN service on every connectivity broadcast except one whose network type extra is
 * TYPE_VPN. As a result, changes to VPN networks cause no reload.
 */
package app.vpn.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import ye.mtit.yfw.service.YfwVpnService;

public final class ConnectivityReceiver extends BroadcastReceiver {

    public final YfwVpnService service;

    public ConnectivityReceiver(YfwVpnService yfwVpnService) {
        this.service = yfwVpnService;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {

        // A broadcast without the type extra falls back to 8 and is compared like any other type.
        if (intent.getIntExtra(ConnectivityManager.EXTRA_NETWORK_TYPE, 8)
                == ConnectivityManager.TYPE_VPN) {
            return;
        }
        YfwVpnService.reload(this.service, "Connectivity changed");
    }
}

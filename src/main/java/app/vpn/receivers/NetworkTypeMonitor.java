/*
 * Reloads the VPN service whenever the type of the active network differs from the one the service
 * last recorded. Every callback except onLosing runs the check. checkNetworkType reads the active
 * network through the application's ConnectivityManager and writes the new type into the service's
 * activeNetworkType before reloading. Repeated callbacks for the same type therefore reload only
 * once.
 */
package app.vpn.receivers;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;

import ye.mtit.yfw.app.App;
import ye.mtit.yfw.service.YfwVpnService;

public final class NetworkTypeMonitor extends ConnectivityManager.NetworkCallback {

    public final YfwVpnService service;

    public final void checkNetworkType() {

        ConnectivityManager connectivityManager = (ConnectivityManager) App.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = null;
        if (connectivityManager != null) {
            activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        }
        // No manager or no active network counts as type -1, so losing the last network, e.g.
        // going from Wi-Fi to none, is also a change.
        int type = activeNetworkInfo == null ? -1 : activeNetworkInfo.getType();
        YfwVpnService yfwVpnService = this.service;
        if (type != yfwVpnService.activeNetworkType) {
            yfwVpnService.activeNetworkType = type;
            YfwVpnService.reload(yfwVpnService, "Network type changed");
        }
    }

    @Override
    public final void onAvailable(Network network) {
        super.onAvailable(network);
        checkNetworkType();
    }

    @Override
    public final void onCapabilitiesChanged(Network network, NetworkCapabilities networkCapabilities) {

        super.onCapabilitiesChanged(network, networkCapabilities);
        checkNetworkType();
    }

    @Override
    public final void onLosing(Network network, int maxMsToLive) {

        super.onLosing(network, maxMsToLive);
    }

    @Override
    public final void onLost(Network network) {

        super.onLost(network);
        checkNetworkType();
    }

    @Override
    public final void onUnavailable() {

        super.onUnavailable();
        checkNetworkType();
    }

    public NetworkTypeMonitor(YfwVpnService yfwVpnService) {

        this.service = yfwVpnService;
    }
}

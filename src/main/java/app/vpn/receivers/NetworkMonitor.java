/*
 * Turns network callbacks into reloads of the VPN service. onAvailable and onLost always reload
 * after recording the current connected state. onCapabilitiesChanged compares connectivity and the
 * not-metered capability with the values it last saw. onLinkPropertiesChanged compares the DNS
 * server list. connected and unmetered start null, meaning not yet seen, so their first value is
 * only recorded and never triggers a reload.
 */
package app.vpn.receivers;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.LinkProperties;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;

import java.net.InetAddress;
import java.util.List;

import app.util.NetworkUtils;

import ye.mtit.yfw.service.YfwVpnService;

public final class NetworkMonitor extends ConnectivityManager.NetworkCallback {

    public final YfwVpnService service;
    public Boolean unmetered = null;
    public List<InetAddress> dnsServers = null;
    public Boolean connected = null;

    public NetworkMonitor(YfwVpnService yfwVpnService) {
        this.service = yfwVpnService;
    }

    @Override
    public final void onLost(Network network) {

        this.connected = Boolean.valueOf(NetworkUtils.isConnected());
        YfwVpnService.reload(this.service, "Network lost");
    }

    @Override
    public final void onAvailable(Network network) {

        this.connected = Boolean.valueOf(NetworkUtils.isConnected());
        YfwVpnService.reload(this.service, "Network available");
    }

    @Override
    public final void onCapabilitiesChanged(Network network, NetworkCapabilities networkCapabilities) {

        boolean isConnected = NetworkUtils.isConnected();
        boolean notMetered = networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_NOT_METERED);
        Context context = this.service;
        NetworkInfo activeNetworkInfo = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        if (activeNetworkInfo != null && activeNetworkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
            activeNetworkInfo.getSubtype();
        }
        Boolean lastConnected = this.connected;
        // Each changed value reloads on its own, so one callback where both changed reloads twice.
        if (lastConnected != null && !lastConnected.equals(Boolean.valueOf(isConnected))) {
            YfwVpnService.reload(context, "Connected state changed");
        }
        Boolean lastUnmetered = this.unmetered;
        if (lastUnmetered != null && !lastUnmetered.equals(Boolean.valueOf(notMetered))) {
            YfwVpnService.reload(context, "Unmetered state changed");
        }
        // Stored after the comparisons, so the next callback is compared against this one.
        this.connected = Boolean.valueOf(isConnected);
        this.unmetered = Boolean.valueOf(notMetered);
    }

    @Override
    public final void onLinkPropertiesChanged(Network network, LinkProperties linkProperties) {

        List<InetAddress> dnsServers = linkProperties.getDnsServers();
        // Below Android 8 link changes are ignored and dnsServers stays null.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            List<InetAddress> list = this.dnsServers;

            // Reload only when the DNS server list differs from the last one.
            boolean same = false;
            // Order matters: the same servers as [A, B] and then [B, A] count as a change. A null
            // list on either side or a different size also counts, so the first callback always
            // reloads.
            if (list != null && dnsServers != null && list.size() == dnsServers.size()) {

                int index = 0;
                while (true) {
                    if (index >= dnsServers.size()) {
                        same = true;
                        break;
                    } else if (!list.get(index).equals(dnsServers.get(index))) {
                        break;
                    } else {
                        index++;
                    }
                }
            }
            if (!same) {
                // The list is replaced only when it changed; it is the baseline for the next
                // callback.
                this.dnsServers = dnsServers;
                YfwVpnService.reload(this.service, "Link properties changed");
            }
        }
    }
}

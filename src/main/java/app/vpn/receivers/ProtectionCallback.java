/*
 * Implements TaskRunner.Callback and keeps only the VPN service it was built with; it declares no
 * methods.
 */
package app.vpn.receivers;

import scheduler.TaskRunner;

import ye.mtit.yfw.service.YfwVpnService;

public final class ProtectionCallback implements TaskRunner.Callback {

    public final YfwVpnService service;

    public ProtectionCallback(YfwVpnService yfwVpnService) {
        this.service = yfwVpnService;
    }
}

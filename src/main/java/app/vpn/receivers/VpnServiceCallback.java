/*
 * Implements ConfirmDialog.Callback and keeps only the VPN service passed in; it declares no
 * methods of its own.
 */
package app.vpn.receivers;

import app.dialog.ConfirmDialog;

import ye.mtit.yfw.service.YfwVpnService;

public final class VpnServiceCallback implements ConfirmDialog.Callback {

    public final YfwVpnService service;

    public VpnServiceCallback(YfwVpnService yfwVpnService) {
        this.service = yfwVpnService;
    }
}

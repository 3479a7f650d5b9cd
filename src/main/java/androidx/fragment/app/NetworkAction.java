/*
 * Deferred network-side steps chosen by kind: 5 reports a failed API request, 8 ends a ping
 * session with -6 when its socket is bad, 6 runs the native tunnel loop, and 7 asks for VPN
 * consent on first launch; value carries what the kind needs.
 */
package androidx.fragment.app;

import app.net.ResponseCallback;

/**
 * Runnable chosen by kind. 5: an API request failed on the way (no answer), reported as an HTTP
 * error.
 */
public final class NetworkAction implements Runnable {
    public final int kind;
    public final Object target;
    public final Object value;

    public NetworkAction(int kind, Object target, Object value) {
        this.kind = kind;
        this.target = target;
        this.value = value;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 5:
                ((ResponseCallback) target).onHttpError();
                return;
            case 8:
                // Pinger: the ICMP socket it was given is not valid.
                ((app.ping.PingSession) ((app.ping.Pinger) target).callback).complete(-6);
                return;
            case 6: {
                // The tunnel thread: the native engine works on the tun descriptor until it is
                // stopped (YfwVpnService.stopTunnel), then the thread ends.
                ye.mtit.yfw.service.YfwVpnService service = (ye.mtit.yfw.service.YfwVpnService) target;
                // This call lasts as long as the engine runs, so kind 6 belongs on its own thread,
                // not the main one.
                service.nat.run(ye.mtit.yfw.service.YfwVpnService.natHandle, ((android.os.ParcelFileDescriptor) value).getFd());
                return;
            }
            case 7:
                // First launch: ask for the VPN consent and report the answer to the callback.
                permission.PermissionRequest.request((android.app.Activity) target, (permission.PermissionCallback) value);
                return;
            default:
        }
    }
}

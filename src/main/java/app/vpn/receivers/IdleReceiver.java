/*
 * Reloads the VPN service when an idle-state broadcast finds the device out of Doze idle mode.
 * Entering idle, and any broadcast below Android 6, does nothing.
 */
package app.vpn.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.PowerManager;

import ye.mtit.yfw.service.YfwVpnService;

public final class IdleReceiver extends BroadcastReceiver {

    public final YfwVpnService service;

    public IdleReceiver(YfwVpnService yfwVpnService) {
        this.service = yfwVpnService;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // isDeviceIdleMode exists only from API 23, hence the version check around it.
            if (!((PowerManager) context.getSystemService(Context.POWER_SERVICE)).isDeviceIdleMode()) {
                YfwVpnService.reload(this.service, "Idle state changed");
            }
        }
    }
}

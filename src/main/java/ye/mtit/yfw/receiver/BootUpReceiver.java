package ye.mtit.yfw.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import prefs.AppPrefs;

import ye.mtit.yfw.service.YfwVpnService;

/**
 * Starts protection after the device boots when it was on before. The general settings' "start on
 * boot" switch enables and disables this component.
 */
public class BootUpReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction()) && AppPrefs.shouldStart()) {
            YfwVpnService.start(context, "Device Boot");
        }
    }
}

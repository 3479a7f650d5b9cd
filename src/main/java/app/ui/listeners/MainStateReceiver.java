/*
 * On each broadcast, copies the stored VPN state into the main screen's vpnActive field and
 * redraws the shield from it; with no stored state the screen is left unchanged.
 */
package app.ui.listeners;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import prefs.AppPrefs;
import ye.mtit.yfw.ui.activity.MainActivity;

public final class MainStateReceiver extends BroadcastReceiver {
    public final MainActivity activity;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (AppPrefs.hasStoredVpnState()) {
            activity.vpnActive = AppPrefs.getStoredVpnState();
            MainActivity activity2 = this.activity;
            activity2.setShieldState(activity2.vpnActive);
        }
    }

    public MainStateReceiver(MainActivity activity2) {
        this.activity = activity2;
    }
}

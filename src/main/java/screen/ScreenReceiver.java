package screen;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.dialog.ConfirmDialog;

/**
 * The screen-on receiver that the VPN service keeps registered through its ScreenMonitor, one at
 * a time. Its callback has no members, so the receiver does nothing on screen on and only holds
 * the two.
 */
public final class ScreenReceiver extends BroadcastReceiver {

    public final ScreenMonitor monitor;
    public final ConfirmDialog.Callback callback;

    public ScreenReceiver(ScreenMonitor monitor, ConfirmDialog.Callback callback) {
        this.monitor = monitor;
        this.callback = callback;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
    }
}

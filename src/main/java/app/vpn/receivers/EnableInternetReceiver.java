/*
 * Applies an allow-internet choice for one app uid from the enable_internet broadcast, saves the
 * app entry and cancels that app's notification. The cancelled id is always uid + 13000 and
 * ignores EXTRA_NOTIFICATION.
 */
package app.vpn.receivers;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.apps.AppInfo;
import app.model.FilterManager;

public final class EnableInternetReceiver extends BroadcastReceiver {

    @Override
    public final void onReceive(Context context, Intent intent) {

        if (intent != null) {

            if (intent.getAction() != null && intent.getAction().equals("ye.mtit.yfw.enable_internet")) {

                int uid = intent.getIntExtra("EXTRA_UID", -1);

                // A negative uid, the default when EXTRA_UID is missing, makes the broadcast do
                // nothing.
                if (uid >= 0) {

                    // Without EXTRA_ALLOW, allowRequested is toggled and allowed takes its previous value.
                    AppInfo appEntry = FilterManager.getAppEntry(context, uid, false);
                    appEntry.allowRequested = intent.getBooleanExtra("EXTRA_ALLOW", !appEntry.allowRequested);

                    // Example: allowRequested false and no EXTRA_ALLOW gives allowRequested true
                    // and allowed false. EXTRA_ALLOW true sets both to true.
                    appEntry.allowed = intent.getBooleanExtra("EXTRA_ALLOW", !appEntry.allowRequested);
                    FilterManager.saveAppEntry(appEntry);

                    ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE))
                            .cancel(uid + 13000);
                }
            }
        }
    }
}

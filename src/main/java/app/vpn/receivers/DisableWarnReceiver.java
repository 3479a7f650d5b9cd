/*
 * Turns warn mode off for the app whose uid the disable_warn_mode broadcast carries. It clears
 * warnEnabled on the app's entry, deletes that app's notification channel on Android 8 and later,
 * saves the entry and cancels the notification.
 */
package app.vpn.receivers;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import app.apps.AppInfo;
import app.model.FilterManager;

public final class DisableWarnReceiver extends BroadcastReceiver {

    @Override
    public final void onReceive(Context context, Intent intent) {

        if (intent != null && intent.getAction() != null && intent.getAction().equals("ye.mtit.yfw.disable_warn_mode")) {

            int uid = intent.getIntExtra("EXTRA_UID", -1);

            // A negative uid, including the -1 default when the extra is missing, is ignored.
            if (uid >= 0) {

                AppInfo appEntry = FilterManager.getAppEntry(context, uid, false);
                appEntry.warnEnabled = false;

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

                    // The app's channel, as AccessNotifyTask made it: package, "_" and the uid.
                    ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE))
                            .deleteNotificationChannel(context.getPackageName() + "_" + uid);
                }
                // After saving, the notification id is taken from EXTRA_NOTIFICATION or defaults
                // to uid + 10000, e.g. 20050 for uid 10050.
                FilterManager.saveAppEntry(appEntry);

                ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE))
                        .cancel(intent.getIntExtra("EXTRA_NOTIFICATION", uid + 10000));
            }
        }
    }
}

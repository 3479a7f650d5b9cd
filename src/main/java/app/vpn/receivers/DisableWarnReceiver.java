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

            int intExtra = intent.getIntExtra("EXTRA_UID", -1);

            if (intExtra >= 0) {

                AppInfo appEntry = FilterManager.getAppEntry(context, intExtra, false);
                appEntry.warnEnabled = false;

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

                    // The app's channel, as AccessNotifyTask made it: package, "_" and the uid.
                    ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE))
                            .deleteNotificationChannel(context.getPackageName() + "_" + intExtra);
                }
                FilterManager.saveAppEntry(appEntry);

                ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE))
                        .cancel(intent.getIntExtra("EXTRA_NOTIFICATION", intExtra + 10000));
            }
        }
    }
}

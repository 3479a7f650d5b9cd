/*
 * Handles the disable-filter broadcast. For a valid uid and filter id it switches that FilterRule
 * off, saves it through FilterManager and dismisses the notification that offered the action.
 */
package app.vpn.receivers;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.filter.FilterRule;
import app.model.FilterManager;

public final class DisableFilterReceiver extends BroadcastReceiver {

    @Override
    public final void onReceive(Context context, Intent intent) {

        if (intent != null) {

            if (intent.getAction() != null && intent.getAction().equals("ye.mtit.yfw.disable_filter")) {

                int uid = intent.getIntExtra("EXTRA_UID", -1);
                String stringExtra = intent.getStringExtra("EXTRA_FILTER_ID");

                // A negative uid (-1 is the default when EXTRA_UID is absent) or a missing or
                // empty id makes the broadcast do nothing.
                if (uid >= 0 && stringExtra != null && !stringExtra.isEmpty()) {

                    FilterRule ruleById = FilterManager.getInstance(context).filters.get(stringExtra);

                    // An unknown id skips the save, but the notification is still cancelled. Its
                    // id comes from EXTRA_NOTIFICATION or defaults to uid + 100000, e.g. 110050
                    // for uid 10050.
                    if (ruleById != null) {
                        ruleById.enabled = false;
                        FilterManager.getInstance(context).saveFilter(context, ruleById);
                    }
                    ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE))
                            .cancel(intent.getIntExtra("EXTRA_NOTIFICATION", uid + 100000));
                }
            }
        }
    }
}

package app.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import prefs.AppPrefs;

import ye.mtit.yfw.app.App;
import ye.mtit.yfw.ui.activity.LockActivity;

public final class ProtectionToggleReceiver extends BroadcastReceiver {
    public final App app;

    public ProtectionToggleReceiver(final App app) {
        super();
        this.app = app;
    }

    @Override public final void onReceive(Context context, Intent intent) {
        // When the "ssp" pref is set, the lock screen opens first instead of toggling directly.
        if (AppPrefs.get("ssp", null) != null) {
            final Intent unlock = new Intent(context, LockActivity.class);
            unlock.putExtra("auth_key", 2);
            // NEW_TASK is needed because a receiver context starts the activity outside any task.
            unlock.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            unlock.putExtra("activity", 5);
            context.startActivity(unlock);
        } else {
            final Intent toggle_intent = new Intent("ye.mtit.yfw.toggle_protection");
            // Without the pref, the toggle action is broadcast through the app context.
            app.sendBroadcast(toggle_intent);
        }
    }
}

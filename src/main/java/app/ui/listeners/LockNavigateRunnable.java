/*
 * Decides where the lock screen goes once passed, from the activity extra of its launching intent:
 * 1 to 4 open the apps, filters, logs or settings screens, 5 toggles protection, and any other
 * value opens the main screen. For screen targets it sets the shared BaseActivity.unlocked flag,
 * tags the intent with auth_key 1, starts the screen and finishes the lock activity.
 */
package app.ui.listeners;

import android.content.Intent;

import app.ui.base.BaseActivity;

import ye.mtit.yfw.ui.activity.AppsActivity;
import ye.mtit.yfw.ui.activity.FiltersActivity;
import ye.mtit.yfw.ui.activity.LockActivity;
import ye.mtit.yfw.ui.activity.LogsActivity;
import ye.mtit.yfw.ui.activity.MainActivity;
import ye.mtit.yfw.ui.activity.settings.SettingsActivity;

public final class LockNavigateRunnable implements Runnable {
    public final LockActivity activity;

    public LockNavigateRunnable(LockActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        Intent intent;
        LockActivity lockActivity = this.activity;
        // The "activity" extra selects the screen to open after unlocking; 5 toggles protection instead.
        if (lockActivity.getIntent().getIntExtra("activity", 0) == 1) {
            intent = new Intent(lockActivity, AppsActivity.class);
        } else if (lockActivity.getIntent().getIntExtra("activity", 0) == 2) {
            intent = new Intent(lockActivity, FiltersActivity.class);
        } else if (lockActivity.getIntent().getIntExtra("activity", 0) == 3) {
            intent = new Intent(lockActivity, LogsActivity.class);
        } else if (lockActivity.getIntent().getIntExtra("activity", 0) == 4) {
            intent = new Intent(lockActivity, SettingsActivity.class);
        } else if (lockActivity.getIntent().getIntExtra("activity", 0) == 5) {
            // The toggle path opens no screen: it broadcasts, clears unlocked and removes the
            // task.
            lockActivity.sendBroadcast(new Intent("ye.mtit.yfw.toggle_protection"));
            BaseActivity.unlocked = false;
            lockActivity.finishAndRemoveTask();
            return;
        } else {
            intent = new Intent(lockActivity, MainActivity.class);
        }

        // unlocked is static on BaseActivity, so every activity sees it, and it is set before the
        // new screen starts.
        BaseActivity.unlocked = true;
        intent.putExtra("auth_key", 1);

        if (BaseActivity.unlocked) {
            lockActivity.startActivity(intent);
        } else {
            lockActivity.finishAndRemoveTask();
        }
        // finish runs after either branch, so the lock activity ends on every screen target.
        lockActivity.finish();
    }
}

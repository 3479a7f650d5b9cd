package tasks;

import android.Manifest;
import android.app.Activity;
import android.os.Build;

/**
 * Runnable chosen by kind, run for an activity. 2: ask for the notification permission (Android
 * 13+), then run the follow-up action.
 */
public final class ActivityTask implements Runnable {

    public final int kind;
    public final Activity activity;
    public final Object action;

    public ActivityTask(int kind, Activity activity, Object action) {
        this.kind = kind;
        this.activity = activity;
        this.action = action;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 2:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    activity.requestPermissions(new String[]{Manifest.permission.POST_NOTIFICATIONS}, kind);
                }
                // The answer also arrives as a resume of the activity, which refreshes the page again.
                ((Runnable) action).run();
                break;
            default:
                break;
        }
    }
}

/*
 * Handles taps on the app details screen for one app, chosen by action: 0 toggles logging for the
 * app, 1 opens the app's launch activity, and any other value calls the screen's toggleWarning.
 * The logging branch sets the icon first, then flips the flag and saves the entry through
 * FilterManager.
 */
package app.ui.listeners;

import android.content.Intent;
import android.view.View;

import app.model.FilterManager;
import app.apps.AppInfo;
import ye.mtit.yfw.R;
import ye.mtit.yfw.ui.activity.AppInfoActivity;

public final class AppInfoActionClickListener implements View.OnClickListener {
    public final int action;
    public final AppInfoActivity activity;
    public final AppInfo app;

    @Override
    public void onClick(View view) {
        switch (this.action) {
            case 0:
                AppInfoActivity activity2 = this.activity;
                boolean z = app.logsEnabled;
                // The icon is picked from the value before the flip, so with logging on the off
                // icon is shown.
                activity2.setIconDrawable(activity2.logView, z ? R.drawable.ic_loging_off : R.drawable.ic_loging_on);
                // Turning logging off while the warning is on also calls toggleWarning, so the two
                // change together.
                if (app.logsEnabled && app.warnEnabled) {
                    activity2.toggleWarning(app);
                }
                app.logsEnabled ^= true;
                FilterManager.saveAppEntry(app);
                return;
            case 1:
                AppInfoActivity activity3 = this.activity;
                // Only the first package name is used; a missing or unresolvable launch intent
                // makes the tap do nothing.
                Intent launchIntent = activity3.getPackageManager().getLaunchIntentForPackage(app.packages[0]);
                if (launchIntent == null
                        || launchIntent.resolveActivity(activity3.getPackageManager()) == null) {
                    launchIntent = null;
                }
                if (launchIntent != null) {
                    activity3.startActivity(launchIntent);
                }
                return;
            default:
                AppInfoActivity activity4 = this.activity;
                activity4.toggleWarning(this.app);
                return;
        }
    }

    public AppInfoActionClickListener(AppInfoActivity appInfoActivity, AppInfo appInfo, int i) {
        this.action = i;
        this.activity = appInfoActivity;
        this.app = appInfo;
    }
}

/*
 * Handles two taps on the app details screen for one app: action 0 toggles the app's network
 * access through the mobile view, and any other value calls setAppExcluded. Both pass true to the
 * screen's method, and the listener keeps no state beyond the screen, the app and the action.
 */
package app.ui.listeners;

import android.view.View;

import app.apps.AppInfo;
import ye.mtit.yfw.ui.activity.AppInfoActivity;

public final class AppInfoDetailClickListener implements View.OnClickListener {
    public final int action;
    public final AppInfoActivity activity;
    public final AppInfo app;

    @Override
    public void onClick(View view) {
        switch (this.action) {
            case 0:
                AppInfoActivity activity2 = this.activity;
                activity2.toggleNetworkAccess(activity2.mobileView, this.app, true);
                return;
            default:
                AppInfoActivity activity3 = this.activity;
                activity3.setAppExcluded(this.app, true);
                return;
        }
    }

    public AppInfoDetailClickListener(AppInfoActivity appInfoActivity, AppInfo appInfo, int i) {
        this.action = i;
        this.activity = appInfoActivity;
        this.app = appInfo;
    }
}

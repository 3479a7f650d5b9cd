/*
 * A long press on the app details screen shows an alert with the what-is-it title, the warn mode
 * description and a single OK button.
 */
package app.ui.listeners;

import android.view.View;

import app.ui.DialogHelper;
import ye.mtit.yfw.R;
import ye.mtit.yfw.ui.activity.AppInfoActivity;

public final class AppInfoLongClickListener implements View.OnLongClickListener {
    public final AppInfoActivity activity;

    @Override
    public boolean onLongClick(View view) {
        AppInfoActivity activity2 = this.activity;
        DialogHelper.showAlert(activity2, R.string.title_whatis_it, R.string.mode_warn_desc, R.string.ok, 0, null);
        // Returning true consumes the long press, so no click follows it.
        return true;
    }

    public AppInfoLongClickListener(AppInfoActivity appInfoActivity) {
        this.activity = appInfoActivity;
    }
}

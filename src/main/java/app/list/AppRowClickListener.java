/*
 * Handles a tap on an app row by opening that app's details screen for a result, passing the uid
 * under EXTRA_UID.
 */
package app.list;

import android.content.Intent;
import android.view.View;

import app.apps.AppInfo;

import ye.mtit.yfw.ui.activity.AppInfoActivity;
import ye.mtit.yfw.ui.activity.AppsActivity;

/**
 * Row taps of the lists, picked by kind: target is the adapter, item the row's entry. 0: an app
 * row opens its details; an OK result (request 878) reloads the list.
 */
public final class AppRowClickListener implements View.OnClickListener {
    public final Object target;
    public final Object item;
    public final int position;
    public final int kind;

    public AppRowClickListener(Object target, Object item, int position, int kind) {
        this.target = target;
        this.item = item;
        this.position = position;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0: {
                // The adapter's host must be the AppsActivity, since the result comes back to that
                // activity.
                AppsActivity activity = (AppsActivity) ((AppsAdapter) target).host;
                Intent intent = new Intent(activity, AppInfoActivity.class);
                intent.putExtra("EXTRA_UID", ((AppInfo) item).uid);
                // Request code 878 lets the activity tell this result from others it receives.
                activity.startActivityForResult(intent, 878);
                return;
            }
            default:
        }
    }
}

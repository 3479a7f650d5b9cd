/*
 * Handles taps on the app details screen: action 0 toggles roaming network access for the app, and
 * any other value opens system details for the app's packages. With several packages it shows a
 * list dialog whose rows go to AppDetailsItemClickListener on tap and CopyToClipboardListener on
 * long press; with one it opens the system app details page; with none it shows a toast.
 */
package app.ui.listeners;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import app.apps.AppInfo;
import app.ui.DialogHelper;
import app.ui.ToastHelper;
import ye.mtit.yfw.R;
import ye.mtit.yfw.ui.activity.AppInfoActivity;

public final class AppPackageClickListener implements View.OnClickListener {
    public final int action;
    public final AppInfoActivity activity;
    public final AppInfo app;

    @Override
    public void onClick(View view) {
        switch (this.action) {
            case 0:
                activity.toggleNetworkAccess(activity.roamingView, this.app, true);
                return;
            default:
                AppInfoActivity activity2 = this.activity;
                String[] strArr = app.packages;
                // One app entry can list several packages, so the user picks one from the dialog.
                if (strArr.length > 1) {
                    MaterialAlertDialogBuilder alertBuilder = DialogHelper.createBuilder(activity2);
                    alertBuilder.setTitle(activity2.getString(R.string.title_app_info));
                    new ArrayAdapter<String>(activity2, android.R.layout.simple_list_item_activated_1).addAll(strArr);
                    // Back presses and outside taps do not close the dialog; the close button
                    // does.
                    alertBuilder.setCancelable(false);
                    alertBuilder.setItems(strArr);
                    alertBuilder.setNegativeButton(activity2.getString(R.string.close), new DialogDismissListener());
                    AlertDialog create = alertBuilder.create();
                    // The list view exists once create() has run, so its listeners are attached
                    // here, before show().
                    ListView listView = create.getListView();
                    listView.setOnItemClickListener(new AppDetailsItemClickListener(activity2, strArr));
                    listView.setOnItemLongClickListener(new CopyToClipboardListener(activity2, strArr));
                    create.show();
                    return;
                } else if (strArr.length == 1) {
                    String str = strArr[0];
                    try {
                        // This settings action with a package URI opens the system page for that
                        // one package.
                        Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                        intent.setData(Uri.fromParts("package", str, null));
                        activity2.startActivity(intent);
                        return;
                    } catch (Exception unused) {
                        ToastHelper.showToastText(activity2, "asd");
                        return;
                    }
                } else {
                    ToastHelper.showToastText(activity2, "No");
                    return;
                }
        }
    }

    public AppPackageClickListener(AppInfoActivity appInfoActivity, AppInfo appInfo, int i) {
        this.action = i;
        this.activity = appInfoActivity;
        this.app = appInfo;
    }
}

/*
 * Opens the system app-details settings screen for the package at the clicked row of a list in the
 * app info screen.
 */
package app.ui.listeners;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

import app.ui.ToastHelper;

import ye.mtit.yfw.ui.activity.AppInfoActivity;

public final class AppDetailsItemClickListener implements AdapterView.OnItemClickListener {
    public final AppInfoActivity activity;
    public final String[] packages;

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        Context context = this.activity;
        // The click position indexes the array directly and outside the try block, so the array
        // needs at least as many entries as the list has rows.
        String packageName = packages[position];
        try {
            Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
            intent.setData(Uri.fromParts("package", packageName, null));
            context.startActivity(intent);
        } catch (Exception e) {
            ToastHelper.showToastText(context, "asd");
        }
    }

    public AppDetailsItemClickListener(AppInfoActivity appInfoActivity, String[] packages) {
        this.activity = appInfoActivity;
        this.packages = packages;
    }
}

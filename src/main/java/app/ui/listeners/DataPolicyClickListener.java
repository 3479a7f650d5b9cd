/*
 * Handles clicks on two support rows, chosen by index. Index 0 opens a web page through
 * UiUtils.openUri, and any other index starts a mailto intent. When no app can handle the intent,
 * the ActivityNotFoundException becomes a toast instead of a crash: a no-browser message for the
 * page and a general error message for mail.
 */
package app.ui.listeners;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import app.ui.ToastHelper;

import utils.UiUtils;

import ye.mtit.yfw.R;
import ye.mtit.yfw.ui.activity.settings.SettingsSupport;

/**
 * Support rows: 0 opens the data policy page, 1 writes an e-mail to the support address.
 */
public final class DataPolicyClickListener implements View.OnClickListener {

    public final SettingsSupport support;
    public final int index;

    public DataPolicyClickListener(SettingsSupport support, int index) {
        this.support = support;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        try {
            if (index == 0) {
                UiUtils.openUri(support, Uri.parse("https://firewall.example/ar/data-policy"));
            } else {
                // ACTION_SENDTO with a mailto URI is resolved only by e-mail apps.
                support.startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:support@firewall.example")));
            }
        } catch (ActivityNotFoundException e) {
            ToastHelper.showToastText(support, support.getString(index == 0 ? R.string.no_browser : R.string.error_occurred));
        }
    }
}

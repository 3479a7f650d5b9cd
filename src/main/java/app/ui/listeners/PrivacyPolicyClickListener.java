/*
 * Picks one of two fixed page URIs by index, with any index other than 0 taking the second, and
 * opens it through UiUtils.openUri. If no activity can show the page, the click shows a no-browser
 * toast instead of crashing.
 */
package app.ui.listeners;

import android.content.ActivityNotFoundException;
import android.net.Uri;
import android.view.View;

import app.ui.ToastHelper;

import utils.UiUtils;

import ye.mtit.yfw.R;
import ye.mtit.yfw.ui.activity.settings.SettingsSupport;

/**
 * Support rows that open a page of the app's site: 0 the privacy policy, 1 the contact page.
 */
public final class PrivacyPolicyClickListener implements View.OnClickListener {

    public final SettingsSupport support;
    public final int index;

    public PrivacyPolicyClickListener(SettingsSupport support, int index) {
        this.support = support;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        try {
            // Only ActivityNotFoundException is caught; any other exception from openUri
            // propagates.
            UiUtils.openUri(support, Uri.parse(index == 0 ? "https://firewall.example/ar/privacy-policy" : "https://firewall.example/ar/contact"));
        } catch (ActivityNotFoundException e) {
            ToastHelper.showToastText(support, support.getString(R.string.no_browser));
        }
    }
}

/*
 * Click handler for the DNS servers screen whose behaviour is fixed by mode at construction: 0
 * only collapses the sliding panel, and any other value starts the server tests and then collapses
 * it.
 */
package app.ui.listeners;

import android.view.View;

import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import app.ui.ViewAnimUtil;

import ye.mtit.yfw.R;
import ye.mtit.yfw.ui.activity.DnsServersActivity;
import ye.mtit.yfw.ui.activity.settings.SettingsActivity;

public final class DnsPanelClickListener implements View.OnClickListener {

    public final DnsServersActivity activity;
    public final int mode;

    @Override
    public final void onClick(View v) {
        switch (mode) {
            case 0 :
                activity.slidingPanel.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
                break;
            default:
                // The packet count goes in as a string, along with the activity's current
                // scanAverage choice; the button then shows the stop text and is faded in with a
                // 200 argument.
                activity.serverAdapter.runTests(String.valueOf(SettingsActivity.getDnsPacketAmount()), true, activity.scanAverage);
                activity.scanButton.setText(activity.getString(R.string.stop));
                activity.slidingPanel.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
                ViewAnimUtil.fadeIn(activity.scanButton, 200);
                break;
        }
    }

    public DnsPanelClickListener(DnsServersActivity activity, int index) {
        this.mode = index;
        this.activity = activity;
    }
}

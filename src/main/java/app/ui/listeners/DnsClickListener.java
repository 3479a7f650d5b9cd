/*
 * Handles two clicks on the DNS servers screen, chosen by kind: 0 collapses the sliding panel and
 * any other kind stops a running server scan.
 */
package app.ui.listeners;

import android.view.View;

import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import app.list.DnsServersAdapter;

import ye.mtit.yfw.R;
import ye.mtit.yfw.ui.activity.DnsServersActivity;

public final class DnsClickListener implements View.OnClickListener {
    public final int kind;
    public final DnsServersActivity activity;

    public DnsClickListener(DnsServersActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                activity.slidingPanel.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
                return;
            default:
                // Stop a running scan.
                if (activity.scanButton.isEnabled()) {
                    DnsServersAdapter dnsServersAdapter = activity.serverAdapter;
                    // A stop is sent only while the button is enabled and the adapter has pending
                    // tasks; disabling the button first makes a second tap fail the isEnabled
                    // test.
                    if (dnsServersAdapter != null && dnsServersAdapter.hasPendingTasks()) {
                        activity.scanButton.setEnabled(false);
                        activity.scanButton.setText(String.format("%s...", activity.getString(R.string.stopping)));
                        // The stop goes through runTests with empty text and false, passing the
                        // activity's scanAverage as it is.
                        activity.serverAdapter.runTests("", false, activity.scanAverage);
                    }
                }
                return;
        }
    }
}

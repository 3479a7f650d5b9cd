/*
 * Click handler that turns the DNS scan's averaging option off: it clears the activity's
 * scanAverage flag, gives onView the filter-on background and offView the filter-off one, and
 * stores the flag under dns_scan_avg.
 */
package app.ui.listeners;

import android.view.View;
import android.widget.TextView;

import prefs.PrefsWriter;

import ye.mtit.yfw.R;
import ye.mtit.yfw.ui.activity.DnsServersActivity;

public final class DnsFilterClickListener implements View.OnClickListener {

    public final DnsServersActivity activity;
    public final TextView onView;
    public final TextView offView;

    @Override
    public final void onClick(View v) {
        activity.scanAverage = false;
        onView.setBackgroundResource(R.drawable.view_filter_on);
        // scanAverage was just cleared, so this always picks view_filter_off.
        offView.setBackgroundResource((!activity.scanAverage) ? R.drawable.view_filter_off : R.drawable.view_filter_on);
        PrefsWriter.putBoolean("dns_scan_avg", activity.scanAverage);
    }

    public DnsFilterClickListener(DnsServersActivity activity, TextView onView, TextView offView) {
        this.activity = activity;
        this.onView = onView;
        this.offView = offView;
    }
}

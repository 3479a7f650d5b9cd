/*
 * Menu handler bound to one server position: a click opens that server's dialog on the DNS servers
 * screen and reports the click as handled.
 */
package app.ui.listeners;

import android.view.MenuItem;

import ye.mtit.yfw.ui.activity.DnsServersActivity;

public final class DnsMenuItemClickListener implements MenuItem.OnMenuItemClickListener {
    public final DnsServersActivity activity;
    public final int position;

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        activity.openServerDialog(this.position);
        return true;
    }

    public DnsMenuItemClickListener(DnsServersActivity activity2, int i) {
        this.activity = activity2;
        this.position = i;
    }
}

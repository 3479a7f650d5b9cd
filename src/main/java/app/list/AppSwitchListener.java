/*
 * Handles toggles inside list rows, chosen by kind: an app row's wifi switch is flipped, saved and
 * redrawn, and a DNS server row's body is opened or closed with at most one open at a time.
 */
package app.list;

import android.view.View;

import app.apps.AppInfo;
import app.model.FilterManager;
import blocklist.FilterList;

/**
 * Row switches of the lists, picked by kind: target is the adapter, item the row's entry. 0: an
 * app row's wifi icon; 1: opens or closes a DNS server row's body.
 */
public final class AppSwitchListener implements View.OnClickListener {
    public final Object target;
    public final Object item;
    public final int position;
    public final int kind;

    public AppSwitchListener(Object target, Object item, int position, int kind) {
        this.target = target;
        this.item = item;
        this.position = position;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0: {
                // Excluded apps bypass the VPN, so their wifi toggle does nothing.
                AppInfo app = (AppInfo) item;
                if (app.excluded) return;
                app.wifiEnabled = !app.wifiEnabled;
                // The entry is saved at once; only this row is redrawn.
                FilterManager.saveAppEntry(app);
                ((AppsAdapter) target).notifyItemChanged(position);
                return;
            }
            case 1: {
                DnsServersAdapter adapter = (DnsServersAdapter) target;
                FilterList server = (FilterList) item;
                // One row is open at a time: opening a row closes the one opened before.
                FilterList last = adapter.lastServer;
                // Example: with A open, tapping B closes A and opens B; tapping B again closes B,
                // leaving none open.
                if (last != null && last != server) last.selected = false;
                server.selected = !server.selected;
                adapter.lastServer = server;
                // Two rows can change, the old one and the new one, so the whole list is redrawn.
                adapter.notifyDataSetChanged();
                return;
            }
            default:
        }
    }
}

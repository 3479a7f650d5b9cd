/*
 * Handles the delete entry of two item menus, chosen by kind: 0 removes a custom rule, any other
 * kind removes a DNS server. target is cast to CustomFilterActivity or DnsServersActivity by kind,
 * so a kind that does not match the activity throws ClassCastException.
 */
package app.ui.listeners;

import android.content.Context;
import android.view.MenuItem;

import java.util.ArrayList;

import app.list.RulesAdapter;
import app.ui.base.BaseActivity;
import blocklist.FilterList;
import app.model.FilterManager;
import prefs.AppPrefs;
import com.annimon.stream.Stream;

import ye.mtit.yfw.ui.activity.CustomFilterActivity;
import ye.mtit.yfw.ui.activity.DnsServersActivity;

public final class ItemMenuClickListener implements MenuItem.OnMenuItemClickListener {
    public final int kind;
    public final BaseActivity target;
    public final int position;

    public ItemMenuClickListener(BaseActivity target, int position, int kind) {
        this.kind = kind;
        this.target = target;
        this.position = position;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        int i = this.kind;
        int i2 = this.position;
        BaseActivity baseActivity = this.target;
        switch (i) {
            case 0:
                // Remove a custom rule.
                RulesAdapter rulesAdapter = ((CustomFilterActivity) baseActivity).rulesAdapter;
                Context context = rulesAdapter.context;
                // The rule leaves FilterManager before the row is removed, since getItem reads the
                // row at position.
                FilterManager.getInstance(context).removeUserId(context, rulesAdapter.getItem(i2));
                rulesAdapter.items.remove(i2);
                rulesAdapter.notifyItemChanged(i2);
                return true;
            default:
                // Remove a DNS server and save the remaining list.
                DnsServersActivity dnsServersActivity = (DnsServersActivity) baseActivity;
                // The saved list comes from allServers, while the entry to drop is looked up in
                // servers, so position counts rows of servers.
                ArrayList arrayList = dnsServersActivity.serverAdapter.allServers;
                FilterList filterList = dnsServersActivity.serverAdapter.servers.get(i2);
                // allServers is filtered through a FilterCallback made from the chosen entry and
                // kind 10, and the result is saved as a new ArrayList.
                AppPrefs.saveFilterList(new ArrayList(Stream.of(arrayList).filter(new androidx.fragment.app.FilterCallback(filterList, 10)).toList()));
                // The server list is reloaded only after the save.
                dnsServersActivity.loadServerList();
                return true;
        }
    }
}

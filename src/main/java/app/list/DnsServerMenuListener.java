/*
 * Opens a popup menu with edit and delete entries for a DNS server row. The menu appears only for
 * a row that is not the selected server and not of Public origin, and only when the adapter has a
 * listener. That listener is cast to DnsServersActivity, and both menu actions go to it with this
 * row's position.
 */
package app.list;

import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.PopupMenu;

import blocklist.FilterList;
import app.ui.listeners.DnsMenuItemClickListener;
import app.ui.listeners.ItemMenuClickListener;
import ye.mtit.yfw.R;
import ye.mtit.yfw.ui.activity.DnsServersActivity;

public final class DnsServerMenuListener implements View.OnClickListener {
	
	public final DnsServersAdapter adapter;
	public final int position;
	
	public DnsServerMenuListener(DnsServersAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}
	
	@Override
	public void onClick(View v) {
		FilterList item = adapter.servers.get(position);
		// A tap on the selected server or on a Public one does nothing.
		if (!item.equals(adapter.selected) && item.origin != FilterList.ListOrigin.Public && adapter.listener != null) {
			long id = adapter.servers.get(position).id;
			DnsServersActivity activity = (DnsServersActivity) adapter.listener;
			PopupMenu popup = new PopupMenu(activity, v);
			Menu menu = popup.getMenu();
			MenuItem editItem = menu.add(R.string.edit);
			editItem.setOnMenuItemClickListener(new DnsMenuItemClickListener(activity, position));
			MenuItem deleteItem = menu.add(R.string.delete);
			deleteItem.setOnMenuItemClickListener(new ItemMenuClickListener(activity, position, 1));
			popup.show();
		}
	}
	
}

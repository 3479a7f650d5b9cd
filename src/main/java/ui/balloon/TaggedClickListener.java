/*
 * Runs one of several click actions, chosen by an int type: selecting a DNS server, passing on a
 * filter-parse result, or copying a connection's IP. target and payload are cast to the types that
 * branch expects, so each type code has to be created with matching objects.
 */
package ui.balloon;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;

import com.skydoves.balloon.Balloon;

import app.list.ConnectionLogAdapter;
import app.list.DnsServersAdapter;
import app.net.FilterFetcher;
import app.net.FilterResult;
import app.ui.ToastHelper;
import blocklist.FilterList;
import app.dialog.ConfirmDialog;
import json.JsonConverter;
import app.log.dao.AppLogConnection;
import prefs.PrefsWriter;

import ye.mtit.yfw.R;
import ye.mtit.yfw.ui.activity.DnsServersActivity;

/**
 * Click listener whose action is chosen by {@code type}.
 */
public final class TaggedClickListener implements View.OnClickListener {
    public final int type;
    public final Object target;
    public final Object payload;

    public TaggedClickListener(int type, Object target, Object payload) {
	this.type = type;
	this.target = target;
	this.payload = payload;
    }

    @Override
    public final void onClick(View v) {
	switch (type) {
	    case 0: { // Balloon: click on the balloon
		Balloon balloon = (Balloon) payload;
		return;
	    }
	    case 2: { // DnsServersAdapter: setSelected
		// Marks the item as the adapter's selection and saves it as JSON under "user_dns_new". It
		// then notifies every position from 0 to the item count, so all rows redraw their selected
		// state.
		DnsServersAdapter f = (DnsServersAdapter) target;
		FilterList item = (FilterList) payload;
		f.selected = item;
		PrefsWriter.putString("user_dns_new", new JsonConverter().toJson(item));
		int size = f.getItemCount();
		f.mObservable.notifyItemRangeChanged(0, size);
		Context context = f.context;
		String format = String.format(context.getString(R.string.new_dns), item.url);
		// Cancels any pending toasts first, so the new-server message shows at once instead of
		// waiting in the queue.
		ToastHelper.cancelAll();
		ToastHelper.makeToast(context, format, false).show();
		ConfirmDialog.ServerSelectListener listener = f.listener;
		if (listener != null) {
		    // dnsServer changed
		    DnsServersActivity act = (DnsServersActivity) listener;
		    act.scanRunning = true;
		    act.finish();
		}
		return;
	    }
	    // Handles every type code other than 0, 1 and 2.
	    default: { // clipboard action: Copy
		Context context;
		ConnectionLogAdapter f = (ConnectionLogAdapter) target;
		AppLogConnection connection = (AppLogConnection) payload;
		ClipboardManager clipboard = f.clipboard;
		if (clipboard != null) {
		    // Copies the connection's IP under the clip label "ip", then shows a toast naming it.
		    // If there is no clipboard, neither step happens.
		    ClipData clip = ClipData.newPlainText("ip", connection.ip);
		    clipboard.setPrimaryClip(clip);
		    context = f.context;
		    ToastHelper.showToastText(context, String.format(context.getString(R.string.item_copied), connection.ip));
		}
		return;
	    }
	    case 1: { // FilterParseTask: callback after parse
		FilterFetcher.FilterParseTask f = (FilterFetcher.FilterParseTask) target;
		FilterResult r = (FilterResult) payload;
		// If the fetcher has no listener, the parse result is dropped. Otherwise the done and
		// versionChanged flags are passed on.
		ConfirmDialog.ConfirmCallback c = f.fetcher.listener;
		if (c != null)
		    c.onResult(r.done, r.versionChanged);
		return;
	    }
	}
    }
}

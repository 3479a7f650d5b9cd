/*
 * Runs one of several click actions, picked by the int type given at construction, on a target
 * object and payload whose runtime types depend on that branch. Each branch casts target and
 * payload to what it needs: a Balloon, a LogsActivity, a DnsServersAdapter, a LogsAdapter, an
 * AppInfoActivity or a plain Context. The creator must pair each type code with matching objects,
 * or the casts fail when the view is clicked.
 */
package ui.balloon;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.skydoves.balloon.Balloon;

import app.list.DnsServersAdapter;
import app.list.LogsAdapter;
import app.ui.MessageDialogBuilder;
import app.ui.ToastHelper;
import app.ui.UiUtils;
import app.apps.AppInfo;
import blocklist.FilterList;

import ye.mtit.yfw.R;
import ye.mtit.yfw.ui.activity.AppInfoActivity;
import ye.mtit.yfw.ui.activity.LogsActivity;

/**
 * Click listener whose action is chosen by {@code type}.
 */
public final class ActionClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick: 0 to 5 each have their own case, and any other value falls to
     * the tooltip branch.
     */
    public final int type;
    public final Object target;
    public final Object payload;

    public ActionClickListener(int type, Object target, Object payload) {
	this.type = type;
	this.target = target;
	this.payload = payload;
    }

    @Override
    public final void onClick(View v) {
	Context context1;

	// Java matches case labels whatever their order, so default is taken only for codes without a
	// case, even though case 1 is written after it.
	switch (type) {
	    case 0: { // Balloon: dismiss on click if enabled
		Balloon balloon = (Balloon) payload;
		if (balloon.builder.dismissWhenClicked)
		    balloon.dismiss();
		return;
	    }
	    case 3: { // LogsActivity: copy domain_name
		LogsActivity f = (LogsActivity) target;
		String domain = (String) payload;
		ClipboardManager clipboardManager = f.clipboardManager;
		// With no clipboard service, nothing is copied and no toast is shown.
		if (clipboardManager != null) {
		    ClipData clip = ClipData.newPlainText("domain", domain);
	            clipboardManager.setPrimaryClip(clip);
	            String format = String.format(f.getString(R.string.item_copied), domain);
		    ToastHelper.showToastText(f, format);
		}
		return;
	    }
	    case 5: { // DnsServersAdapter: remove a scope and filter again
		DnsServersAdapter f = (DnsServersAdapter) target;
		FilterList.ListScope type = (FilterList.ListScope) payload;
		// The list is filtered again only when the scope was actually in visibleTypes; removing an
		// absent scope changes nothing.
		boolean removed = f.visibleTypes.remove(type);
		if (removed) {
		    app.list.DnsServersFilter filter = new app.list.DnsServersFilter(f);
		    // An empty constraint re-runs the filter so that only the scopes still in visibleTypes
		    // are shown.
		    filter.filter("");
		}
		return;
	    }
	    case 4: { // ItemListFragment: new connection dialog
		LogsAdapter f = (LogsAdapter) target;
		context1 = f.context;
		MessageDialogBuilder dialog = new MessageDialogBuilder(context1);
		dialog.setTitle(context1.getString(R.string.dialog_title_new_connection));
		String domain = (String) payload;
	        // The domain is put into the localized message template through its format specifier.
	        String msg = String.format(context1.getString(R.string.dialog_message_new_connection), domain);
		dialog.showMessage(msg);
		dialog.setOkButton();
		dialog.showDialog();
		return;
	    }
	    case 2: { // AppInfoActivity: expand or collapse the logs list
		RecyclerView b = (RecyclerView) payload;
		AppInfoActivity act = (AppInfoActivity) target;
		// The activity's initialized flag serves as the expanded state, so each click flips it.
		// The list and header are hidden or shown together, and the collapse icon turns 180
		// degrees while expanded.
		if (act.initialized) {
		    b.setVisibility(View.GONE);
		    act.connectionHeaderView.setVisibility(View.GONE);
		    act.initialized = false;
		    act.logsCollapseView.setRotation(0.0f);
		} else {
		    b.setVisibility(View.VISIBLE);
		    act.connectionHeaderView.setVisibility(View.VISIBLE);
		    act.initialized = true;
		    act.logsCollapseView.setRotation(180.0f);
		}
		return;
	    }
	    default: { // the question icon in appMenu: showTooltip
		UiUtils.showTooltip((Context) target, (View) payload);
		return;
	    }
	    case 1: { // AppInfoActivity: toggle network access
		AppInfo app = (AppInfo) payload;
		AppInfoActivity act = (AppInfoActivity) target;
		// Toggles access through the activity's wifi view for the app in the payload; the true
		// flag is passed on unchanged.
		act.toggleNetworkAccess(act.wifiView, app, true);
		return;
	    }
	}
    }
}

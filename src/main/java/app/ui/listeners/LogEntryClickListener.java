/*
 * Click handler with two behaviours picked by a mode fixed at construction; the constructor takes
 * untyped owner, item and view objects that each branch casts to its own types. Mode 0 writes a
 * checkbox's state into a custom filter rule, stores the rule as JSON under the user_filter
 * preference and puts it into the FilterManager's filter map. Any other mode fills the logs
 * screen's stats panel for one log entry: title, block reason, related connections, other IP
 * addresses, connection counts and other apps for the same destination. It then anchors the
 * sliding panel.
 */
package app.ui.listeners;

import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;

import json.JsonConverter;
import app.filter.FilterRule;
import app.list.AppIconAdapter;
import app.list.ConnectionLogAdapter;
import app.list.LogsAdapter;
import app.log.ReasonFormatter;
import app.log.dao.LogEntry;
import app.model.FilterManager;
import app.pkg.DateUtils;
import prefs.AppPrefs;
import prefs.PrefsWriter;
import app.ui.UiUtils;
import ui.balloon.ActionClickListener;

import ye.mtit.yfw.R;
import ye.mtit.yfw.database.DatabaseChooser;
import ye.mtit.yfw.ui.activity.FiltersActivity;
import ye.mtit.yfw.ui.activity.LogsActivity;

public final class LogEntryClickListener implements View.OnClickListener {
    /**
     * 0 selects the custom-filter checkbox branch; every other value selects the log-entry stats
     * branch.
     */
    public final int mode;

    /**
     * A FiltersActivity in mode 0, a LogsAdapter otherwise.
     */
    public final Object activity;
    public final Object item;
    /**
     * A CheckBox in mode 0, a LogEntry otherwise.
     */
    public final Object view;

    @Override
    public final void onClick(View view) {
        int i = this.mode;
        Object target = this.view;
        Object owner = this.activity;
        switch (i) {
            case 0:
                FiltersActivity filtersActivity = (FiltersActivity) owner;
                FilterRule filterRule = (FilterRule) this.item;
                CheckBox checkBox = (CheckBox) target;
                // Both the stored JSON and the in-memory map receive the same rule, so the two
                // agree after the click.
                filterRule.enabled = checkBox.isChecked();
                PrefsWriter.setString("user_filter", new JsonConverter().toJson(filterRule));
                FilterManager.getInstance(filtersActivity).filters.put(filterRule.id, filterRule);
                return;
            default:
                LogsAdapter itemListFragment = (LogsAdapter) owner;
                LogEntry logEntry = (LogEntry) target;
                // The adapter's host is cast to LogsActivity; if there is no host, the whole stats
                // update is skipped.
                LogsActivity logsActivity = (LogsActivity) itemListFragment.host;
                if (logsActivity != null) {
                    // The app name for the entry's uid is the default text passed to the reason
                    // formatter below.
                    String name = FilterManager.getAppEntry(itemListFragment.context, logEntry.record.uid, false).name;
                    UiUtils.hideKeyboard(logsActivity);
                    FilterManager.getInstance(logsActivity);
                    // The resolved host name serves both as the panel title and as the text given
                    // to the copy action.
                    String resolveHostname = FilterManager.resolveHostname(logsActivity, logEntry.record.destination, false);
                    logsActivity.titleText.setText(resolveHostname);
                    logsActivity.findViewById(R.id.copyStats).setOnClickListener(new ActionClickListener(3, logsActivity, resolveHostname));
                    // Enabled records hide the blocked area; only disabled ones show it with a
                    // reason.
                    if(logEntry.record.enabled){
                        logsActivity.domainBlockedArea.setVisibility(View.GONE);
                    }else {
                        logsActivity.domainBlockedArea.setVisibility(View.VISIBLE);
                    }
                    // Reason 1 gets a fixed message. Reason 8 replaces the app name with the title
                    // of the filter matching the destination, or with an empty string if nothing
                    // matches or the id is missing from the map. Every other reason is formatted
                    // with the app name.
                    switch (logEntry.record.blockedReason) {
                        case 1:
                            logsActivity.domainBlockedDesc.setText(logsActivity.getString(R.string.connection_was_blocked));
                            break;
                        case 8:
                            FilterManager filterManager = FilterManager.getInstance(logsActivity);
                            String filterId = filterManager.matchFilter(logEntry.record.destination, true);
                            if (filterId == null) {
                                name = "";
                            } else {
                                FilterRule filterRule2 = filterManager.filters.get(filterId);
                                // The title is taken in the language set in the app preferences.
                                name = filterRule2 != null ? filterRule2.getTitle(AppPrefs.getLanguage()) : "";
                            }
                            logsActivity.domainBlockedDesc.setText(ReasonFormatter.format(logsActivity, logEntry.record.blockedReason, name));
                            break;
                        default:
                            logsActivity.domainBlockedDesc.setText(ReasonFormatter.format(logsActivity, logEntry.record.blockedReason, name));
                            break;
                    }
                    // The entry's own connection list feeds the other-connections list.
                    ConnectionLogAdapter connectionLogAdapter = new ConnectionLogAdapter(logsActivity, logEntry.connections);
                    logsActivity.otherConnectionsList.setAdapter(connectionLogAdapter);
                    // The list is sorted so the joined text has a stable order; an empty list
                    // hides both the IPs view and its area.
                    if (logEntry.record.isDomain) {
                        // The IPs stored for this destination are copied into a new list before
                        // sorting. Example: three stored IPs give a title count of 3 and one
                        // comma-separated line shown in at most four lines.
                        ArrayList arrayList = new ArrayList(AppPrefs.getIps(logEntry.record.destination));
                        Collections.sort(arrayList);
                        logsActivity.otherIpsTitle.setText(String.format(logsActivity.getString(R.string.other_ips), Integer.valueOf(arrayList.size())));
                        TextView textView = logsActivity.otherIpsText;
                        textView.setText(TextUtils.join(", ", arrayList));
                        textView.setMaxLines(4);
                        textView.setOnClickListener(new LogsLinesClickListener(logsActivity, 1));
                        logsActivity.otherIpsArea.setVisibility(arrayList.isEmpty() ? View.GONE : View.VISIBLE);
                        View findViewById = logsActivity.findViewById(R.id.otherIPsArea);
                        if (arrayList.isEmpty()) {
                            findViewById.setVisibility(View.GONE);
                        } else {
                            findViewById.setVisibility(View.VISIBLE);
                        }
                    } else {
                        // Entries that are not domains never show the other-IPs area.
                        logsActivity.findViewById(R.id.otherIPsArea).setVisibility(View.GONE);
                    }
                    // Counts start at 0L for all time and at local midnight for today; the third
                    // argument picks the allowed (true) or blocked (false) connections.
                    logsActivity.totalConnectionsText.setText(String.valueOf(DatabaseChooser.getInstance(logsActivity).getLogDao().sumConnectedCountSince(logEntry.record.destination, 0L, true)));
                    logsActivity.todayConnectionsText.setText(String.valueOf(DatabaseChooser.getInstance(logsActivity).getLogDao().sumConnectedCountSince(logEntry.record.destination, DateUtils.startOfDay(System.currentTimeMillis()).getTime(), true)));
                    logsActivity.blockedConnectionsText.setText(String.valueOf(DatabaseChooser.getInstance(logsActivity).getLogDao().sumConnectedCountSince(logEntry.record.destination, 0L, false)));
                    // A HashSet drops repeated uids, so the check below counts distinct uids that
                    // reached this destination.
                    HashSet hashSet = new HashSet(DatabaseChooser.getInstance(logsActivity).getLogDao().getUidsByDestination(logEntry.record.destination));
                    // Zero or one distinct uid hides the other-apps area.
                    if (hashSet.size() > 1) {
                        ArrayList arrayList2 = new ArrayList();
                        Iterator it = hashSet.iterator();
                        while (it.hasNext()) {
                            // A uid that fails to resolve is logged and left out, so the title
                            // count can be lower than the set size. Example: 3 uids with one
                            // failure shows 2.
                            try {
                                arrayList2.add(FilterManager.getAppEntry(logsActivity, ((Integer) it.next()).intValue(), false));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        AppIconAdapter appIconAdapter = new AppIconAdapter(logsActivity, arrayList2);
                        logsActivity.otherAppsList.setAdapter(appIconAdapter);
                        logsActivity.otherAppsTitle.setText(String.format(logsActivity.getString(R.string.other_apps), Integer.valueOf(arrayList2.size())));
                        logsActivity.findViewById(R.id.otherAppsArea).setVisibility(View.VISIBLE);
                    } else {
                        logsActivity.findViewById(R.id.otherAppsArea).setVisibility(View.GONE);
                    }
                    // Touch dragging is turned off and the drag view is set to the stats scroll
                    // area before the panel is anchored; the filter area is hidden so only the
                    // stats area shows.
                    logsActivity.slidingLayout.setTouchEnabled(false);
                    logsActivity.slidingLayout.setDragView(logsActivity.findViewById(R.id.statsAreaScroll));
                    logsActivity.findViewById(R.id.filterArea).setVisibility(View.GONE);
                    logsActivity.findViewById(R.id.statsArea).setVisibility(View.VISIBLE);
                    logsActivity.slidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.ANCHORED);
                }
                return;
        }
    }

    public LogEntryClickListener(Object activity, Object item, Object view, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.item = item;
        this.view = view;
    }
}

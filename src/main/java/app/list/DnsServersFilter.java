/*
 * Builds DnsServersAdapter's visible list from allServers and the adapter's visibleTypes. The
 * query "sort_avg" first reorders allServers with ResultComparator(2); any other query only
 * filters. performFiltering runs on the Filter's worker thread. publishResults runs on the UI
 * thread: it swaps adapter.servers and refreshes, and when a listener exists it toggles the empty
 * view and rebuilds one chip per visible scope.
 */
package app.list;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.ui.ToastHelper;
import blocklist.FilterList;
import app.dialog.ConfirmDialog;
import ordering.ResultComparator;
import sorting.TypeComparator;
import ui.balloon.ActionClickListener;
import ye.mtit.yfw.R;
import ye.mtit.yfw.ui.activity.DnsServersActivity;

public final class DnsServersFilter extends Filter {

    public final DnsServersAdapter adapter;

    public DnsServersFilter(DnsServersAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final FilterResults performFiltering(CharSequence q) {
        String query = q.toString();
        // The sort changes the adapter's shared allServers in place, not a copy.
        if (query.equals("sort_avg")) Collections.sort(adapter.allServers, new ResultComparator(2));
        ArrayList<FilterList> filteredResult = new ArrayList<>();
        ArrayList<FilterList> applist = adapter.allServers;
        if (adapter.visibleTypes.contains(FilterList.ListScope.Public) && adapter.visibleTypes.contains(FilterList.ListScope.Custom)) {
            // With both scopes visible the result is a copy of allServers, so the list shown is
            // never the one a later sort_avg reorders on this worker thread.
            filteredResult = new ArrayList<>(applist);
        } else {
            // An item is kept when its origin is Public with Public visible, or Custom with Custom
            // visible. With visibleTypes [Public], Custom items and items of any other origin are
            // dropped.
            for (FilterList item : applist) {
                if ((item.origin != FilterList.ListOrigin.Public || !adapter.visibleTypes.contains(FilterList.ListScope.Public)) &&
                        (item.origin != FilterList.ListOrigin.Custom || !adapter.visibleTypes.contains(FilterList.ListScope.Custom)))
                {
                    continue;
                }
                filteredResult.add(item);
            }
        }
        FilterResults results = new FilterResults();
        results.values = filteredResult;
        return results;
    }

    @Override
    @SuppressWarnings("unchecked")
    public final void publishResults(CharSequence query, FilterResults results) {
        adapter.servers = (ArrayList<FilterList>) results.values;
        adapter.notifyDataSetChanged();
        ConfirmDialog.ServerSelectListener listener = adapter.listener;
        if (listener != null) {
            int count = adapter.getItemCount();
            // The cast requires the listener to be a DnsServersActivity.
            DnsServersActivity activity = (DnsServersActivity) listener;
            activity.findViewById(R.id.mEmpty).setVisibility(count == 0 ? View.VISIBLE : View.GONE);

            // The chips are cleared first so that repeated filter passes don't stack them up.
            activity.filterLayout.removeAllViews();

            List<FilterList.ListScope> items = activity.serverAdapter.visibleTypes;
            // This sorts the activity adapter's visibleTypes list in place with TypeComparator(2).
            Collections.sort(items, new TypeComparator(2));
            for (FilterList.ListScope type: items) {
                ViewGroup v = activity.filterLayout;
                DnsServersAdapter dnsServersAdapter = activity.serverAdapter;
                LinearLayout view = (LinearLayout) dnsServersAdapter.inflater.inflate(R.layout.fragment_item_filter, null);
                TextView text = view.findViewById(R.id.text);
                text.setText(type.toString());
                // Each chip gets a listener built with code 5, the adapter and its scope.
                view.setOnClickListener(new ActionClickListener(5, dnsServersAdapter, type));
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                int margin = dnsServersAdapter.smallMargin;
                // Each chip gets smallMargin (10 dp) on its left and top.
                params.setMargins(margin, margin, 0, 0);
                view.setLayoutParams(params);
                v.addView(view);
            }
        }
        // The toast appears only for a sort_avg query and only while hasSorted is false.
        if (query.toString().equals("sort_avg") && !adapter.hasSorted) {
            ToastHelper.showToastText(adapter.context, adapter.context.getString(R.string.servers_sorted));
        }
    }
}
